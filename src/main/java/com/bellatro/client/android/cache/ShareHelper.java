/*
 * Builds share and download links for the current user and logs share actions through the API
 * service. The URL getters join the h5 host with a method name, an id and, for most of them, the
 * Base64 of the current user's uid. shareDownloadLinkWithUrl records the long link, asks the
 * service for a short link and delivers it to a ShareCallback through a Handler, falling back to
 * the long URL when none comes back. Every helper reads the user from the default service
 * instance.
 */
package com.bellatro.client.android.cache;

import android.os.Handler;
import android.util.Base64;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.constant.AppConfig;
import com.bellatro.client.android.news.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

/**
 * 分享帮助
 * 
 */
public class ShareHelper {
	/**
	 * Base of every download link; it is public and mutable, so changing it affects every link
	 * built afterwards.
	 */
	public static String downloadHost = "http://www.share.example/";

	private static BellatroApiService getServiceInstance(){
		return BellatroApiService.getDefault();
	}

	private static User getCurrentUser(){
		return getServiceInstance().getUser();
	}

	
	public final static String getHostName(){
        return AppConfig.hostName_h5;
	}
	
	/**
	 * get the native product share url
	 * @param productId
	 * @return
	 */
	public final static String getProductShareUrl(int productId){
		return getHostName() + "/h5/share.do?method=product&id=" + productId;
	}

	/**
	 * get the current user of profile share url
	 * @return
	 */
	public final static String getProfileShareUrl() {
		// Base64.DEFAULT ends its output with a newline, which the final trim removes before the
		// value is appended.
		return getHostName()+"/h5/share.do?method=profile&id=" + Base64.encodeToString(String.valueOf(getCurrentUser().uid).trim().getBytes(), Base64.DEFAULT).trim();
	}
	
	/**
	 * 生成求购的分享链接
	 * @param purchaseId
	 * @return
	 */
	public final static String getPurchaseShareUrl(int purchaseId){
		// Unlike the profile URLs, the encoded uid goes in a separate uid parameter, while id
		// carries the purchase id as a plain number.
		return getHostName() + "/h5/share.do?method=purchase&id=" + purchaseId + "&uid=" + Base64.encodeToString(String.valueOf(getCurrentUser().uid).trim().getBytes(), Base64.DEFAULT).trim();
	}
	/**
	 * 名片详情页的分享链接
	 * @return
	 */
	public final static String getProfileSdrShareUrl() {
		return getHostName()+"/h5/share.do?method=profileSdr&id=" + Base64.encodeToString(String.valueOf(getCurrentUser().uid).trim().getBytes(), Base64.DEFAULT).trim();
	}
	/**
	 * get the article status share url
	 * @param statusId
	 * @return
	 */
	public static String getStatusShareUrl(int statusId){
		return getHostName() + "/h5/share.do?method=status&id=" + statusId + "&uid=" + Base64.encodeToString(String.valueOf(getCurrentUser().uid).trim().getBytes(), Base64.DEFAULT).trim();
	}

	/**
	 * get the profile card share url
	 * @return
	 */
	public static String getProfileCardShareUrl(){
		return getHostName() + "/h5/share.do?method=profileCard&id=" + Base64.encodeToString(String.valueOf(getCurrentUser().uid).trim().getBytes(), Base64.DEFAULT).trim();
	}

    /**
     * Builds down/<type>/<id>/ under downloadHost and records it through shareLink with no
     * callback; for example, type "p" and id "9" give downloadHost + "down/p/9/".
     */
    public static String buildDownloadUrl(final String linkType,final String linkId){
        final String downloadUrl = downloadHost + "down/" + linkType + "/" + linkId + "/";
        // 记录普通分享链接
        getServiceInstance().shareLink(linkType, linkId,downloadUrl,null);
        return downloadUrl;
    }

    /**
     * Delegates with no preset URL, so the default download URL is built.
     */
    public static void shareDownloadLink(final ActivityHelper activityHelper, final String linkType,final String linkId ,final long linkUserId,final String linkFrom,final ShareCallback callback,final Handler handler){
        shareDownloadLinkWithUrl(activityHelper,linkType,linkId,linkUserId,null,linkFrom,callback,handler);
    }
	
	/**
	 * A non-empty _downloadUrl is used as given; otherwise the URL takes the same form as in
	 * buildDownloadUrl. The link is always recorded, but the short-link request is made only when
	 * callback is non-null.
	 */
	public static void shareDownloadLinkWithUrl(final ActivityHelper activityHelper,final String linkType,final String linkId ,final long linkUserId,final String _downloadUrl,final String linkFrom,final ShareCallback callback,final Handler handler){
        final String downloadUrl;
		if(StringUtils.isNotEmpty(_downloadUrl)){
			downloadUrl = _downloadUrl;
		}else {
			downloadUrl = downloadHost + "down/" + linkType + "/" + linkId + "/";
		}
		
		// 记录普通分享链接
		getServiceInstance().shareLink(linkType, linkId, downloadUrl,null);
		//记录长链接转短链接的地址
		if(callback != null){
			// A linkUserId of 0 or -1 is replaced by the current uid; for example, -1 with a
			// current uid of 42 gives 42, while 7 stays 7.
			final long firstUserId = (linkUserId == 0 || linkUserId == -1) ? getCurrentUser().uid : linkUserId;
			//生成最终的短链接
			getServiceInstance().getShareLinkDetail(linkType, linkId, getCurrentUser().uid, firstUserId, downloadUrl,linkFrom,
					new CallbackProxy() {

				private String shortUrl;
				
				// Missing Result or shortUrl values default to an empty object and an empty
				// string, which leads to the fallback in onComplete.
				public void handleResult(JSONObject data,CacheOptions options) throws Exception{
					JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
					shortUrl = JSONUtils.getString(result, "shortUrl", "").trim();
				}
				
				@Override
				public void onComplete() {
					// Uses the long URL whenever no short one was read.
					if(StringUtils.isEmpty(shortUrl)){
						shortUrl = downloadUrl;
					}

					//callback
					if(callback != null && handler != null){
						// doSomethingInBackground runs on whichever thread calls onComplete,
						// before geted is posted to run on the handler's thread; without a
						// handler, neither of them runs.
						callback.doSomethingInBackground();
						//ui callback
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.geted(shortUrl);
							}
						});
					}

				}

				@Override
				public void onFinish(Object o, CacheOptions options) throws Exception {
					handleResult((JSONObject) o, options);
				}
			});
		}
	}

    /**
     * geted receives the final link; doSomethingInBackground is an optional hook that does nothing
     * unless overridden.
     */
    public abstract static class ShareCallback{
        public abstract void geted(String shortUrl);
        public void doSomethingInBackground(){}
    }

	/**
	 * 分享相关点击操作日志记录
	 */
	public static final class ShareActions{
		/**
		 * The three click loggers differ only in the code string and the second uid; they pass
		 * null for the URL, the source and the callback, so any reply is ignored.
		 */
		public static void logShareClick(){
			getServiceInstance().getShareLinkDetail("button", "2", 
					getCurrentUser().uid, getCurrentUser().uid, null,null, null);
		}
		/**
		 * @param shareToUserId
		 */
		public static void logShareClickForUser(long shareToUserId){
			getServiceInstance().getShareLinkDetail("button", "1",
					getCurrentUser().uid, shareToUserId, null, null, null);
		}
		/**
		 * @param shareToUserId
		 */
		public static void logOtherShareClick(long shareToUserId){
			getServiceInstance().getShareLinkDetail("button", "6",
					getCurrentUser().uid, shareToUserId, null, null, null);
		}

		/**
		 * 生成资讯的分享短链接
		 * @param activity
		 * @param _url
		 * @param callback
		 * @param handler
		 */
		public static void shareNews(final AbstractBaseActivity activity,final String _url,final ShareCallback callback,final Handler handler){
			// shareToUserId is the current uid, so firstUserId ends up as the current uid in both
			// branches of the ternary.
			final long shareToUserId = getCurrentUser().uid;
			if(callback != null){
				final long firstUserId = (shareToUserId == 0 || shareToUserId == -1) ? getCurrentUser().uid : shareToUserId;
				//生成最终的短链接
				activity.showSimpleLoadDialog();
				getServiceInstance().getShareLinkDetail("rmtSqt", "newsShare", 
						getCurrentUser().uid, firstUserId, _url, null,
						new CallbackProxy() {

							private String shortUrl;

							public void handleResult(JSONObject data,CacheOptions options) throws Exception{
								JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
								shortUrl = JSONUtils.getString(result, "shortUrl", "").trim();
							}

							@Override
							public void onComplete() {
								// Falls back to the original news URL when no short link came
								// back.
								if(StringUtils.isEmpty(shortUrl)){
									shortUrl = _url;
								}

								activity.dismissSimpleLoadDialog();
								//callback
								if(callback != null && handler != null){
									callback.doSomethingInBackground();
									//ui callback
									handler.post(new Runnable() {

										@Override
										public void run() {
											callback.geted(shortUrl);
										}
									});
								}

							}

							@Override
							public void onFinish(Object o, CacheOptions options) throws Exception {
								handleResult((JSONObject) o, options);
							}
						});
				}
		}
		/**
		 * 阅读文章
		 */
		public static void logNewsRead(){
			// Logs a read with the current user as both uids and no callback.
			getServiceInstance().getShareLinkDetail("rmtSqt", "newsRead", 
					getCurrentUser().uid, getCurrentUser().uid, null,null, null);
		}
	}

}
