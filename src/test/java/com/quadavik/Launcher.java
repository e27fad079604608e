package com.quadavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatro.client.android.service.BellatroApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubApiServer;

/**
 * The start: does the host's part under Robolectric. It starts the stand-in API server, points the
 * app's base URLs at it, launches the manifest's LAUNCHER activity and follows each activity that
 * is started, printing each screen's visible text and writing its screenshot to target/screens/.
 * -Dstart.activity names the LAUNCHER entry (the app's WelcomeActivity unless it is given).
 * With -Dstart.login=account:password it types them into the login screen, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	private int shots;

	@Test
	public void start() throws Exception {
		StubApiServer server = new StubApiServer(0);
		server.start();
		try {
			hostApp(server);
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
			// Two programs have a launcher entry: the app's (by default) and the news reader's, picked by -Dstart.activity.
			String entry = System.getProperty("start.activity", "com.quadavik.WelcomeActivity");
			for (ResolveInfo info : found) {
				if (info.activityInfo.name.endsWith(entry)) {
					launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				}
			}
			String login = System.getProperty("start.login", "");
			Activity activity = start(launch);
			while (activity != null) {
				Intent next = follow(activity);
				if (next == null && !login.isEmpty()) {
					next = typeLogin(activity, login);
				}
				activity = next == null ? null : start(next);
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * The host's part that every start and test needs: the app's server addresses point at the
	 * stand-in server, the permissions a device grants are granted, embedded activities are hosted,
	 * the phone's SMS inbox (SmsInbox) gets the SMS the server sends, and the phone has a few contacts
	 * (DeviceContacts).
	 */
	static void hostApp(StubApiServer server) {
		BellatroApiService.baseUrl = server.baseUrl();
		BellatroApiService.baseUrl2 = server.baseUrl();
		com.bellatro.client.android.news.service.NewsAppServiceImpl.GLOBAL_DOMAIN = server.baseUrl();
		BellatroApiService.newsServiceUrl = server.baseUrl();
		com.bellatro.client.android.news.service.OfflineDownloadTask.NEWS_SERVICE_DOMAIN = server.baseUrl();
		com.bellatro.client.android.cache.QiniuUploader.cdnHost = server.baseUrl() + "/cdn/";
		com.c.a.d.g.host = server.baseUrl() + "/cdn/";
		com.bellatro.client.android.image.BaseImageLoader.mediaHost = server.baseUrl() + "/media/";
		com.bellatro.client.android.image.ImageLoader2.industryIconHost = server.baseUrl() + "/media/";
		com.bellatro.client.android.cache.ShareHelper.downloadHost = server.baseUrl() + "/";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.READ_CONTACTS);
		DeviceContacts.register();
		hostEmbeddedActivities();
		hostServices();
		SmsInbox.host(server);
	}

	/**
	 * Does what Android does for the services that the app starts and Robolectric only records:
	 * each is created once and given every start, whenever the main looper falls idle.
	 */
	static void hostServices() {
		final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> running = new java.util.HashMap<>();
		android.os.MessageQueue.IdleHandler starter = new android.os.MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				Intent intent;
				while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
					String name = intent.getComponent().getClassName();
					if (!running.containsKey(name)) {
						try {
							running.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create());
						} catch (ClassNotFoundException e) {
							throw new IllegalStateException(e);
						}
					}
					running.get(name).withIntent(intent).startCommand(0, running.size());
				}
				return true;
			}
		};
		starter.queueIdle();
		Looper.getMainLooper().getQueue().addIdleHandler(starter);
	}

	/**
	 * Does what Android does for the activities that a tab group embeds and Robolectric's host
	 * leaves out: SDK 35 asks the SDK sandbox about each of them through a system context that this
	 * host lacks (with that sandbox flag off the framework launches them as before), and Robolectric
	 * answers getParent() from its own record, so each embedded activity is given the group that
	 * the framework attached it to.
	 */
	static void hostEmbeddedActivities() {
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				new com.android.sdksandbox.flags.FeatureFlagsImpl());
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, android.os.Bundle state) {
				Activity group = org.robolectric.util.ReflectionHelpers.getField(activity, "mParent");
				if (group != null) {
					shadowOf(activity).setParent(group);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, android.os.Bundle state) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	private Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the screen do its work, shows it, and answers the next activity it starts, if any. */
	private Intent follow(Activity activity) throws Exception {
		Intent next = settle(activity);
		show(activity);
		return next;
	}

	private Intent settle(Activity activity) throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				shadowOf(Looper.getMainLooper()).idle();
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** On the screen that has the login button: the entry screen opens the login screen, where account and password are typed. */
	private Intent typeLogin(Activity activity, String login) throws Exception {
		View button = find(activity, "btn_login");
		if (button == null) {
			return null;
		}
		View account = find(activity, "edit_account");
		if (account != null) {
			((EditText) account).setText(login.substring(0, login.indexOf(':')));
			((EditText) find(activity, "edit_password")).setText(login.substring(login.indexOf(':') + 1));
		}
		button.performClick();
		Intent next = settle(activity);
		if (next == null) {
			show(activity);
		}
		return next;
	}

	private View find(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		return id == 0 ? null : activity.findViewById(id);
	}

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collect(root, text);
		String name = String.format("%02d-%s", ++shots, activity.getClass().getSimpleName());
		System.out.println("== " + name + text);
		File dir = new File("target/screens");
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void collect(View view, StringBuilder text) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
