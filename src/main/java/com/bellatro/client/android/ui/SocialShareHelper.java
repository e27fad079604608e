/*
 * Turns one activity's items into shares for WeChat, QQ, Qzone, Weibo, LinkedIn's feed, email and
 * the system share chooser. The public share methods pick a title, a text, a link and sometimes a
 * picture. They then call one private sender per service: sendToWeChat, sendToQQ, sendToWeibo or
 * sendToFeed, while email and the chooser build an Intent themselves. Most links come from link(),
 * which passes the type and the id as text to ShareHelper.buildDownloadUrl; the product shares
 * that take a productLink send it as given. The QQ, Weibo and LinkedIn senders fall back to the
 * toast listeners held in fields when the caller passes none, and Weibo and LinkedIn first check a
 * token kept for the signed-in user's uid and start a sign-in when it is missing.
 */
package com.bellatro.client.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ShareHelper;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.bellatro.client.android.entity.connect.TencentQQConnect;
import com.bellatro.client.android.entity.connect.WeiXin;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.R;
import com.linkedin.platform.SharePoster;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.StatusPoster;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Shares an item of one activity to WeChat, QQ, Qzone, Weibo, LinkedIn or email. The first argument of each share names the kind of item; the shared link is built from it
 * and the item's id. A null listener means the user is told the outcome by a toast.
 */
public class SocialShareHelper {

	/** Request code of the LinkedIn sign-in page. */
	private static final int LINKEDIN_LOGIN_REQUEST = 207;

	/**
	 * The activity that every toast, SDK call and Intent goes through. The default listeners below
	 * read it only when a callback fires, so they work even though their initializers run before
	 * the constructor assigns it.
	 */
	private final AbstractBaseActivity activity;

	public SocialShareHelper(AbstractBaseActivity activity) {
		this.activity = activity;
	}

	/** Tells the user the outcome of a QQ or Qzone share. */
	private final IUiListener qqListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			// Any completion counts as success; the response object is not looked at.
			activity.getActivityHelper().showToast(R.string.text_share_successfully);
		}

		// Errors and cancels get different toasts, so the user can tell a failed share from one
		// they backed out of.
		@Override
		public void onError(UiError error) {
			activity.getActivityHelper().showToast(R.string.text_share_failure);
		}

		@Override
		public void onCancel() {
			activity.getActivityHelper().showToast(R.string.text_share_cancelled);
		}
	};

	/**
	 * Used by sendToWeibo when the caller passes no RequestListener. The response text is not
	 * read, so every completed request shows the success toast; sign-in errors are routed here
	 * too.
	 */
	private final RequestListener weiboListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			activity.getActivityHelper().showToast(R.string.text_share_successfully);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			activity.getActivityHelper().showToast(R.string.text_share_failure);
		}
	};

	/** LinkedIn answers StatusCode 201 when it took the share. */
	private final LoadCallback<JSONObject> feedCallback = new CallbackProxy<JSONObject>() {
		@Override
		public void onFinish(JSONObject json, LoadCallback.CacheOptions options) throws Exception {
			// Only StatusCode 201 in LinkedIn's answer shows success; any other value, including
			// the 0 given as fallback, shows the failure toast.
			activity.getActivityHelper().showToast(JSONUtils.getInt(json, "StatusCode", 0) == 201 ? R.string.text_share_successfully : R.string.text_share_failure);
		}

		@Override
		public void onError(Exception e) {
			// Also reached from sendToFeed when onFinish above throws, so a bad answer still ends
			// in a toast.
			activity.getActivityHelper().showToast(R.string.text_share_failure);
		}
	};

	// ---- what each share is made of ----

	private String link(String type, Object id) {
		// String.valueOf lets int, long and String ids share one builder: type "topic" with id 42
		// passes "42", and a null String id passes "null".
		return ShareHelper.buildDownloadUrl(type, String.valueOf(id));
	}

	private String pageTitle() {
		// String.valueOf turns a null title into the text "null" instead of passing null on.
		return String.valueOf(activity.getTitle());
	}

	private long uid() {
		// The signed-in user's uid, used to look up kept Weibo and LinkedIn tokens and not the id
		// of the item being shared. A null current user makes this line throw.
		return activity.getCurrentUser().uid;
	}

	// ---- WeChat ----

	/** False, and the user is told, when WeChat is not installed. */
	public boolean isWeChatAvailable() {
		// Checked at the start of every WeChat send, so a missing app shows one toast here and
		// sendToWeChat returns false without a second failure toast.
		if (WeiXin.getInstance(activity).iwxapi.isWXAppInstalled()) {
			return true;
		}
		activity.getActivityHelper().showToast(R.string.text_wechat_not_installed);
		return false;
	}

	/** Sends a link to a chat chosen in WeChat or to Moments; true when WeChat took it. */
	private boolean sendToWeChat(String title, String description, String url, boolean moments) {
		if (!isWeChatAvailable()) {
			return false;
		}
		// The message is a web page link with a title and a description only; no thumbnail is set
		// on it.
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
		message.title = title;
		message.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is the send time in milliseconds, as text, which tells one request
		// from the next.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// Timeline posts to Moments; Session lets the user pick a chat.
		req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// The boolean from sendReq is the only outcome seen here; no later result from WeChat
		// passes through this class.
		boolean sent = WeiXin.getInstance(activity).iwxapi.sendReq(req);
		if (!sent) {
			activity.getActivityHelper().showToast(R.string.text_share_failure);
		}
		return sent;
	}

	/** toFriend true sends to a chat, false to Moments. */
	public boolean shareToWeChat(String type, String label, String title, String userName, int groupType, int id, int iconResId, long uid, boolean toFriend) {
		// toFriend is inverted into the moments flag, so true goes to a chat and false to Moments.
		// The label becomes the description.
		return sendToWeChat(title, label, link(type, id), !toFriend);
	}

	public boolean shareToWeixinMoments(String type, String title, String description, int id, String imageUrl, long ownerId) {
		return sendToWeChat(title, description, link(type, id), true);
	}

	public boolean shareWebToWechat(String id) {
		// The web, image and video shares below differ only in the type given to link() and the
		// moments flag; each uses the activity title and no description.
		return sendToWeChat(pageTitle(), null, link("web", id), false);
	}

	public boolean shareWebToWechatMoments(String id) {
		return sendToWeChat(pageTitle(), null, link("web", id), true);
	}

	public boolean shareImageToWechat(String id) {
		return sendToWeChat(pageTitle(), null, link("image", id), false);
	}

	public boolean shareImageToWechatMoments(String id) {
		return sendToWeChat(pageTitle(), null, link("image", id), true);
	}

	public boolean shareVideoToWechat(String id) {
		return sendToWeChat(pageTitle(), null, link("video", id), false);
	}

	public boolean shareVideoToWechatMoments(String id) {
		return sendToWeChat(pageTitle(), null, link("video", id), true);
	}

	public boolean shareProductToWechat(String type, String name, double price, String imageUrl, String productLink, int id, String extra, long ownerId) {
		// The price, formatted with NumberUtils.DECIMAL_FORMAT, becomes the description. The link
		// is productLink as passed, while the Moments variant below builds its link from type and
		// id.
		return sendToWeChat(name, NumberUtils.DECIMAL_FORMAT.format(price), productLink, false);
	}

	public boolean shareProductToWechatMoments(String type, String name, double price, String imageUrl, int id, String extra, long ownerId) {
		return sendToWeChat(name, NumberUtils.DECIMAL_FORMAT.format(price), link(type, id), true);
	}

	public boolean shareArticleToWechat(String type, String userName, String summary, int id, String imageUrl, long ownerId) {
		// Article shares use userName as the title and the summary as the description.
		return sendToWeChat(userName, summary, link(type, id), false);
	}

	public boolean shareArticleToWechatMoments(String type, String userName, String summary, int id, String imageUrl, long ownerId) {
		return sendToWeChat(userName, summary, link(type, id), true);
	}

	public boolean shareTopicToWechat(String type, String subject, String content, int id, String imageUrl, long ownerId) {
		// Topic shares use the subject as the title and the content as the description.
		return sendToWeChat(subject, content, link(type, id), false);
	}

	public boolean shareTopicToWechatMoments(String type, String subject, String content, int id, String imageUrl, long ownerId) {
		return sendToWeChat(subject, content, link(type, id), true);
	}

	public boolean promoteTopicToWechat(String type, String subject, String content, int id, String imageUrl, long ownerId) {
		// Promoting a topic sends exactly what shareTopicToWechat sends.
		return shareTopicToWechat(type, subject, content, id, imageUrl, ownerId);
	}

	public boolean promoteTopicToWechatMoments(String type, String subject, String content, int id, String imageUrl, long ownerId) {
		return shareTopicToWechatMoments(type, subject, content, id, imageUrl, ownerId);
	}

	public boolean shareMessageToWechat(String type, String title, String newsId, String content, String imageUrl) {
		// The news id, a String, is the id given to link().
		return sendToWeChat(title, content, link(type, newsId), false);
	}

	public boolean shareMessageToWechatMoments(String type, String title, String newsId, String content, String imageUrl) {
		return sendToWeChat(title, content, link(type, newsId), true);
	}

	// ---- QQ and Qzone ----

	private void sendToQQ(boolean qzone, String title, String summary, String url, String imageUrl, IUiListener listener) {
		// A null summary or imageUrl, as the web, image and video shares pass, is put as a null
		// entry rather than left out.
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", url);
		params.putString("imageUrl", imageUrl);
		// A Tencent instance is created for each share from TencentQQConnect.APP_ID instead of
		// being kept in a field.
		Tencent tencent = Tencent.createInstance(TencentQQConnect.APP_ID, activity);
		if (qzone) {
			// A null listener falls back to qqListener. A caller's listener replaces it entirely,
			// so any toast is then up to the caller.
			tencent.shareToQzone(activity, params, listener != null ? listener : qqListener);
		} else {
			tencent.shareToQQ(activity, params, listener != null ? listener : qqListener);
		}
	}

	public void shareToQQ(String type, String label, String title, String userName, long id, IUiListener listener) {
		// The label is the summary and no image is sent.
		sendToQQ(false, title, label, link(type, id), null, listener);
	}

	public void shareToQzone(String type, String content, String imageUrl, String userName, long uid, IUiListener listener) {
		// This overload titles the post with userName and builds the link from the uid argument,
		// not from uid().
		sendToQQ(true, userName, content, link(type, uid), imageUrl, listener);
	}

	public void shareToQzone(String type, String title, String description, int id, String imageUrl, long ownerId, IUiListener listener) {
		sendToQQ(true, title, description, link(type, id), imageUrl, listener);
	}

	public void shareWebToQQ(String id, IUiListener listener) {
		// The web, image and video shares to QQ and Qzone send the activity title with no summary
		// and no image.
		sendToQQ(false, pageTitle(), null, link("web", id), null, listener);
	}

	public void shareWebToQzone(String id, IUiListener listener) {
		sendToQQ(true, pageTitle(), null, link("web", id), null, listener);
	}

	public void shareImageToQQ(String id, IUiListener listener) {
		sendToQQ(false, pageTitle(), null, link("image", id), null, listener);
	}

	public void shareImageToQzone(String id, IUiListener listener) {
		sendToQQ(true, pageTitle(), null, link("image", id), null, listener);
	}

	public void shareVideoToQQ(String id, IUiListener listener) {
		sendToQQ(false, pageTitle(), null, link("video", id), null, listener);
	}

	public void shareVideoToQzone(String id, IUiListener listener) {
		sendToQQ(true, pageTitle(), null, link("video", id), null, listener);
	}

	public void shareProductToQQ(String type, String name, double price, String imageUrl, String productLink, int id, String extra, long ownerId, IUiListener listener) {
		// Both product shares link to productLink as passed and show the formatted price as the
		// summary.
		sendToQQ(false, name, NumberUtils.DECIMAL_FORMAT.format(price), productLink, imageUrl, listener);
	}

	public void shareProductToQzone(String type, String name, double price, String imageUrl, String productLink, int id, String extra, long ownerId, IUiListener listener) {
		sendToQQ(true, name, NumberUtils.DECIMAL_FORMAT.format(price), productLink, imageUrl, listener);
	}

	public void shareArticleToQQ(String type, String userName, String summary, int id, String imageUrl, long ownerId, IUiListener listener) {
		sendToQQ(false, userName, summary, link(type, id), imageUrl, listener);
	}

	public void shareArticleToQzone(String type, String userName, String summary, int id, String imageUrl, long ownerId, IUiListener listener) {
		sendToQQ(true, userName, summary, link(type, id), imageUrl, listener);
	}

	public void shareTopicToQQ(String type, String subject, String content, int id, String imageUrl, long ownerId, IUiListener listener) {
		sendToQQ(false, subject, content, link(type, id), imageUrl, listener);
	}

	public void shareTopicToQzone(String type, String subject, String content, int id, String imageUrl, long ownerId, IUiListener listener) {
		sendToQQ(true, subject, content, link(type, id), imageUrl, listener);
	}

	public void shareMessageToQQ(String type, String title, String newsId, String content, String imageUrl, IUiListener listener) {
		sendToQQ(false, title, content, link(type, newsId), imageUrl, listener);
	}

	public void shareMessageToQzone(String type, String title, String newsId, String content, String imageUrl, IUiListener listener) {
		sendToQQ(true, title, content, link(type, newsId), imageUrl, listener);
	}

	// ---- Weibo ----

	/**
	 * Posts to Weibo with the user's kept token. Without one the user signs in first; afterAuth,
	 * when given, then runs in place of the post. Nothing is posted when sign-in is cancelled.
	 */
	private void sendToWeibo(final String text, final Bitmap picture, final String pictureUrl, RequestListener listener, final Runnable afterAuth) {
		// The caller's listener, or weiboListener when there is none, gets both the post result
		// and any sign-in error.
		final RequestListener answer = listener != null ? listener : weiboListener;
		// With a valid kept token for uid() the post goes out at once and sign-in is skipped, so
		// afterAuth does not run on this path.
		if (WeiboConnect.isSessionValid(activity, uid())) {
			new StatusPoster(activity, WeiboConnect.WEIBO_KEY, WeiboConnect.mAccessToken).post(text, picture, pictureUrl, answer);
			return;
		}
		// The SsoHandler is stored on the activity, not in a local, so it stays reachable after
		// this method returns.
		activity.mSsoHandler = new SsoHandler(activity, activity.getWeiboAuth());
		activity.mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				// The authorization is kept for uid() before anything else runs, because the post
				// below reads WeiboConnect.mAccessToken.
				WeiboConnect.keepAuthorization(activity, uid(), values);
				// A given afterAuth runs instead of the post. A shareToWeibo call with afterAuth
				// therefore posts nothing after sign-in unless afterAuth shares again.
				if (afterAuth != null) {
					afterAuth.run();
				} else {
					new StatusPoster(activity, WeiboConnect.WEIBO_KEY, WeiboConnect.mAccessToken).post(text, picture, pictureUrl, answer);
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
				// Sign-in failures reach the same listener as post failures.
				answer.onWeiboException(e);
			}

			@Override
			public void onCancel() {
				// Cancelling only shows a toast: the answer listener gets no call, and neither the
				// post nor afterAuth runs.
				activity.getActivityHelper().showToast(R.string.text_share_cancelled);
			}
		});
	}

	/** afterAuth runs once Weibo has signed the user in; it never runs when sign-in is cancelled. */
	public void shareToWeibo(String type, String content, String imageUrl, String userName, long uid, int requestCode, Runnable afterAuth) {
		// The content is posted without a link, with imageUrl as the picture URL.
		sendToWeibo(content, null, imageUrl, null, afterAuth);
	}

	public void shareToWeibo(String type, String title, int id, Bitmap picture, String imageUrl, long ownerId, RequestListener listener) {
		// The text is the title, a space and the link; title "New topic" becomes "New topic "
		// followed by link(type, id).
		sendToWeibo(title + " " + link(type, id), picture, imageUrl, listener, null);
	}

	public void shareToSinaWeibo(String type, String label, String title, String userName, long id, int iconResId, Runnable afterAuth) {
		// The label, title and link are joined by single spaces, and no picture is sent.
		sendToWeibo(label + " " + title + " " + link(type, id), null, null, null, afterAuth);
	}

	public void shareBitmapToWeibo(String type, String content, Bitmap bitmap, long uid, RequestListener listener) {
		// Posts the bitmap with the content and no link.
		sendToWeibo(content, bitmap, null, listener, null);
	}

	public void shareBitmapToSinaWeibo(String type, String content, Bitmap bitmap, long id, RequestListener listener) {
		// Same as shareBitmapToWeibo, with id passed as its uid.
		shareBitmapToWeibo(type, content, bitmap, id, listener);
	}

	public void shareWebToWeibo(String id, RequestListener listener) {
		// The web, image and video posts are the activity title, a space and the link, with no
		// picture.
		sendToWeibo(pageTitle() + " " + link("web", id), null, null, listener, null);
	}

	public void shareImageToWeibo(String id, RequestListener listener) {
		sendToWeibo(pageTitle() + " " + link("image", id), null, null, listener, null);
	}

	public void shareVideoToWeibo(String id, RequestListener listener) {
		sendToWeibo(pageTitle() + " " + link("video", id), null, null, listener, null);
	}

	public void shareProductToWeibo(String type, String name, double price, String imageUrl, int id, Bitmap picture, String extra, long ownerId, RequestListener listener) {
		// The name, formatted price and link are joined by spaces.
		sendToWeibo(name + " " + NumberUtils.DECIMAL_FORMAT.format(price) + " " + link(type, id), picture, imageUrl, listener, null);
	}

	public void shareArticleToWeibo(String type, String summary, int id, Bitmap picture, String imageUrl, long ownerId, RequestListener listener) {
		// Article and topic shares reuse shareToWeibo, with the summary or subject as the title
		// before the link.
		shareToWeibo(type, summary, id, picture, imageUrl, ownerId, listener);
	}

	public void shareTopicToWeibo(String type, String subject, int id, Bitmap picture, String imageUrl, long ownerId, RequestListener listener) {
		shareToWeibo(type, subject, id, picture, imageUrl, ownerId, listener);
	}

	public void shareMessageToWeibo(String type, String content, String imageUrl, Bitmap picture, String title, RequestListener listener) {
		// The title and content are joined by a space, with no link.
		sendToWeibo(title + " " + content, picture, imageUrl, listener, null);
	}

	/** A picture of the activity's current screen. */
	public Bitmap getShareBitmap() {
		View root = activity.getWindow().getDecorView();
		// Before the first layout the decor view measures 0 by 0, and Bitmap.createBitmap rejects
		// a zero size, so null is returned and callers must handle it.
		if (root.getWidth() <= 0 || root.getHeight() <= 0) {
			return null;
		}
		// RGB_565 keeps 2 bytes per pixel and drops alpha; a 1080 by 1920 window takes 1080 × 1920
		// × 2 = 4,147,200 bytes.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
		// Draws the window's whole view tree into the bitmap as it looks at this moment.
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	// ---- LinkedIn's feed: the dialogs' LinkedIn tile ----

	/** Shares to the member's LinkedIn feed once LinkedIn is signed in; the callback gets LinkedIn's answer. */
	private void sendToFeed(String comment, String url, final LoadCallback<JSONObject> callback) {
		// When there is no valid token, isLinkedInAvailable opens the sign-in page and this
		// returns without calling any callback, so the caller hears nothing for that attempt.
		if (!isLinkedInAvailable()) {
			return;
		}
		// The post uses the token held by LinkedInConnect.getInstance(); uid() only takes part in
		// the validity check.
		new SharePoster(LinkedInConnect.getInstance().mAccessToken).post(comment, url, new SharePoster.Listener() {
			@Override
			public void onResponse(JSONObject answer) {
				// Anything thrown by onFinish goes to onError of the same callback, so
				// feedCallback's toast or the caller's error path still runs.
				try {
					(callback != null ? callback : feedCallback).onFinish(answer, LoadCallback.CacheOptions.EMPTY);
				} catch (Exception e) {
					(callback != null ? callback : feedCallback).onError(e);
				}
			}
		});
	}

	public void shareWebToFeed(String id, LoadCallback<JSONObject> callback) {
		// The web and image feed shares post the activity title as the comment.
		sendToFeed(pageTitle(), link("web", id), callback);
	}

	public void shareImageToFeed(String id, LoadCallback<JSONObject> callback) {
		sendToFeed(pageTitle(), link("image", id), callback);
	}

	public void shareProductToFeed(String type, String name, double price, String imageUrl, int id, String extra, long ownerId, LoadCallback<JSONObject> callback) {
		// The comment is the name, a space and the formatted price.
		sendToFeed(name + " " + NumberUtils.DECIMAL_FORMAT.format(price), link(type, id), callback);
	}

	public void shareArticleToFeed(String type, String summary, int id, String imageUrl, long ownerId, LoadCallback<JSONObject> callback) {
		sendToFeed(summary, link(type, id), callback);
	}

	public void shareTopicToFeed(String type, String subject, int id, String imageUrl, long ownerId, LoadCallback<JSONObject> callback) {
		sendToFeed(subject, link(type, id), callback);
	}

	public void shareMessageToFeed(String type, String title, String newsId, String content, String imageUrl, LoadCallback<JSONObject> callback) {
		// The title and content, joined by a space, form the comment.
		sendToFeed(title + " " + content, link(type, newsId), callback);
	}

	// ---- LinkedIn, email and other apps ----

	/** False when the user has no usable LinkedIn token; the LinkedIn sign-in page is opened then. */
	public boolean isLinkedInAvailable() {
		// Validity is checked for the signed-in user's uid(), not for any id passed to a share.
		if (LinkedInConnect.isTokenValidate(activity, uid())) {
			return true;
		}
		// Sign-in starts with LINKEDIN_LOGIN_REQUEST as its request code; false tells the caller
		// that nothing was shared yet.
		LinkedInConnect.startLinkedInLogin(activity, LINKEDIN_LOGIN_REQUEST);
		return false;
	}

	/** Opens the LinkedIn sign-in page instead while LinkedIn is not signed in. */
	public void shareToLinkedIn(String type, String subject, String userName, long uid) {
		// The link is built from the uid argument, and the null callback selects feedCallback's
		// toasts.
		sendToFeed(subject, link(type, uid), null);
	}

	public void shareByEmail(String type, String label, String title, String userName, long id) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type asks for apps that take mail messages.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The body lines are the label, title and link, separated by newlines; the title is also
		// the subject.
		intent.putExtra(Intent.EXTRA_TEXT, label + "\n" + title + "\n" + link(type, id));
		// The chooser is shown even when a default mail app exists, titled with
		// R.string.text_email.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_email)));
	}

	public void shareVideoToOthers(String id) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The activity title, a space and the video link go as plain text to any app that accepts
		// text/plain.
		intent.putExtra(Intent.EXTRA_TEXT, pageTitle() + " " + link("video", id));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share)));
	}
}
