/*
 * A shared base for the news activities. On creation it wires the optional navigation bar found in
 * the content view, starts analytics and creates a logo image loader; it reports page start and
 * end on resume and pause. It offers one non-cancelable loading dialog that can be shown and
 * dismissed from any thread, plus an error reporter that also dismisses that dialog. It also
 * provides slide and fade transitions for entering and leaving activities, and lazily created
 * service and authorization objects. Subclasses must call setContentView before super.onCreate,
 * because the navigation lookup runs there.
 */
package com.bellatro.client.android.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatro.android.http.HttpException;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.news.imageloader.WebSiteNavLogoImageLoader;
import com.bellatro.client.android.news.service.CollectionService;
import com.bellatro.client.android.news.service.IndustryClickService;
import com.bellatro.client.android.news.service.NewsAppServiceImpl;
import com.bellatro.client.android.news.widget.SimpleProgressDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.reflect.Method;

import org.json.JSONException;

public class AbstractBaseActivity extends FragmentActivity {
	public static boolean AD_IS_SHOW = false;
	
	/**
	 * At most one loading dialog is tracked; showing a new one dismisses the previous one first.
	 */
	private SimpleProgressDialog simple_loading_dialog;//载入框
	
	/**提示框确定按钮监听器*/
	public final static DialogInterface.OnClickListener ALERT_DIALOG_OK_CLICK=new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}; 
	
	/**提示框取消按钮监听器*/
	public final static DialogInterface.OnClickListener ALERT_DIALOG_CANCEL_CLICK=new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}; 
	
	/**
	 * These navigation fields stay null when the layout lacks the matching view ids, so callers
	 * must be sure their layout includes them.
	 */
	protected ViewGroup navGroup;//导航控件集合
	protected TextView mLabelTitle;//标签标题控件
	protected ImageView mLabelImage;//标签图片控件
	protected ViewGroup navLabelGroup;//标签组
	protected ViewGroup mNavLeftGroup;//导航左
	protected ImageButton mNavLeftControl;//导航左
	protected ViewGroup mNavRightGroup;//导航右
	protected ImageButton mNavRightControl;//导航右
	protected TextView mNavRightTextControl;//导航右文字
	
	protected ImageView mNavProgress;//刷新
	
	/**返回动作*/
	public final View.OnClickListener BACK_CLICK_LISTENER = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			finish();
    		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	/**导航图片加载器*/
	protected WebSiteNavLogoImageLoader mWebSiteNavLogoImageLoader;
	
	
	/**
	 * Created when the activity is constructed, on the main thread, so posted work runs there.
	 */
	protected final Handler mHandler = new Handler();

	/** SSO 授权认证实例 */
	protected com.sina.weibo.sdk.a.a.a_2 mSsoHandler;
	/** 微博授权认证实例 */
	protected com.sina.weibo.sdk.a.a_2 mWeiboAuth;
	
	/**
	 * All overloads funnel into showSimpleLoadDialog(String): this one uses the loading text
	 * resource, and the no-message variant passes null so no text is set.
	 */
	public final synchronized void showSimpleLoadDialog() {
		showSimpleLoadDialog(R.string.text_loading);
	}
	
	public final synchronized void showSimpleNoMessageLoadDialog() {
		showSimpleLoadDialog(null);
	}

	public final synchronized void showSimpleLoadDialog(final int msgId) {
		showSimpleLoadDialog(getString(msgId));
	}
	
	/**
	 * The synchronized modifier only guards posting the Runnable; the dialog is created and shown
	 * on the UI thread, so calls from background callbacks work.
	 */
	public final synchronized void showSimpleLoadDialog(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Replacing the dialog rather than reusing it keeps a single visible dialog even
				// when show is called twice without a dismiss.
				if (simple_loading_dialog != null) {
					simple_loading_dialog.dismiss();
					simple_loading_dialog = null;
				}
				simple_loading_dialog = SimpleProgressDialog.createDialog(getMainActivity());
				if(StringUtils.isNotEmpty(msg)) {
					simple_loading_dialog.setMessage(msg);
				}
				// Neither back nor outside touches close it, so every show must be paired with
				// dismissSimpleLoadDialog.
				simple_loading_dialog.setCancelable(false);
				simple_loading_dialog.setCanceledOnTouchOutside(false);
				simple_loading_dialog.show();
			}
		});
	}
	
	public final synchronized void dismissSimpleLoadDialog(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(simple_loading_dialog != null && simple_loading_dialog.isShowing()) {
					simple_loading_dialog.dismiss();
				}
				// The reference is cleared even when the dialog was already hidden, so the next
				// show starts fresh.
				simple_loading_dialog = null;
			}
		});
	}
	
	public final synchronized void showServiceError(final Exception e) {
		// Dismissal is posted before any other handling, so the loading dialog closes whatever the
		// error type; a null exception only dismisses.
		dismissSimpleLoadDialog();
		if (e != null) {
			LogUtils.printStackTrace(e);
			new AlertDialog.Builder(this);
			// Only HttpException shows a toast, with one generic message regardless of response
			// code; other exceptions are only logged.
			if (e instanceof HttpException) {
				 int responseCode = ((HttpException)e).getResponseCode();
				 runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(AbstractBaseActivity.this, getString(R.string.error_message_http), Toast.LENGTH_SHORT).show();
					}
				});
			 } else if(!(e instanceof JSONException)) {
				LogUtils.printStackTrace(e);
			 }
		 }
	}
	
	/**获取主Activity*/
	protected Activity getMainActivity(){
		return this;
	}
	/**获取服务控制器*/
	public final NewsAppServiceImpl getNewsAppService() {
		return NewsAppServiceImpl.getServiceInstance(this);
	}
	/**获取收藏相关服务*/
	public final CollectionService getNewsCollectionService() {
		return CollectionService.getServiceInstance(getMainActivity());
	}
	/**获取行业访问量相关服务*/
	public final IndustryClickService getNewsIndustryClickCountService() {
		return IndustryClickService.getServiceInstance(getMainActivity());
	}
	
	private final void initialNavControls() {
		// The nav container is optional; when include_nav is missing, navGroup stays null and so
		// do all the other navigation fields.
		if(getMainActivity().findViewById(R.id.include_nav)!=null){
			navGroup = (ViewGroup)getMainActivity().findViewById(R.id.include_nav);
			navGroup.setVisibility(View.VISIBLE);
		}
		if(navGroup!=null){
			// Each part is looked up only when its container exists, so a layout can include any
			// subset of the left, right, label and progress parts.
			if(navGroup.findViewById(R.id.nav_left_layout)!=null){
				mNavLeftGroup=(ViewGroup) navGroup.findViewById(R.id.nav_left_layout);
				mNavLeftControl=(ImageButton)navGroup.findViewById(R.id.nav_left);
			}
			
			if(navGroup.findViewById(R.id.nav_right_layout)!=null){
				mNavRightGroup=(ViewGroup) navGroup.findViewById(R.id.nav_right_layout);
				mNavRightControl=(ImageButton)navGroup.findViewById(R.id.nav_right);
				mNavRightTextControl=(TextView)navGroup.findViewById(R.id.nav_right_text);
			}
			
			if(navGroup.findViewById(R.id.label_layout)!=null){
				navLabelGroup=(ViewGroup) navGroup.findViewById(R.id.label_layout);
				mLabelTitle=(TextView)navGroup.findViewById(R.id.label_title);
				mLabelImage=(ImageView)navGroup.findViewById(R.id.label_image);
			}
			if(navGroup.findViewById(R.id.nav_progress)!=null){
				mNavProgress=(ImageView)navGroup.findViewById(R.id.nav_progress);
			}
			
			// The right-hand text starts hidden; a subclass that wants it must make it visible
			// after super.onCreate.
			if(mNavRightTextControl!=null){
				mNavRightTextControl.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
	
	public void startSlideActivity(Intent intent){
		super.startActivity(intent);
		getMainActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	public void startFadeActivity(Intent intent){
		super.startActivity(intent);
		getMainActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * Returns true for any connection that is not Wi-Fi, including when there is no active network
	 * at all, where info is null.
	 */
	protected boolean isGPRSNetwork() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info == null || ConnectivityManager.TYPE_WIFI != info.getType());
	}
	
	@SuppressLint("NewApi")
	protected void _hiddenSystemNavigationUi() {
	    try {
	        View view = getWindow().getDecorView();
	        Method meth = view.getClass().getMethod(
	                "setSystemUiVisibility", int.class);
	        if (meth != null) {
	            int paramInt = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	            meth.invoke(view, paramInt);
	        }
	    } catch (Exception e) {
	        // ignore when the method is unavailable
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initialNavControls needs the content view to be set already, which is why subclasses
		// must set it before calling this.
		super.onCreate(savedInstanceState);
		AnalyticsHelper.init(this);
		initialNavControls();
		// The loader's cache is cleared in onDestroy.
		mWebSiteNavLogoImageLoader = new WebSiteNavLogoImageLoader(this , 2 , R.color.transparent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onPageStart(this.getClass().getName());
		AnalyticsHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd(this.getClass().getName());
		AnalyticsHelper.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mWebSiteNavLogoImageLoader != null) {
			mWebSiteNavLogoImageLoader.clearCache();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the left-slide exit animation instead of the default transition;
		// other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the SSO handler only when one exists and the request code is
		// positive. Its errors go to showServiceError, and the superclass still receives the result.
		if (mSsoHandler != null && requestCode > 0) {
			try {
				mSsoHandler.a(requestCode, resultCode, data);
			} catch (Exception e) {
				showServiceError(e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	/** 
	 * 获得微博授权认证实例
	 */
	public final com.sina.weibo.sdk.a.a_2 getWeiboAuth() {
		// Created on first request and then reused; the key, the redirect address and the scope
		// list are fixed at creation.
		if (mWeiboAuth == null) {
			mWeiboAuth = new com.sina.weibo.sdk.a.a_2(getMainActivity(), WeiboConnect.WEIBO_KEY, WeiboConnect.WEIBO_REDIRECTURL,
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		}
		return mWeiboAuth;
	}
	
}
