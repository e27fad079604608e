/*
 * Checks the program's first steps against the server. A cold start routes to the entry screen,
 * and a login reaches MainActivity with its five tabs shown. A wrong password shows the server's
 * message as a toast. Logout from the fifth tab clears the local user and also ends the session on
 * the server.
 */
package com.quadavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.service.BellatroApiService;
import com.quadavik.app.reg.Index2Activity;
import com.quadavik.app.reg.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The program's start: landing screen, login, the five main tabs and logout. */
public class StartTest extends AppTest {

	/**
	 * Logs in with a fixed account; the base class's logIn answers the intent started once the
	 * login completes.
	 */
	Intent logIn(String password) throws InterruptedException {
		return logIn("13800000000", password);
	}

	@Test
	public void freshStartLandsOnTheEntryScreen() throws Exception {
		// Built with no intent, WelcomeActivity forwards to Index2Activity.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(Index2Activity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void loginReachesTheMainScreenWithFiveTabs() throws Exception {
		Intent main = logIn("123456");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		for (int id : new int[] {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5}) {
			assertTrue(activity.findViewById(id).isShown());
		}
		tap(activity.findViewById(R.id.tab_5));
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof TabView5Activity);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_account)).setText("13800000000");
		((EditText) login.findViewById(R.id.edit_password)).setText("wrong");
		tap(login.findViewById(R.id.btn_login));
		// Polls up to 200 times, each time advancing the looper 50 ms and sleeping 20 ms, until a
		// toast appears, since the login's answer does not come back at once.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertEquals("账号或密码错误。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutFromTheFifthTabReturnsToTheEntryScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("123456")).setup().get();
		main.selectTab(5, true);
		Activity tab5 = main.getLocalActivityManager().getCurrentActivity();
		// The session id is kept before logout so it can be sent to the server afterwards.
		String snid = BellatroApiService.getDefault().getUser().snid;
		assertTrue(snid.length() > 0);
		tap(tab5.findViewById(R.id.logout));
		CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
		assertNotNull(confirm);
		// Button 1 is the one that confirms logout, as the following asserts show.
		tap(confirm.getButton(1));
		assertEquals(Index2Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(!BellatroApiService.getDefault().getUser().isLoggedIn());
		// The server ends the session too: a request with it is refused from then on.
		int code = 0;
		// The server may end the session later than the local logout, so the old session id is
		// retried up to 100 times until a request with it gets 403.
		for (int i = 0; i < 100 && code != 403; i++) {
			settle(50);
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl()
					+ "/contacts/findUserContact.do?_SNID=" + snid).openConnection();
			code = c.getResponseCode();
		}
		assertEquals(403, code);
	}
}
