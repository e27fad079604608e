/*
 * Drives the account screens end to end under Robolectric against the stub server that AppTest
 * holds. Each test builds an activity, types into its fields and taps buttons, then follows the
 * next started intent into the screen that intent names. open joins those two steps and first
 * asserts that the intent targets the expected class, so a wrong navigation fails at that step
 * rather than later on a cast. Results are checked on screen through toasts and dialogs, and in
 * the server's stored account records read through AccountRoutes.
 */
package com.quadavik.app.reg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountRoutes;

/** Sign-up, the sign-in states that lead through activation and profile, and the passwords. */
public class AccountsRegTest extends AppTest {

	<T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails with the expected and actual class names when navigation went elsewhere; an intent
		// with no component throws here instead.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so its views are ready for
		// typing and tapping when it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Casts without checking: the id must name an EditText in the activity's layout, or a
	 * ClassCastException ends the test.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void phoneSignUpWithCodeAndNameThenIndustry() throws Exception {
		Index2Activity index = Robolectric.buildActivity(Index2Activity.class).setup().get();
		// The industry list is loaded from the entry screen before sign-up reaches the industry
		// spinner, which later selects position 1.
		loadIndustries(index);
		tap(index.findViewById(R.id.btn_register));
		RegisterActivity register = open(RegisterActivity.class, nextStarted());
		// Submitting the empty form first checks validation, which must toast the
		// account-and-password prompt.
		tap(register.findViewById(R.id.btn_reg_submit));
		assertEquals(register.getString(R.string.reg_input_account_password), ShadowToast.getTextOfLatestToast());
		type(register, R.id.edit_reg_account, "13700000009");
		type(register, R.id.edit_reg_password, "pass99");
		type(register, R.id.edit_reg_name, "吴敏");
		tap(register.findViewById(R.id.btn_reg_send_code));
		settle(2000);
		// The code is read from the stub server's record for this number only after settle, so it
		// matches the code the send request created.
		type(register, R.id.edit_reg_code, server.verifyCode("13700000009"));
		tap(register.findViewById(R.id.btn_reg_submit));
		ImproveRegistPhoneUserInfoStep2Activity industry = open(ImproveRegistPhoneUserInfoStep2Activity.class, nextStarted());
		// The spinner is set straight on the field, and the later check compares the stored
		// personIUCode with the one the current user now holds.
		industry.industrySpinner.setSelection(1);
		tap(industry.findViewById(R.id.btn_reg_step2_submit));
		// The main screen intent is taken here, so it is the one started by submit; it is launched
		// only after the server checks.
		Intent main = nextStarted();
		assertEquals("吴敏", AccountRoutes.account(server, "13700000009").getAsJsonObject("profile").get("chineseName").getAsString());
		assertEquals(industry.getCurrentUser().personIUCode,
				AccountRoutes.account(server, "13700000009").getAsJsonObject("profile").get("personIUCode").getAsString());

		// The sign-up ends on the main screen with the invitation to find friends in the phone's contacts.
		Robolectric.buildActivity(MainActivity.class, main).setup();
		// button_ok on the latest dialog accepts the find-friends invitation shown once the main
		// screen is set up.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
		com.quadavik.AddContacts2Activity add = open(com.quadavik.AddContacts2Activity.class, nextStarted());
		// The upload screen is started by the contacts screen itself, so its intent is read from
		// that activity's shadow and not through nextStarted.
		open(UploadMatchContactsViewActivity.class, shadowOf(add).getNextStartedActivity());
		RecommendUserListActivity recommend = open(RecommendUserListActivity.class, nextStarted());
		settle(2500);
		// At least two rows are needed for the two contact users checked next.
		assertEquals(true, recommend.userAdapter.getCount() >= 2);
		// The phone's contacts that are users come first: 赵强 and 张伟.
		String names = "";
		// Each name is followed by one space, so startsWith on "A B " matches exactly the first
		// two rows in either order; for example, rows A, B and C give "A B C ".
		for (int i = 0; i < recommend.userAdapter.getCount(); i++) names += recommend.userAdapter.getUserBean(i).mChineseName + " ";
		// The joined names are the message, so a failure shows the actual order.
		assertEquals(names, true, names.startsWith("赵强 张伟 ") || names.startsWith("张伟 赵强 "));
		// The navigation bar's right text leaves the recommendations for the industry
		// recommendation list.
		tap(recommend.getNavigationBarHelper().rightText);
		assertEquals(com.quadavik.IndustryRecommendHomeListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void notActivatedPhoneFillsTheSmsCode() throws Exception {
		// Signing in with this not yet activated phone account opens step 1 of the phone profile,
		// not main, and open asserts that.
		ImproveRegistPhoneUserInfoStep1Activity step1 = open(ImproveRegistPhoneUserInfoStep1Activity.class, logIn("13700000001", "111111"));
		settle(2500);
		// After settle, the step 1 screen must have filled the code field itself with the server's
		// current code for this number.
		assertEquals(server.verifyCode("13700000001"), step1.validateCodeView.getText().toString());
		tap(step1.findViewById(R.id.btn_reg_step1_next));
		open(ImproveRegistPhoneUserInfoStep2Activity.class, nextStarted());
		assertEquals(true, AccountRoutes.account(server, "13700000001").get("activated").getAsBoolean());
	}

	@Test
	public void incompleteProfileAndEmailActivation() throws Exception {
		// Industries are loaded first, as in the phone sign-up, before the profile screen is
		// reached.
		loadIndustries(Robolectric.buildActivity(Index2Activity.class).setup().get());
		// This account's profile is incomplete, so sign-in lands on the profile screen, where only
		// the name is filled.
		ImproveRegistUserInfoActivity improve = open(ImproveRegistUserInfoActivity.class, logIn("13700000002", "222222"));
		type(improve, R.id.edit_reg_improve_name, "郑红");
		tap(improve.findViewById(R.id.btn_reg_improve_submit));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("郑红", AccountRoutes.account(server, "13700000002").getAsJsonObject("profile").get("chineseName").getAsString());

		// An email account that is not yet activated is sent to the email activation screen.
		ActiveEmailAcountActivity active = open(ActiveEmailAcountActivity.class, logIn("zhaolei@example.com", "444444"));
		tap(active.findViewById(R.id.btn_reg_active_email_done));
		String notActivated = active.getString(R.string.code_judgment_account_no_activate);
		// Polls up to 50 times with settle(100) for the not-activated toast; String.valueOf turns
		// a missing toast's null into text, so the loop runs even before any toast.
		for (int i = 0; i < 50 && !String.valueOf(ShadowToast.getTextOfLatestToast()).contains(notActivated); i++) {
			settle(100);
		}
		// Checked again after the loop, because the loop simply stops when its 50 rounds run out.
		assertEquals(true, ShadowToast.getTextOfLatestToast().contains(notActivated));
		// Opening the activation address on the stub server activates the account, so the second
		// tap on done must lead to main.
		new URL(server.baseUrl() + "/user/activate.do?account=zhaolei@example.com&key=5e1d").openStream().close();
		tap(active.findViewById(R.id.btn_reg_active_email_done));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void forgotPasswordByPhoneAndByEmail() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_account, "13800000001");
		type(login, R.id.edit_password, "wrong1");
		tap(login.findViewById(R.id.btn_login));
		settle(2000);
		tap(login.findViewById(R.id.btn_login));
		settle(2000);
		// After two failed sign-ins, the latest dialog's positive button opens the password reset.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
		ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, nextStarted());
		tap(forget.findViewById(R.id.btn_reg_forget_send_code));
		settle(2000);
		// The leading x makes the code wrong, so the rejection toast is checked before the right
		// code is sent.
		type(forget, R.id.edit_reg_forget_code, "x" + server.verifyCode("13800000001"));
		type(forget, R.id.edit_reg_forget_password, "abc999");
		tap(forget.findViewById(R.id.btn_reg_forget_submit));
		settle(2000);
		assertEquals("验证码错误。", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.edit_reg_forget_code, server.verifyCode("13800000001"));
		tap(forget.findViewById(R.id.btn_reg_forget_submit));
		settle(2000);
		// The server record must now hold the new password exactly as typed.
		assertEquals("abc999", AccountRoutes.account(server, "13800000001").get("password").getAsString());

		tap(forget.findViewById(R.id.text_reg_forget_by_email));
		ForgetPasswordForEmailActivity byEmail = open(ForgetPasswordForEmailActivity.class, nextStarted());
		type(byEmail, R.id.edit_reg_forget_email, "wangfang@example.com");
		tap(byEmail.findViewById(R.id.btn_reg_forget_email_submit));
		settle(2000);
		// The mail to this address must carry the server's current code for it as a code=
		// parameter.
		assertEquals(true, server.mail("wangfang@example.com").contains("code=" + server.verifyCode("wangfang@example.com")));
	}

	@Test
	public void qqWeiboAndLinkedInSignIn() throws Exception {
		Index2Activity index = Robolectric.buildActivity(Index2Activity.class).setup().get();
		index.getCurrentUser().setLogin(false); // signed out, as the entry screen's user is
		tap(index.findViewById(R.id.btn_qq_login));
		assertEquals(index.getString(R.string.reg_third_login_cancelled), ShadowToast.getTextOfLatestToast());
		// Resetting toasts before the Weibo tap keeps the QQ toast from passing the next check.
		ShadowToast.reset();
		tap(index.findViewById(R.id.btn_weibo_login));
		assertEquals(index.getString(R.string.reg_third_login_cancelled), ShadowToast.getTextOfLatestToast());
		tap(index.findViewById(R.id.btn_linkedin_login));
		Intent page = nextStarted();
		com.quadavik.LinkedInLoginActivity linkedIn = open(com.quadavik.LinkedInLoginActivity.class, page);
		// LinkedIn's page sends the user back to the callback address with a code.
		android.webkit.WebView web = (android.webkit.WebView) linkedIn.findViewById(R.id.web_view);
		// Calling the WebViewClient's shouldOverrideUrlLoading with the callback address plays
		// LinkedIn's redirect without loading a page; only the code after "?code=" changes between
		// calls.
		String callback = com.bellatro.client.android.entity.connect.LinkedInConnect.Constants.OAUTH_CALLBACK_URL + "?code=";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback + "li-unknown");
		// A code that matches no account leads to UserAccountActivity.
		assertEquals(UserAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback + "li-wangfang");
		// A known code signs in and lands on main as uid 10003.
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(10003L, linkedIn.getCurrentUser().uid);
		// Signed in, the page binds the LinkedIn account instead.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback + "li-wf2");
		// Waits up to 30 rounds of settle(100) for the page to finish after binding.
		for (int i = 0; i < 30 && !linkedIn.isFinishing(); i++) settle(100);
		assertEquals("li-wf2", AccountRoutes.account(server, "wangfang@example.com").getAsJsonObject("bindings").get("linkedInId").getAsString());
		assertEquals(true, linkedIn.isFinishing());
	}
}
