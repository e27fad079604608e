package com.quadavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavik.app.reg.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubApiServer;

/**
 * What the app's tests share: the stand-in server, the host's part, login and waiting for the next
 * screen. Screens are drawn as the launcher draws them (timeline rows need the native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	protected StubApiServer server;
	protected Application app;

	@Before
	public void setUp() throws Exception {
		server = new StubApiServer(0);
		server.start();
		app = RuntimeEnvironment.getApplication();
		// Robolectric keeps static fields from test to test: each test starts with no signed-in service, nor a news service of an earlier test's app.
		org.robolectric.util.ReflectionHelpers.setStaticField(com.bellatro.client.android.service.BellatroApiService.class, "instance", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.bellatro.client.android.news.service.NewsAppServiceImpl.class, "instance", null);
		// Nor a favourites service that made its table in an earlier test's database.
		org.robolectric.util.ReflectionHelpers.setStaticField(com.bellatro.client.android.news.service.CollectionService.class, "instance", null);
		// Nor has it asked for any profile yet: each test's user cache starts empty.
		((java.util.Set<?>) org.robolectric.util.ReflectionHelpers.getStaticField(
				com.bellatro.client.android.jmessage.chat.events.ImSessionHelper.class, "requestedUids")).clear();
		Launcher.hostApp(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper until an activity is started, and answers it. */
	protected Intent nextStarted() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no activity started");
	}

	/** Loads the industries as the start screen does before the user goes on, and waits for the server's answer. */
	protected void loadIndustries(com.bellatro.client.android.app.AbstractBaseActivity activity) throws InterruptedException {
		com.bellatro.client.android.entity.constant.UserIndustryConstant.initRawIndustry(activity, false);
		for (int i = 0; i < 100 && (Boolean) org.robolectric.util.ReflectionHelpers.getStaticField(
				com.bellatro.client.android.entity.constant.UserIndustryConstant.class, "_temp_user_industry_is_loading"); i++) {
			settle(100);
		}
	}

	/** Lets the main looper and the app's worker threads run for about millis. */
	protected void settle(long millis) throws InterruptedException {
		// The server and the app's worker threads run in real time: the wait is real as well.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** Logs in on the login screen as a user does and answers the intent of the screen it opens. */
	protected Intent logIn(String account, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_account)).setText(account);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		// What the login starts, not a start an earlier step left behind.
		shadowOf(app).clearNextStartedActivities();
		tap(login.findViewById(R.id.btn_login));
		return nextStarted();
	}

	/**
	 * Taps a view as a user does: the screen is laid out first, and a view the user can't see or
	 * reach (not shown, or no width or height) fails the test.
	 */
	protected static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		org.junit.Assert.assertTrue("not shown: " + view, view.isShown());
		org.junit.Assert.assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
		view.performClick();
	}

	/** The row at this position of a list as the screen shows it, the list scrolled to it. */
	protected static View shownRow(android.widget.AbsListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The texts a view shows, each on its own line, in layout order. */
	protected static String text(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) sb.append('\n').append(((TextView) view).getText());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) sb.append(text(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}

	/** What another user's device sends the stand-in server. */
	protected String post(String path, String form) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	/** Logs in as the seed's first account and opens the main screen it leads to. */
	protected MainActivity logInToMain() throws InterruptedException {
		return Robolectric.buildActivity(MainActivity.class, logIn("13800000000", "123456")).setup().get();
	}
}
