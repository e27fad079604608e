/*
 * Exercises four flows of the Me screen through taps, as a user makes them, and checks the outcome
 * in the StubApiServer's records through AccountRoutes or by reflection into its store. On its
 * first call, tap(cell, screen) logs in, opens the Me tab and keeps that screen in me. Each call
 * then taps a cell and builds the activity named by the intent it starts. Assertions on the server
 * come after settle, which gives the app's worker threads real time to send their requests.
 */
package com.quadavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quadavik.app.me.SuccessActivity;
import com.quadavik.app.me.account.ChangePhoneAccountActivity;
import com.quadavik.app.me.auth.UserAuthActivity;
import com.quadavik.app.me.qrcode.BitmapLuminanceSource;
import com.quadavik.app.me.qrcode.MeQRCodeCardActivity;
import com.quadavik.app.me.vip.VipPayInfoActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountRoutes;

/** The Me screen's QR card, verification, VIP and change of phone. */
public class AccountsMeTest extends AppTest {

	/**
	 * The Me tab's activity, filled by the first tap of a test; JUnit makes a new instance for
	 * each test, so each test logs in once.
	 */
	Activity me;

	<T extends Activity> T tap(int cell, Class<T> screen) throws InterruptedException {
		if (me == null) {
			MainActivity main = logInToMain();
			tap(main.findViewById(R.id.tab_5));
			me = main.getLocalActivityManager().getCurrentActivity();
		}
		// Cleared so that nextStarted answers what this tap starts, not an intent left queued by
		// an earlier step.
		shadowOf(app).clearNextStartedActivities();
		tap(me.findViewById(cell));
		Intent next = nextStarted();
		// Fails here, before any screen is built, if the cell opens a different screen.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void qrCardHoldsTheShortLinkToMyProfile() throws Exception {
		MeQRCodeCardActivity card = tap(R.id.me_cell_qrcode, MeQRCodeCardActivity.class);
		// Gives the card screen real time to fetch its link and draw the code before the bitmap is
		// read.
		settle(2500);
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
		// Read as the pure code it is: the finder search of a camera scan misses some valid codes.
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(qr))),
				Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		// The link must be a short link on the test server; the assertion message shows the
		// decoded text if it is not.
		assertTrue(link, link.startsWith(server.baseUrl() + "/s.do?k="));
		// Following the link over HTTP must return a page that names user 10001, the uid of the
		// signed-in account.
		try (InputStream in = new URL(link).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("/down/user/10001/"));
		}
	}

	@Test
	public void verificationSendsTheFormAndCardPhoto() throws Exception {
		UserAuthActivity auth = tap(R.id.me_cell_verification, UserAuthActivity.class);
		tap(auth.findViewById(R.id.submit));
		// Submitting with nothing filled in is refused with the incomplete toast.
		assertEquals(auth.getString(R.string.text_user_auth_incomplete), ShadowToast.getTextOfLatestToast());
		tap(auth.findViewById(R.id.auth_card_image));
		// Tapping the card image starts an activity for result; that request is answered with an
		// 80×50 bitmap in the data extra, the way a camera returns a thumbnail.
		Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
		shadowOf(auth).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888)));
		// With both the photo and the job filled in, the second submit goes through.
		type(auth, R.id.auth_job, "销售总监");
		tap(auth.findViewById(R.id.submit));
		settle(2000);
		JsonObject account = AccountRoutes.account(server, "13800000000");
		assertEquals("销售总监", account.getAsJsonObject("verification").get("job").getAsString());
		// Once the verification is stored, the server's profile carries vAuth 2, and the screen
		// closes.
		assertEquals(2, account.getAsJsonObject("profile").get("vAuth").getAsInt());
		assertTrue(auth.isFinishing());
	}

	@Test
	public void vipPayCreatesAnOrderThatStaysUnpaid() throws Exception {
		// A phone with Alipay, whose stand-in SDK answers unpaid.
		android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
		// Only the package name is set, which is enough for the package manager to report the app
		// as installed.
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(app.getPackageManager()).installPackage(alipay);
		// The server prices the plans: the screen shows and charges its fees.
		((JsonObject) org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(server, "store"), "seed"))
				.getAsJsonArray("vipPlans").get(1).getAsJsonObject().addProperty("fee", 1280);
		VipPayInfoActivity vip = tap(R.id.me_cell_vip, VipPayInfoActivity.class);
		TextView second = (TextView) vip.findViewById(R.id.second_option);
		// Polls up to 100 times 50 ms, about 5 s, until the second option shows the fee set above.
		for (int i = 0; i < 100 && !second.getText().toString().contains("1280"); i++) settle(50);
		// 一年 is checked: a tap unchecks it, and then 支付 orders no plan.
		tap(vip.findViewById(R.id.first_option));
		tap(vip.findViewById(R.id.pay));
		// Paying with no option checked only shows a toast.
		assertEquals(vip.getString(R.string.text_vip_choose_option), ShadowToast.getTextOfLatestToast());
		tap(second);
		tap(vip.findViewById(R.id.pay));
		// The second pay opens a popup window whose total shows the fee 1280 as ￥1,280.
		android.view.View pay = shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals("￥1,280", ((TextView) pay.findViewById(R.id.text_total)).getText().toString());
		tap(pay.findViewById(R.id.button_ok));
		// Gives the order request and the payment answer time to finish before the server's orders
		// are read.
		settle(3000);
		// There must be exactly one order for uid 10001, with msID 2 and paid false, and the
		// dialog must tell the user it is unpaid.
		assertEquals(1, AccountRoutes.memberOrders(server, 10001).size());
		JsonObject order = AccountRoutes.memberOrders(server, 10001).get(0).getAsJsonObject();
		assertEquals(2, order.get("msID").getAsInt());
		assertEquals(false, order.get("paid").getAsBoolean());
		assertEquals(vip.getString(R.string.text_vip_not_paid),
				shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void changePhoneWithTheSmsCode() throws Exception {
		ChangePhoneAccountActivity change = tap(R.id.me_row_change_phone, ChangePhoneAccountActivity.class);
		// 13800000001 is the login of another account used elsewhere in these tests, so the change
		// is refused with the already-bound toast.
		type(change, R.id.phone_input, "13800000001");
		tap(change.findViewById(R.id.send_code));
		settle(2000);
		// The code is read from the server's records for that number, as the SMS would carry it.
		type(change, R.id.code_input, server.verifyCode("13800000001"));
		tap(change.findViewById(R.id.submit));
		settle(2000);
		assertTrue(ShadowToast.showedToast(change.getString(R.string.text_me_change_account_phone_number_is_bind_rmt_account)));
		// A second attempt with a number that no check here finds bound; this time SuccessActivity
		// opens.
		type(change, R.id.phone_input, "13700000055");
		tap(change.findViewById(R.id.send_code));
		settle(2000);
		type(change, R.id.code_input, server.verifyCode("13700000055"));
		tap(change.findViewById(R.id.submit));
		// No settle is needed here, because nextStarted itself runs the looper until an activity
		// is started.
		assertEquals(SuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The account is now found under the new number, with its profile's mobilePhone updated.
		assertEquals("13700000055", AccountRoutes.account(server, "13700000055").getAsJsonObject("profile").get("mobilePhone").getAsString());
	}
}
