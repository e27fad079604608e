package com.bellatro.client.android.app;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quadavik.ActivityStack;
import com.quadavik.R;
import com.quadavik.RMTApplication;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.cache.JsonCacheHelper;
import com.bellatro.client.android.cache.NavBarHelper;
import com.bellatro.client.android.cache.QiniuUploader;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.jmessage.chat.helper.ChatHelper;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;
import com.bellatro.android.util.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import cn.jpush.im.android.eventbus.EventBus;

/**
 * Base of the app's activities. Subclasses set their content view before super.onCreate, so the
 * helpers made here find the navigation bar and the injected views of that layout.
 */
public abstract class AbstractBaseActivity extends ActivityGroup {

	/** Name of the starting activity, put on every intent this activity starts. */
	public static final String EXTRA_PARENT_ACTIVITY_CLASS_NAME = "Base_Extra_ParentActivityClassName";

	public final Handler mHandler = new Handler();

	/** Prepay id of the last WeChat payment started from this activity. */
	public String mWxPrepayId;

	public SsoHandler mSsoHandler;

	private WeiboAuth mWeiboAuth;

	private NavBarHelper navigationBarHelper;

	private ActivityHelper activityHelper;

	private JsonCacheHelper fileDiskCacheHelper;

	private QiniuUploader qiniuUploadHelper;

	private ChatHelper jMessageChatActivityHelper;

	private com.bellatro.client.android.ui.SocialShareHelper thirdPartShareTools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Activities embedded in a group are reached through it, so only top-level ones are kept.
		if (this.getParent() == null) {
			ActivityStack.addActivity(this);
		}

		ViewUtils.inject(this, this);
		this.navigationBarHelper = new NavBarHelper(this, this.getMainActivity());
		this.activityHelper = new ActivityHelper(this, this.getMainActivity());

		// Only classes with onEvent* handlers can be registered on the bus.
		if (hasEventHandlers() && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.getParent() == null) {
			ActivityStack.setCurrentActivity(this);
		}
		// As the fragment twin does: a logged-in user's badge counts are kept in sync.
		if (this.getCurrentUser().isLogin && this.getCurrentUser().uid > 0L
				&& !this.getMessageCentre().getSyncHelper().isRunning()) {
			this.getMessageCentre().getSyncHelper().start();
		}
	}

	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	private boolean hasEventHandlers() {
		for (Method method : getClass().getMethods()) {
			String owner = method.getDeclaringClass().getName();
			if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1
					&& !owner.startsWith("android.") && !owner.startsWith("java.")) {
				return true;
			}
		}
		return false;
	}

	public ActivityHelper getActivityHelper() {
		return this.activityHelper;
	}

	public ChatHelper getJMessageChatActivityHelper() {
		if (this.jMessageChatActivityHelper == null) {
			this.jMessageChatActivityHelper = new ChatHelper(this, this.getMainActivity(), this.getActivityHelper());
		}
		return this.jMessageChatActivityHelper;
	}

	public NavBarHelper getNavigationBarHelper() {
		return this.navigationBarHelper;
	}

	public com.bellatro.client.android.ui.SocialShareHelper getThirdPartShareTools() {
		if (this.thirdPartShareTools == null) {
			this.thirdPartShareTools = new com.bellatro.client.android.ui.SocialShareHelper(this);
		}
		return this.thirdPartShareTools;
	}

	public BellatroApiService getAppService() {
		return BellatroApiService.getInstance(this.getApplicationContext());
	}

	public User getCurrentUser() {
		return this.getAppService().getUser();
	}

	public MessageCounter getMessageCentre() {
		return this.getCurrentUser().getMessageCentre();
	}

	public RMTApplication getRmtApplication() {
		return (RMTApplication) this.getApplication();
	}

	public JsonCacheHelper getFileDiskCacheHelper() {
		if (this.fileDiskCacheHelper == null) {
			this.fileDiskCacheHelper = new JsonCacheHelper(this.getApplicationContext());
		}
		return this.fileDiskCacheHelper;
	}

	public QiniuUploader getQiniuUploadHelper() {
		if (this.qiniuUploadHelper == null) {
			this.qiniuUploadHelper = new QiniuUploader(this, String.valueOf(this.getCurrentUser().uid));
		}
		return this.qiniuUploadHelper;
	}

	public WeiboAuth getWeiboAuth() {
		if (this.mWeiboAuth == null) {
			this.mWeiboAuth = new WeiboAuth(this.getMainActivity(), WeiboConnect.WEIBO_KEY, WeiboConnect.WEIBO_REDIRECTURL, "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		}
		return this.mWeiboAuth;
	}

	/**
	 * Signs in to QQ with the given scopes. QQ sign-in is not available here, so the listener is
	 * told the sign-in was cancelled.
	 */
	public void fixCodeLoginTencent(Activity activity, String scope, com.tencent.tauth.IUiListener listener) {
		listener.onCancel();
	}

	/**
	 * The activity that shows this one: its parent when it is embedded in a group, else itself.
	 */
	public Activity getMainActivity() {
		return this.getParent() != null ? this.getParent() : this;
	}

	/**
	 * The outermost activity, climbing every parent.
	 */
	public Activity getPowerMainActivity() {
		Activity activity = this;
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		return activity;
	}

	/**
	 * Class name of the activity that started this one, or null.
	 */
	public String getPACN() {
		return this.getIntent().getStringExtra(EXTRA_PARENT_ACTIVITY_CLASS_NAME);
	}

	/**
	 * Transition on finish: 0 the system's, 1 fade, 2 slide out to the right, 3 out to the bottom.
	 */
	protected int getActivityFinishAnimationAction() {
		return 0;
	}

	@Override
	public void finish() {
		super.finish();
		switch (this.getActivityFinishAnimationAction()) {
			case 1:
				this.getMainActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case 2:
				this.getMainActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case 3:
				this.getMainActivity().overridePendingTransition(R.anim.no_anim, R.anim.out_to_bottom);
				break;
		}
	}

	@Override
	public void startActivity(Intent intent) {
		intent.putExtra(EXTRA_PARENT_ACTIVITY_CLASS_NAME, this.getClass().getName());
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		intent.putExtra(EXTRA_PARENT_ACTIVITY_CLASS_NAME, this.getClass().getName());
		// An activity nested two levels deep starts through its parent, which then gets the result.
		Activity parent = this.getParent();
		if (parent != null && parent.getParent() != null) {
			parent.startActivityForResult(intent, requestCode);
		} else {
			super.startActivityForResult(intent, requestCode);
		}
	}

	public void startFadeActivity(Intent intent) {
		this.startActivity(intent);
		this.getMainActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public void startFadeActivityForResult(Intent intent, int requestCode) {
		this.startActivityForResult(intent, requestCode);
		this.getMainActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public void startSlideActivity(Intent intent) {
		this.startActivity(intent);
		this.getMainActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Starts the intent as an embedded activity of this group, its class name as the id, and
	 * shows its window in the container in place of what it held.
	 */
	public void startActivityInContainer(Intent intent, ViewGroup container) {
		Window window = this.getLocalActivityManager().startActivity(intent.getComponent().getClassName(), intent);
		View view = window != null ? window.getDecorView() : null;
		if (container != null && view != null) {
			container.removeAllViews();
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && requestCode == this.getActivityHelper().photoRequestCode) {
			this.dispatchPhotoResult(requestCode, data);
		}
		if (this.mSsoHandler != null && requestCode > 0) {
			this.mSsoHandler.a(requestCode, resultCode, data);
		}
	}

	/** A group hands a result that reaches it on to the embedded screen it shows now. */
	protected void handResultOn(int requestCode, int resultCode, Intent data) {
		Activity current = this.getLocalActivityManager().getCurrentActivity();
		if (current instanceof AbstractBaseActivity) {
			((AbstractBaseActivity) current).onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Gets the photo taken by ActivityHelper.startCamera. */
	public void processCropPhoto(int requestCode, Bitmap bitmap) {
	}

	/** Gets the pictures picked by ActivityHelper.startGallery, with whether each is sent as is. */
	public void processGalleryPhotos(int requestCode, ArrayList<String> pathList, ArrayList<Boolean> isOriginalPictureList) {
	}

	/**
	 * Hands a camera or gallery result to processCropPhoto or processGalleryPhotos; picked pictures
	 * are copied to the cache first, so each is a file path.
	 */
	private void dispatchPhotoResult(int requestCode, Intent data) {
		Object photo = data.getExtras() != null ? data.getExtras().get("data") : null;
		if (photo instanceof Bitmap) {
			this.processCropPhoto(requestCode, (Bitmap) photo);
			return;
		}
		ArrayList<Uri> uris = new ArrayList<Uri>();
		if (data.getClipData() != null) {
			for (int i = 0; i < data.getClipData().getItemCount(); i++) {
				uris.add(data.getClipData().getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		ArrayList<String> paths = new ArrayList<String>();
		ArrayList<Boolean> originals = new ArrayList<Boolean>();
		for (Uri uri : uris) {
			File file = new File(this.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
			try {
				InputStream in = this.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				paths.add(file.getPath());
				originals.add(Boolean.TRUE);
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			}
		}
		this.processGalleryPhotos(requestCode, paths, originals);
	}
}
