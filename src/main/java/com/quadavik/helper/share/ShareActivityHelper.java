/*
 * Gives share controllers a base bound to one AbstractBaseActivity. The constructor copies the
 * activity's handler and SSO handler and builds a SocialShareHelper for it. The accessors pass
 * view lookup, current user, activity helper, API service and Weibo auth straight through to that
 * activity.
 */
package com.quadavik.helper.share;

import android.os.Handler;
import android.view.View;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.ui.SocialShareHelper;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public abstract class ShareActivityHelper {
	protected SocialShareHelper helper;
	protected AbstractBaseActivity activity;
	protected Handler handler;
	protected SsoHandler ssoHandler;
	
	public ShareActivityHelper(AbstractBaseActivity activity) {
		this.activity = activity;
		// The handler and SSO handler are read only once, here; if the activity later replaces its
		// own fields, these copies keep the old objects.
		this.handler = this.activity.mHandler;
		this.ssoHandler = this.activity.mSsoHandler;
		
		this.helper = new SocialShareHelper(activity);
	}
	
	public View findView(int id) {
		return activity.findViewById(id);
	}
	
	public final User getUser() {
		return activity.getCurrentUser();
	}
	
	public ActivityHelper getActivityHelper() {
		return this.activity.getActivityHelper();
	}
	
	public final BellatroApiService getAppService() {
		return this.activity.getAppService();
	}
	
	public final WeiboAuth getWeiboAuth() {
		return this.activity.getWeiboAuth();
	}


}
