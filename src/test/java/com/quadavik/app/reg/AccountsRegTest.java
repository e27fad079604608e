package com.quadavik.app.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountRoutes;

/** Sign-up, the sign-in states that lead through activation and profile, and the passwords. */
public class AccountsRegTest extends AppTest {

	<T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void phoneSignUpWithCodeAndNameThenIndustry() throws Exception {
		Index2Activity index = Robolectric.buildActivity(Index2Activity.class).setup().get();
		// The industries, as the start screen loads them.
		com.bellatro.client.android.entity.constant.UserIndustryConstant.initRawIndustry(index, false);
		index.findViewById(R.id.btn_register).performClick();
		RegisterActivity register = open(RegisterActivity.class, nextStarted());
		register.findViewById(R.id.btn_reg_submit).performClick();
		assertEquals(register.getString(R.string.reg_input_account_password), ShadowToast.getTextOfLatestToast());
		type(register, R.id.edit_reg_account, "13700000009");
		type(register, R.id.edit_reg_password, "pass99");
		type(register, R.id.edit_reg_name, "吴敏");
		register.findViewById(R.id.btn_reg_send_code).performClick();
		settle(700);
		type(register, R.id.edit_reg_code, server.verifyCode("13700000009"));
		register.findViewById(R.id.btn_reg_submit).performClick();
		ImproveRegistPhoneUserInfoStep2Activity industry = open(ImproveRegistPhoneUserInfoStep2Activity.class, nextStarted());
		industry.industrySpinner.setSelection(1);
		industry.findViewById(R.id.btn_reg_step2_submit).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("吴敏", AccountRoutes.account(server, "13700000009").getAsJsonObject("profile").get("chineseName").getAsString());
		assertEquals(industry.getCurrentUser().personIUCode,
				AccountRoutes.account(server, "13700000009").getAsJsonObject("profile").get("personIUCode").getAsString());
	}

	@Test
	public void notActivatedPhoneFillsTheSmsCode() throws Exception {
		ImproveRegistPhoneUserInfoStep1Activity step1 = open(ImproveRegistPhoneUserInfoStep1Activity.class, logIn("13700000001", "111111"));
		settle(1000);
		assertEquals(server.verifyCode("13700000001"), step1.validateCodeView.getText().toString());
		step1.findViewById(R.id.btn_reg_step1_next).performClick();
		open(ImproveRegistPhoneUserInfoStep2Activity.class, nextStarted());
		assertEquals(true, AccountRoutes.account(server, "13700000001").get("activated").getAsBoolean());
	}

	@Test
	public void incompleteProfileAndEmailActivation() throws Exception {
		ImproveRegistUserInfoActivity improve = open(ImproveRegistUserInfoActivity.class, logIn("13700000002", "222222"));
		type(improve, R.id.edit_reg_improve_name, "郑红");
		improve.findViewById(R.id.btn_reg_improve_submit).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("郑红", AccountRoutes.account(server, "13700000002").getAsJsonObject("profile").get("chineseName").getAsString());

		ActiveEmailAcountActivity active = open(ActiveEmailAcountActivity.class, logIn("zhaolei@example.com", "444444"));
		active.findViewById(R.id.btn_reg_active_email_done).performClick();
		settle(700);
		assertEquals(true, ShadowToast.getTextOfLatestToast().contains(active.getString(R.string.code_judgment_account_no_activate)));
		new URL(server.baseUrl() + "/user/activate.do?account=zhaolei@example.com&key=5e1d").openStream().close();
		active.findViewById(R.id.btn_reg_active_email_done).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
