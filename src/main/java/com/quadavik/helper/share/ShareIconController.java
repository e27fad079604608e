/*
 * Drives three share toggles (QQ, Weibo, LinkedIn) on the host activity's screen and posts content
 * to each enabled network. The constructor turns each toggle on when the user has a usable token,
 * then lets a saved per-activity preference turn it back off. A tap flips the flag and its icon,
 * or starts a login when no token exists, and a successful login turns the toggle on. share()
 * posts to every enabled network and only then saves all three flags, so toggles changed without
 * sharing are not kept.
 */
package com.quadavik.helper.share;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.quadavik.PublishDailyDynamicActivity;
import com.quadavik.PublishSDRInfoActivity;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.SDRMethod;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.bellatro.client.android.entity.connect.TencentQQConnect;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public final class ShareIconController extends ShareActivityHelper{
	/**
	 * Picks the analytics label when a toggle is turned off inside a PublishSDRInfoActivity; while
	 * it is null, no label branch matches and no event is sent.
	 */
	private SDRMethod method;
	private ImageView weiboIcon;
	/**
	 * Each flag decides whether share() posts to that network, and every branch that changes a
	 * flag also sets its icon's drawable to match.
	 */
	private boolean weiboEnabled = false;
	private ImageView linkedInIcon;
	private boolean linkedInEnabled = false;
	private ImageView qqIcon;
	private boolean qqEnabled = false;
	
	/**
	 * One listener serves all three icons and dispatches on view id; any other id does nothing
	 * between the trace enter and exit calls.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch(v.getId()){
			case R.id.share_weibo:
				toggleWeibo();
				break;
			case R.id.share_linkedin:
				toggleLinkedIn();
				break;
			case R.id.share_qq:
				toggleQq();
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	
	public ShareIconController(AbstractBaseActivity activity) {
		super(activity);
		weiboIcon = (ImageView) findView(R.id.share_weibo);
		linkedInIcon = (ImageView) findView(R.id.share_linkedin);
		qqIcon = (ImageView) findView(R.id.share_qq);
		
		// 开关状态的键："1" 为QQ，"2" 为微博，"3" 为LinkedIn
		SharedPreferences sp = this.activity.getSharedPreferences(getSharePrefsName(), 0);
		// Saved values count only when the network already has a usable token: a stored false
		// turns the toggle off, and a missing key leaves it on. For example, a valid QQ token with
		// "1"=false gives qqEnabled false and the inactive QQ drawable.
		if(TencentQQConnect.hasAccessTokenCanUsed(this.activity, this.getUser().uid)){
			qqIcon.setImageResource(R.drawable.qqkongjian_act_2x);
			qqEnabled = true;
			
			if (sp.contains("1")) {
				qqEnabled = sp.getBoolean("1", qqEnabled);
				if(!qqEnabled){
					qqIcon.setImageResource(R.drawable.dtfx_qq_background);
				}
			}
		}
		
		if(LinkedInConnect.isTokenValidate(this.activity, this.getUser().uid)){
			linkedInIcon.setImageResource(R.drawable.linkedin_act_2x);
			linkedInEnabled = true;
			
			if (sp.contains("3")) {
				linkedInEnabled = sp.getBoolean("3", linkedInEnabled);
				if(!linkedInEnabled){
					linkedInIcon.setImageResource(R.drawable.linkedin_fx1_background);
				}
			}
		}
		
		if(WeiboConnect.isSessionValid(this.activity, this.getUser().uid)){
			weiboIcon.setImageResource(R.drawable.sina_act_2x);
			weiboEnabled = true;
			
			if (sp.contains("2")) {
				weiboEnabled = sp.getBoolean("2", weiboEnabled);
				if(!weiboEnabled){
					weiboIcon.setImageResource(R.drawable.weibo_fx1_background);
				}
			}
		}
		
		// Listeners are attached even to networks without a token, so a tap on them can start the
		// login.
		weiboIcon.setOnClickListener(clickListener);
		linkedInIcon.setOnClickListener(clickListener);
		qqIcon.setOnClickListener(clickListener);
	}
	
	private String getSharePrefsName(){
		// For example, an activity of class com.quadavik.PublishDailyDynamicActivity uses the file
		// "com.quadavik.PublishDailyDynamicActivity_social_netword_share_icon_status", so each
		// activity class keeps its own toggle states.
		return this.activity.getClass().getName() + "_social_netword_share_icon_status";
	}
	
	/**
	 * Posts in the order LinkedIn, Weibo, QZone, each only if its flag is set. The LinkedIn call
	 * gets only the image URL and the user, not the content, and requestCode goes only to the
	 * Weibo call.
	 */
	public final void share(final String content, int requestCode,final String imageUrl) {

		if (linkedInEnabled) {
			helper.shareToLinkedIn("publish", imageUrl, getUser().chineseName, getUser().uid);
		}
		
		if (weiboEnabled) {
			helper.shareToWeibo("publish", content, imageUrl, getUser().chineseName,
					getUser().uid, requestCode, new Runnable() {
						@Override
						public void run() {
							// Reads whatever bitmap the helper holds when this runs and posts it
							// with the same content; shareToWeibo decides whether and when this
							// runs.
							Bitmap bitmap = helper.getShareBitmap();
							helper.shareBitmapToWeibo("publish", content, bitmap,
									getUser().uid, null);
						}
					});
		}

		if (qqEnabled) {
			helper.shareToQzone("publish", content, imageUrl, getUser().chineseName,
					getUser().uid, null);
		}
		
		// The flags are saved after the share calls are started, so the next instance for this
		// activity class starts from the toggles used for this post.
		saveShareStatus();
	}
	
	/**
	 * Turns LinkedIn on without checking its token and without writing preferences.
	 */
	public final void activateLinkedIn(){
		linkedInIcon.setImageResource(R.drawable.linkedin_act_2x);
		linkedInEnabled = true;
	}
	
	/**
	 * There are three cases. If the toggle is on, it logs an analytics event and turns it off. If
	 * it is off with no valid token, it starts the LinkedIn login and leaves the flag false. If it
	 * is off with a valid token, it turns it on.
	 */
	final void toggleLinkedIn(){
		if(linkedInEnabled){
			if(activity instanceof PublishDailyDynamicActivity){
				AnalyticsHelper.onEventWithLabel(activity, "SynchronousCancel", "发布动态取消同步");// 统计代码
			} else if(activity instanceof PublishSDRInfoActivity){
				if(SDRMethod.SUPPLY.equals(method)){
					AnalyticsHelper.onEventWithLabel(activity, "Synchronous", "发布供应取消同步");// 统计代码
				} else if(SDRMethod.DEMAND.equals(method)){
					AnalyticsHelper.onEventWithLabel(activity, "Synchronous", "发布需求取消同步");// 统计代码
				} else if(SDRMethod.RECRUIT.equals(method)){
					AnalyticsHelper.onEventWithLabel(activity, "Synchronous", "发布招聘取消同步");// 统计代码
				}
			}
			
			linkedInIcon.setImageResource(R.drawable.linkedin_fx1_background);
			linkedInEnabled = false;
		} else if(!LinkedInConnect.isTokenValidate(activity, this.getUser().uid)){
			// Nothing in this branch sets the flag after login; it stays false until another call
			// turns it on.
			AnalyticsHelper.onEventWithLabel(activity, "BindingOtherAccount", "绑定LinkedIn");
			// LinkedIn 登录的请求码
			LinkedInConnect.startLinkedInLogin(activity,
					207);
		} else {
			linkedInIcon.setImageResource(R.drawable.linkedin_act_2x);
			linkedInEnabled = true;
		}
	}
	
	final void toggleWeibo(){
		// 打开或关闭微博分享
		if(weiboEnabled){
			if(activity instanceof PublishDailyDynamicActivity){
				AnalyticsHelper.onEventWithLabel(activity, "SynchronousCancel", "发布动态取消同步");// 统计代码
			} else if(activity instanceof PublishSDRInfoActivity){
				if(SDRMethod.SUPPLY.equals(method)){
					AnalyticsHelper.onEventWithLabel(activity, "Synchronous", "发布供应取消同步");// 统计代码
				} else if(SDRMethod.DEMAND.equals(method)){
					AnalyticsHelper.onEventWithLabel(activity, "Synchronous", "发布需求取消同步");// 统计代码
				} else if(SDRMethod.RECRUIT.equals(method)){
					AnalyticsHelper.onEventWithLabel(activity, "Synchronous", "发布招聘取消同步");// 统计代码
				}
			}
			
			weiboIcon.setImageResource(R.drawable.weibo_fx1_background);
			weiboEnabled = false;
		} else if(!WeiboConnect.isSessionValid(activity, this.getUser().uid)){
			AnalyticsHelper.onEventWithLabel(activity, "BindingOtherAccount", "绑定微博");
			
			// Assigns only this helper's field; the activity's mSsoHandler, copied in the base
			// constructor, keeps its old value.
			ssoHandler = new SsoHandler(activity, getWeiboAuth());
			ssoHandler.authorize(new WeiboAuthListener() {

				@Override
				public void onComplete(Bundle values) {
					// Each value falls back when its key is absent: the token and expiry to null,
					// the uid to "0".
					String token = null;
					if (values.containsKey("access_token")) {
						token = values.getString("access_token");
					}
					String expires_in = null;
					if (values.containsKey("expires_in")) {
						expires_in = values.getString("expires_in");
					}
					String uid = "0";
					if (values.containsKey("uid")) {
						uid = values.getString("uid");
					}

					// A missing uid yields 0, which later skips the profile request. The static
					// connect fields are written before the token check, so an empty token still
					// overwrites them.
					long sinaWeiboId = Long.valueOf(uid);
					WeiboConnect.mAccessToken = token;
					WeiboConnect.mWeiboUid = sinaWeiboId;
					WeiboConnect.setExpiresIn(expires_in);

					// Only a non-empty token is stored and turns the toggle on; otherwise the flag
					// and icon stay off.
					if (StringUtils.isNotEmpty(WeiboConnect.mAccessToken)) {
						WeiboConnect.keepAccessToken(activity, getUser().uid);

						weiboIcon.setImageResource(R.drawable.sina_act_2x);
						weiboEnabled = true;

						// Records the Weibo id only when none is stored and the new one is
						// positive. For example, stored 0 with new 12345 sends the request, while
						// stored 12345 sends nothing.
						if (getUser().sinaWeiboId == 0 && sinaWeiboId > 0) {
							// 记录新绑定的微博号并提交给服务端
							getUser().sinaWeiboId = sinaWeiboId;
							getAppService().requestProfile(sinaWeiboId,
									new CallbackProxy<JSONObject>() {

										@Override
										public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
											JSONObject ResultJSON = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
											// A missing Result object or back key yields -99, so
											// only an explicit back of 1 refreshes the current
											// user.
											int back = JSONUtils.getInt(ResultJSON, "back", -99);
											if(back == 1){
												getActivityHelper().updateCurrentUser((Runnable) null);
											}
										}
									});
						}
					}
				}

				@Override
				public void onWeiboException(WeiboException e) {
					// 登陆出错
					LogUtils.printStackTrace(e);
					// On an auth error the toggle stays off and a login-failure toast is shown.
					Toast.makeText(activity, R.string.error_sina_weibo_login_fail_please_try_again, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel() {
				}
			});
		} else {
			weiboIcon.setImageResource(R.drawable.sina_act_2x);
			weiboEnabled = true;
		}
	}
	
	/**
	 * Handles the same three cases as the other toggles, but checks for a usable token before
	 * falling back to login.
	 */
	final void toggleQq(){
		// 打开或关闭QQ分享
		if(qqEnabled){
			if(activity instanceof PublishDailyDynamicActivity){
				AnalyticsHelper.onEventWithLabel(activity, "SynchronousCancel", "发布动态取消同步");// 统计代码
			} else if(activity instanceof PublishSDRInfoActivity){
				if(SDRMethod.SUPPLY.equals(method)){
					AnalyticsHelper.onEventWithLabel(activity, "Synchronous", "发布供应取消同步");// 统计代码
				} else if(SDRMethod.DEMAND.equals(method)){
					AnalyticsHelper.onEventWithLabel(activity, "Synchronous", "发布需求取消同步");// 统计代码
				} else if(SDRMethod.RECRUIT.equals(method)){
					AnalyticsHelper.onEventWithLabel(activity, "Synchronous", "发布招聘取消同步");// 统计代码
				}
			}
			
			qqIcon.setImageResource(R.drawable.dtfx_qq_background);
			qqEnabled = false;
		} else if(TencentQQConnect.hasAccessTokenCanUsed(activity, this.getUser().uid)){
			qqIcon.setImageResource(R.drawable.qqkongjian_act_2x);
			qqEnabled = true;
		} else {
			AnalyticsHelper.onEventWithLabel(activity, "BindingOtherAccount", "绑定QQ");
			// The comma-separated list names the permission scopes requested for the QQ login.
			activity.fixCodeLoginTencent(activity, "get_user_info,get_simple_userinfo,add_share,add_topic,add_one_blog,list_album,upload_pic,list_photo,add_album,check_page_fans", new IUiListener() {
				@Override
				public void onError(UiError tencentOpenAPI) {
					// A null error shows nothing.
					if (tencentOpenAPI != null) {
						Toast.makeText(activity, tencentOpenAPI.errorMessage, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onComplete(Object obj) {
					try {
						// A missing key throws and is logged, leaving the flag off; fields
						// assigned before the failing key keep their new values.
						JSONObject json = NBSJSONObjectInstrumentation.init(obj.toString());
						TencentQQConnect.mAccessToken = json.getString("access_token");
						TencentQQConnect.mOpenId = json.getString("openid");
						TencentQQConnect.setExpiresIn(json.getString("expires_in"));
						// The token is committed for the current user before the icon turns on.
						TencentQQConnect.commit(activity, getUser().uid);

						qqIcon.setImageResource(R.drawable.qqkongjian_act_2x);
						qqEnabled = true;
					} catch(Exception e){
						LogUtils.printStackTrace(e);
					}
				}

				@Override
				public void onCancel() {
				}
			});
		}
	}

	/**
	 * Public callback for QQ share results: success and failure each show a toast, and cancel
	 * shows nothing.
	 */
	public final IUiListener qqListener = new IUiListener(){
		@Override
		public void onComplete(Object values) {
			activity.getActivityHelper().showToast(
					R.string.text_share_successfully);
		}

		@Override
		public void onError(UiError e) {
			activity.getActivityHelper().showToast(
					R.string.text_share_failure);
		}

		@Override
		public void onCancel() {

		}
	};
	
	/**
	 * Writes all three flags in one synchronous commit(), so the constructor of the next instance
	 * for the same activity class reads them.
	 */
	public void saveShareStatus(){
		activity.getSharedPreferences(getSharePrefsName(), 0).edit()
				.putBoolean("1", qqEnabled)
				.putBoolean("2", weiboEnabled)
				.putBoolean("3", linkedInEnabled).commit();
	}
}
