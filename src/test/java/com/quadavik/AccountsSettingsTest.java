/*
 * Runs the Me screen's settings rows against the StubApiServer. Each test logs in through the
 * login screen, taps the Me tab and a row, and then checks the screen opened, the dialog or toast
 * shown, or the record the server keeps. me() logs in afresh on every call, so one test can visit
 * the screen as two accounts in turn.
 */
package com.quadavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatro.client.android.app.mywallet.PaySettingsActivity;
import com.bellatro.client.android.news.FeedbackActivity;

import main.com.bellatro.order_lib.activity.mywallet.PasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountRoutes;

/** The settings rows of the Me screen: pay settings, check for updates, change password, feedback. */
public class AccountsSettingsTest extends AppTest {

	/** Logs in and taps the Me tab; answers the Me screen. */
	Activity me(String account, String password) throws InterruptedException {
		// Builds MainActivity from the intent that the login starts.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(account, password)).setup().get();
		tap(main.findViewById(R.id.tab_5));
		return main.getLocalActivityManager().getCurrentActivity();
	}

	<T extends Activity> T tap(Activity me, int row, Class<T> screen) throws InterruptedException {
		// Cleared so that the intent checked is the one this row starts.
		org.robolectric.Shadows.shadowOf(app).clearNextStartedActivities();
		tap(me.findViewById(row));
		android.content.Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void paySettingsGoOnByWhetherAPayPasswordIsSet() throws Exception {
		// The first account is led to PasswordActivity and the second to PaySettingsActivity, the
		// two ways the row goes on.
		tap(me("13800000000", "123456"), R.id.pay_settings, PasswordActivity.class);
		tap(me("13800000001", "654321"), R.id.pay_settings, PaySettingsActivity.class);
	}

	@Test
	public void checkForUpdatesOffersTheServersNewerVersion() throws Exception {
		tap(me("13800000000", "123456").findViewById(R.id.check_update));
		settle(2500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The update dialog's message names the server's version, 1.1.
		assertTrue(((TextView) dialog.findViewById(R.id.text_message)).getText().toString().contains("1.1"));
	}

	@Test
	public void changePasswordChecksTheOldOne() throws Exception {
		ChangePasswordActivity change = tap(me("13800000000", "123456"), R.id.change_password, ChangePasswordActivity.class);
		tap(change.findViewById(R.id.btn_reg_change_password_submit));
		// Empty fields are refused on the screen with a toast.
		assertEquals(change.getString(R.string.reg_input_passwords), ShadowToast.getTextOfLatestToast());
		type(change, R.id.edit_reg_old_password, "000000");
		type(change, R.id.edit_reg_new_password, "newpass1");
		tap(change.findViewById(R.id.btn_reg_change_password_submit));
		settle(2000);
		// A wrong old password is checked by the server, and its message comes back as the toast.
		assertTrue(ShadowToast.showedToast("原密码错误。"));
		// The new password field still holds newpass1, so only the old password is retyped.
		type(change, R.id.edit_reg_old_password, "123456");
		tap(change.findViewById(R.id.btn_reg_change_password_submit));
		settle(2000);
		// The server now stores the new password, and the screen closes.
		assertEquals("newpass1", AccountRoutes.account(server, "13800000000").get("password").getAsString());
		assertTrue(change.isFinishing());
	}

	@Test
	public void feedbackIsSentToTheNewsHost() throws Exception {
		FeedbackActivity feedback = tap(me("13800000000", "123456"), R.id.feedback, FeedbackActivity.class);
		type(feedback, R.id.content, "登录页面很好用");
		tap(feedback.findViewById(R.id.submit));
		settle(2000);
		// A sent feedback shows its toast and finishes the screen.
		assertTrue(ShadowToast.showedToast(feedback.getString(R.string.text_feedback_sent)));
		assertTrue(feedback.isFinishing());
	}
}
