/*
 * Exercises the app's web-page and background features against the server. A page's JavaScript
 * interface opens the marketing-service form and its fee payment, and the message centre turns
 * pushes into notifications only while the process is in the background. The share dialog is
 * driven on each channel, and a cloud upload renews a refused token. Every test logs in first.
 * Dialogs and popups are found as the latest one shown, so the steps must run in the order
 * written.
 */
package com.quadavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatro.client.android.service.BellatroApiService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Web pages: a page's script applies for a marketing service, the fee is ordered and left unpaid. */
public class WebTest extends AppTest {

	@Test
	public void pageAppliesForMarketingServiceAndPaysItsFee() throws Exception {
		logInToMain();
		// Registers a package under Alipay's package name, so any check for that app on this
		// device finds it installed.
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(app.getPackageManager()).installPackage(alipay);
		Intent intent = new Intent(app, WebContentActivity.class).putExtra("extra_url", server.baseUrl() + "/h5/activity/detail.html?id=7");
		WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, intent).setup().get();
		// The object the page registered as jsInterface is called directly, as the page's script
		// would call it.
		WebContentActivity.JavaScriptInterface js = (WebContentActivity.JavaScriptInterface) shadowOf(page.webView).getJavascriptInterface("jsInterface");

		// Mode 1 only submits; an empty name keeps the submit button off.
		js.applyMarketingService("精准推送", 1, 3, 13);
		settle(200);
		Dialog form = ShadowDialog.getLatestDialog();
		assertEquals("精准推送", ((TextView) form.findViewById(R.id.text_title)).getText().toString());
		((EditText) form.findViewById(R.id.edit_name)).setText("");
		// An empty name must leave the commit button disabled.
		assertFalse(form.findViewById(R.id.btn_commit).isEnabled());
		((EditText) form.findViewById(R.id.edit_name)).setText("张伟");
		((EditText) form.findViewById(R.id.edit_mobile_phone)).setText("13800000000");
		tap(form.findViewById(R.id.btn_commit));
		settle(1000);
		// After a successful submit the form closes and an alert reports success.
		assertFalse(form.isShowing());
		assertEquals(page.getString(R.string.text_submit_successfully), latestMessage());

		// Mode 0 goes on to the fee the server priced, ordered and answered unpaid by the payment stand-in.
		js.applyMarketingService("店铺推广", 0, 3, 12);
		settle(200);
		form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.edit_name)).setText("张伟");
		((EditText) form.findViewById(R.id.edit_mobile_phone)).setText("13800000000");
		tap(form.findViewById(R.id.btn_commit));
		settle(1000);
		PopupWindow pay = shadowOf(app).getLatestPopupWindow();
		assertTrue(pay.isShowing());
		// The popup's total shows 99.5, the fee the server priced for this service.
		assertTrue(((TextView) pay.getContentView().findViewById(R.id.text_total)).getText().toString().contains("99.5"));
		tap(pay.getContentView().findViewById(R.id.cell_order_pay_zhifubao));
		tap(pay.getContentView().findViewById(R.id.button_ok));
		settle(1500);
		// Choosing Alipay and confirming ends in an unpaid result, so the alert asks for the
		// service fee first.
		assertEquals("申请失败\n请先支付服务费", latestMessage());

		// By UnionPay the fee is ordered too, and its stand-in's cancel is told as unpaid.
		Dialog alipayAnswer = ShadowAlertDialog.getLatestDialog();
		js.applyMarketingService("店铺推广", 0, 3, 12);
		settle(200);
		form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.edit_name)).setText("张伟");
		((EditText) form.findViewById(R.id.edit_mobile_phone)).setText("13800000000");
		form.findViewById(R.id.btn_commit).performClick();
		settle(1000);
		pay = shadowOf(app).getLatestPopupWindow();
		pay.getContentView().findViewById(R.id.cell_order_pay_yinlian).performClick();
		pay.getContentView().findViewById(R.id.button_ok).performClick();
		settle(1500);
		// A different latest dialog shows that the message checked next comes from the UnionPay
		// attempt.
		assertTrue(ShadowAlertDialog.getLatestDialog() != alipayAnswer);
		assertEquals("申请失败\n请先支付服务费", latestMessage());
	}

	@Test
	public void messageCentreNotifiesInTheBackgroundAndOpensWhatThePushNames() throws Exception {
		logInToMain();
		settle(300);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		JSONObject newBid = new JSONObject().put("type", 9).put("id", 1).put("title", "新报价").put("content", "你的采购收到1条报价");
		com.bellatro.client.android.badge.CallbackRegistry pushes = BellatroApiService.getDefault().getUser().mMessageCentre.getCallbacks();

		// In the foreground the push posts nothing.
		pushes.notifyActionPush(newBid);
		settle(200);
		// With the app in the foreground the push must post no notification.
		assertEquals(0, shadowOf(notifications).size());

		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		// The process list now reports the app's own process as background, so pushes from here on
		// are shown as notifications.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
		// This system event is expected to give one of the two notifications counted below.
		cn.jpush.im.android.eventbus.EventBus.getDefault().post(new com.quadavik.model.SystemNotifyEvent(12, "下线通知", "你的账号在另一台设备登录"));
		// Another account bids on purchase 1: the server pushes the new bid to its owner, signed in here.
		String snid = new JSONObject(post("/user/signIn.do", "Account=13700000003&Password=333333")).getJSONObject("Set-Cookie").getString("_SNID");
		post("/purchase/common.do?method=deployBid", "_SNID=" + snid + "&purchaseId=1&productName=%E5%88%B9%E8%BD%A6%E7%89%87&bidPrice=12");
		// Waits up to 50 rounds of 100 ms for both notifications to be posted.
		for (int i = 0; i < 50 && shadowOf(notifications).size() < 2; i++) settle(100);
		assertEquals(2, shadowOf(notifications).size());
		// Notification 100000 is the bid's; its saved intent, handed to MainActivity, must open
		// the detail of purchase 1.
		Notification bid = shadowOf(notifications).getNotification(100000);
		Intent opened = shadowOf(bid.contentIntent).getSavedIntent();
		Robolectric.buildActivity(MainActivity.class, opened).setup();
		Intent purchase = nextStarted();
		assertEquals(com.quadavik.app.purchase.MyPurchaseDetailActivity.class.getName(), purchase.getComponent().getClassName());
		assertEquals(1, purchase.getIntExtra("extra_purchaseId", 0));
	}

	/** Taps the share dialog's tile at position (0 Moments, 1 Weibo, 2 Qzone, 3 WeChat, 4 QQ, 5 LinkedIn) and answers the toast. */
	String shareOn(WebContentActivity page, int position) throws Exception {
		// Opens the share dialog, taps the tile at the given grid position and answers the latest
		// toast.
		tap(page.findViewById(R.id.nav_right_text));
		GridView tiles = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
		tap(shownRow(tiles, position).findViewById(R.id.share_layout));
		settle(200);
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void pageSharesOnEveryChannelWithTheStandInsOutcome() throws Exception {
		logInToMain();
		Intent intent = new Intent(app, WebContentActivity.class).putExtra("extra_url", server.baseUrl() + "/h5/theme.html").putExtra("extra_theme_id", 7);
		WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, intent).setup().get();
		// QQ and Weibo end cancelled, while WeChat reports that it is not installed.
		assertEquals("分享已取消", shareOn(page, 4));
		assertEquals("你还没有安装微信", shareOn(page, 3));
		assertEquals("分享已取消", shareOn(page, 1));
		// LinkedIn signs in first; once it has, it takes the share.
		com.bellatro.client.android.entity.connect.LinkedInConnect.clear(page, page.getCurrentUser().uid);
		shareOn(page, 5);
		assertEquals(LinkedInLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		com.bellatro.client.android.entity.connect.LinkedInConnect.getInstance().mAccessToken = "li-token";
		// Setting and keeping a token acts as a finished sign-in, so the next LinkedIn share is
		// accepted.
		com.bellatro.client.android.entity.connect.LinkedInConnect.keepAccessToken(page, page.getCurrentUser().uid, true);
		assertEquals("分享成功", shareOn(page, 5));
	}

	@Test
	public void pictureUploadRenewsARefusedTokenAndIsServedBack() throws Exception {
		MainActivity main = logInToMain();
		// A token the cloud store did not issue (kept from an earlier session) is refused, renewed and the upload retried.
		app.getSharedPreferences("__local_qiniu_token_10001", 0).edit().putString("token", "stale").commit();
		final String[] key = new String[1];
		// The callback stores either the uploaded key or a failure text, so the assert below shows
		// which happened.
		main.getQiniuUploadHelper().uploadBytes(new byte[] {7, 8, 9}, 1, new com.c.a.d.e() {
			@Override
			public void a(String uploaded, com.c.a.b.j info, JSONObject response) {
				key[0] = info.a() ? uploaded : "failed " + info.a;
			}
		}, null);
		// Waits up to 50 rounds of 100 ms for the callback.
		for (int i = 0; i < 50 && key[0] == null; i++) {
			settle(100);
		}
		// The key is built from the user id 10001 and the number 1 passed to uploadBytes.
		assertEquals("user_avatar/10001_1.jpg", key[0]);
		// Reading the key back from the CDN host proves the bytes sent were stored unchanged.
		java.io.InputStream served = new java.net.URL(com.bellatro.client.android.cache.QiniuUploader.cdnHost + key[0]).openStream();
		assertArrayEquals(new byte[] {7, 8, 9}, served.readAllBytes());
		served.close();
	}

	/**
	 * Answers the message of the most recent alert dialog; the caller must have shown one first.
	 */
	static String latestMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}
}
