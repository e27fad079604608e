/*
 * Pays order DD1001 from the buyer's list, reached as a user would from MainActivity's fifth tab
 * and its orders cell, and checks the alert message each payment channel ends with. The pay popup
 * opened by the row's button is kept and reused: choosing Alipay leaves it showing, and UnionPay
 * is then chosen on it. Last, the WeChat result activity is built directly, and the test checks
 * that it shows exactly one more dialog with the same message as UnionPay.
 */
package main.com.bellatro.order_lib.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;
import com.quadavik.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import main.com.bellatro.order_lib.activity.account.AbstractOrderList_Activity;
import main.com.bellatro.order_lib.activity.account.AbstractTabOrder_Activity;
import main.com.bellatro.order_lib.activity.account.TabOrderBuyer_Activity;
import main.com.bellatro.order_lib.activity.account.TabParentOrderList_Activity;

/** Paying an order from its row: each channel ends in the unpaid outcome its stand-in gives. */
public class PaymentTest extends AppTest {

	/**
	 * Message of the most recent AlertDialog Robolectric has recorded; this throws a
	 * NullPointerException if none has been shown yet.
	 */
	String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void payingFromTheListEndsUnpaidOnEachChannel() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000000", "123456")).setup().get();
		tap(main.findViewById(R.id.tab_5));
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_cell_orders));
		TabParentOrderList_Activity orders = Robolectric.buildActivity(TabParentOrderList_Activity.class, nextStarted()).setup().get();
		settle(1000);
		AbstractOrderList_Activity list = (AbstractOrderList_Activity) ((AbstractTabOrder_Activity) orders.getLocalActivityManager()
				.getActivity(TabOrderBuyer_Activity.class.getName())).getLocalActivityManager().getCurrentActivity();
		tap(OrderTest.row(list, "DD1001").findViewById(R.id.order_btn_other));
		PopupWindow pay = shadowOf(app).getLatestPopupWindow();

		tap(pay.getContentView().findViewById(R.id.cell_order_pay_zhifubao));
		tap(pay.getContentView().findViewById(R.id.button_ok));
		settle(300);
		assertEquals("未安装支付宝！", latestMessage());
		// The popup stays open after this failure, which is why the next channel can be chosen on
		// it without tapping the row again.
		assertTrue(pay.isShowing());

		// The same step OrderTest takes before receiveResult, done here before the UnionPay
		// choice.
		OrderTest.hostCurrentTabs(orders);
		tap(pay.getContentView().findViewById(R.id.cell_order_pay_yinlian));
		tap(pay.getContentView().findViewById(R.id.button_ok));
		settle(1000);
		assertEquals("取消支付", latestMessage());

		// The dialogs are counted first so the check below proves the WeChat step adds exactly
		// one, rather than reading an older dialog's message again.
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)
				.putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2)).setup();
		settle(300);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertEquals("取消支付", latestMessage());
	}
}
