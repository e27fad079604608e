/*
 * Drives the app's order lists in Robolectric. openList logs in, builds the tabbed order screen
 * and returns the buyer or seller list, which sits two activity groups deep. The helpers then find
 * a row by order code, read its status, and answer the confirmation dialog and the pay-password
 * popup that row actions open. Each test taps a row's buttons in turn and checks the toast, the
 * started screen or the row's new status. The field orders, set by openList, is the group that
 * hostCurrentTabs and receiveResult act on. The field confirmed carries the last answered dialog
 * from one confirmDialog call to the next.
 */
package main.com.bellatro.order_lib.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bellatro.client.android.dialog.CommonDialog;
import com.quadavik.AppTest;
import com.quadavik.R;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import main.com.bellatro.order_lib.activity.account.AbstractOrderList_Activity;
import main.com.bellatro.order_lib.activity.account.AbstractTabOrder_Activity;
import main.com.bellatro.order_lib.activity.account.TabOrderBuyer_Activity;
import main.com.bellatro.order_lib.activity.account.TabOrderSeller_Activity;
import main.com.bellatro.order_lib.activity.account.TabParentOrderList_Activity;
import main.com.bellatro.order_lib.activity.mywallet.PasswordActivity;
import main.com.bellatro.order_lib.adapter.bean.OrderListItemEntity;
import main.com.bellatro.order_lib.pay.PasswordPopup;

/** My orders: the buyer's and the seller's lists by state and the actions on their rows. */
public class OrderTest extends AppTest {

	/**
	 * Set by each openList call and read later in the same test, so openList must run before
	 * hostCurrentTabs(orders) or shadowOf(orders).receiveResult.
	 */
	TabParentOrderList_Activity orders;

	/**
	 * Logs in and builds the parent order screen, tapping the second tab when seller is true. It
	 * returns the current activity of the chosen tab's own activity group, which is the list shown
	 * in that tab.
	 */
	AbstractOrderList_Activity openList(String account, String password, boolean seller) throws Exception {
		logIn(account, password);
		orders = Robolectric.buildActivity(TabParentOrderList_Activity.class).setup().get();
		if (seller) {
			tap(orders.findViewById(R.id.tab2));
		}
		settle(1000);
		// The tab groups are looked up in the parent's LocalActivityManager with their class names
		// as ids, so the id passed must match the name the parent used for that tab.
		AbstractTabOrder_Activity tabs = (AbstractTabOrder_Activity) orders.getLocalActivityManager().getActivity(
				(seller ? TabOrderSeller_Activity.class : TabOrderBuyer_Activity.class).getName());
		return (AbstractOrderList_Activity) tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** The row of the order with this code, as the list shows it on screen. */
	static View row(AbstractOrderList_Activity list, String code) {
		// Walks the adapter positions in order and returns the first one whose item has this order
		// code. Null items are passed over, and a code not in the list ends in the AssertionError
		// below rather than in a null row.
		ListAdapter adapter = list.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) != null && code.equals(((main.com.bellatro.order_lib.adapter.bean.OrderListItemEntity) adapter.getItem(i)).getOrderCode())) {
				return shownRow(list.getListView(), i);
			}
		}
		throw new AssertionError("no row " + code);
	}

	/**
	 * The host's part: Android's ActivityGroup.getCurrentActivity() is the group's current embedded
	 * activity, Robolectric's answers only what it was told.
	 */
	static void hostCurrentTabs(android.app.ActivityGroup group) {
		// Copies the current activity of the group's LocalActivityManager into the group's
		// Robolectric shadow. When that activity is itself a group, it does the same one level
		// down, so for orders both the parent and the tab group answer getCurrentActivity with
		// their embedded activity.
		android.app.Activity current = group.getLocalActivityManager().getCurrentActivity();
		((org.robolectric.shadows.ShadowActivityGroup) org.robolectric.shadow.api.Shadow.extract(group)).setCurrentActivity(current);
		// Recursion stops at the first current activity that is not an ActivityGroup, such as the
		// order list inside a tab group; a null current activity also stops it, since instanceof
		// is false for null.
		if (current instanceof android.app.ActivityGroup) {
			hostCurrentTabs((android.app.ActivityGroup) current);
		}
	}

	String status(AbstractOrderList_Activity list, String code) {
		// row is looked up again on every call, so after the list reloads the new view is read
		// rather than an old one.
		return ((TextView) row(list, code).findViewById(R.id.order_text_status_subtitle)).getText().toString();
	}

	/** Asserts the row's status, giving the list some seconds to reload after an action. */
	void assertStatus(String expected, AbstractOrderList_Activity list, String code) throws Exception {
		// Polls up to 50 times, with settle(100) between reads, and stops as soon as the text
		// matches. If it never matches, the assertEquals below fails showing the last status read;
		// a row that has vanished fails with row's AssertionError instead.
		for (int i = 0; i < 50 && !expected.equals(status(list, code)); i++) {
			settle(100);
		}
		assertEquals(expected, status(list, code));
	}

	/** Waits for the confirmation the tap asks for and confirms it. */
	void confirmDialog() throws Exception {
		// Waits up to 60 rounds of settle(100) for the latest dialog to be a showing CommonDialog
		// other than the one answered last. Without the confirmed check, a second call in the same
		// test could tap the old dialog again before the new one appears.
		for (int i = 0; i < 60 && !(ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog() != confirmed); i++) {
			settle(100);
		}
		// Taken after the wait even if the wait ran out, so a latest dialog that is not a
		// CommonDialog fails with a ClassCastException on the next line.
		confirmed = ShadowDialog.getLatestDialog();
		tap(((CommonDialog) confirmed).getButton(1));
		settle(700);
	}

	/** The confirmation answered last. */
	android.app.Dialog confirmed;

	void typePassword(String password) throws Exception {
		// Waits up to 30 rounds of settle(100) for the application's latest popup window to be a
		// PasswordPopup. If none appears, the cast below gives null and setText throws a
		// NullPointerException.
		for (int i = 0; i < 30 && !(shadowOf(app).getLatestPopupWindow() instanceof PasswordPopup); i++) {
			settle(100);
		}
		PasswordPopup popup = (PasswordPopup) shadowOf(app).getLatestPopupWindow();
		// Only the text is set and nothing is tapped. The seller test calls this twice: the second
		// call takes whichever PasswordPopup is latest by then and replaces 111111 with 888888 in
		// it.
		popup.passwordInput.setText(password);
		settle(700);
	}

	@Test
	public void buyerRemindsAndConfirmsReceiptAfterSettingAPayPassword() throws Exception {
		AbstractOrderList_Activity list = openList("13800000000", "123456", false);
		// The buyer account starts with nine orders, and the codes looked up below must be among
		// them.
		assertEquals(9, list.getListView().getAdapter().getCount());

		tap(row(list, "DD1002").findViewById(R.id.order_btn_other));
		confirmDialog();
		assertEquals("提醒发货成功", ShadowToast.getTextOfLatestToast());

		// Confirming DD1003's action starts the pay-password screen. The test fills that screen
		// in, submits it and hands its result back, after which a second confirmation and the
		// password follow.
		tap(row(list, "DD1003").findViewById(R.id.order_btn_other));
		confirmDialog();
		// The started intent is kept because receiveResult below must be given the same intent, so
		// that Robolectric can match the result with its request.
		Intent setPassword = nextStarted();
		PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, setPassword).setup().get();
		((EditText) password.findViewById(R.id.edit_reg_pay_password)).setText("123456");
		((EditText) password.findViewById(R.id.edit_reg_pay_password_confirm)).setText("123456");
		tap(password.findViewById(R.id.btn_reg_pay_password_submit));
		settle(700);
		// Done before receiveResult so that each group answers getCurrentActivity with its
		// embedded activity while the result is handled.
		hostCurrentTabs(orders);
		shadowOf(orders).receiveResult(setPassword, Activity.RESULT_OK, shadowOf(password).getResultIntent());
		// A new confirmation is expected after the result; the confirmed field keeps this call
		// from answering the first one again.
		confirmDialog();
		typePassword("123456");
		assertStatus("交易成功", list, "DD1003");
	}

	@Test
	public void sellerChangesThePriceShipsAndAgreesToARefundWithThePayPassword() throws Exception {
		AbstractOrderList_Activity list = openList("13800000001", "654321", true);
		assertEquals(9, list.getListView().getAdapter().getCount());

		tap(row(list, "DD1001").findViewById(R.id.order_btn_other));
		UpdateOrderPriceActivity price = Robolectric.buildActivity(UpdateOrderPriceActivity.class, nextStarted()).setup().get();
		((EditText) price.findViewById(R.id.order_edittext_price_update)).setText("abc");
		tap(price.findViewById(R.id.order_btn_update_money));
		assertEquals(price.getString(R.string.order_price_input_hint), ShadowToast.getTextOfLatestToast());
		((EditText) price.findViewById(R.id.order_edittext_price_update)).setText("500");
		// The default locale is switched only around the submit tap and restored right after it.
		// The price 500 is therefore submitted under French defaults, while later steps run in the
		// previous locale.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE); // a device whose decimal mark is a comma
		tap(price.findViewById(R.id.order_btn_update_money));
		Locale.setDefault(before);
		settle(1000);
		// After the list reloads, the row's amount reads ￥500, the price just submitted.
		assertEquals("￥500", ((TextView) row(list, "DD1001").findViewById(R.id.order_text_moneys)).getText().toString());

		tap(row(list, "DD1002").findViewById(R.id.order_btn_other));
		ShipCertificateActivity ship = Robolectric.buildActivity(ShipCertificateActivity.class, nextStarted()).setup().get();
		((EditText) ship.findViewById(R.id.order_delivery_no)).setText("SF123");
		tap(ship.findViewById(R.id.order_btn_confirm_ship));
		settle(1000);
		assertStatus("等待买家收货", list, "DD1002");

		tap(row(list, "DD1005").findViewById(R.id.order_btn_other));
		confirmDialog();
		typePassword("111111");
		// A wrong password gives the error toast and leaves DD1005's status unchanged, so the
		// right password can be typed into the latest PasswordPopup next.
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		assertStatus("买家申请退款", list, "DD1005");
		typePassword("888888");
		assertStatus("退款成功", list, "DD1005");
	}

	/** Opens the order's detail as a tap on its row does. */
	OrderDetailActivity detail(AbstractOrderList_Activity list, String code) throws Exception {
		// Clicks every row whose code matches, passing a null view and the position as the id.
		// Unlike row, items are not null-checked here, so a null item throws a
		// NullPointerException. The detail screen is then built from the intent the click started.
		for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
			if (code.equals(((OrderListItemEntity) list.getListView().getAdapter().getItem(i)).getOrderCode())) {
				list.getListView().performItemClick(null, i, i);
			}
		}
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted()).setup().get();
		settle(800);
		return detail;
	}

	@Test
	public void buyerCancelsWithAReasonAsksForARefundAndDeletesAFinishedOrder() throws Exception {
		AbstractOrderList_Activity list = openList("13800000000", "123456", false);

		tap(detail(list, "DD1001").findViewById(R.id.order_detail_secondary));
		settle(800);
		CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, nextStarted()).setup().get();
		settle(800);
		// Four cancel reasons are listed. Submit is tapped without choosing one and still gives
		// the success toast.
		assertEquals(4, cancel.getListView().getAdapter().getCount());
		tap(cancel.findViewById(R.id.order_btn_cancel_submit));
		settle(800);
		assertEquals(cancel.getString(R.string.cancel_order_cause_commint_success), ShadowToast.getTextOfLatestToast());
		assertStatus("订单已取消", list, "DD1001");

		tap(detail(list, "DD1002").findViewById(R.id.order_detail_secondary));
		ApplyForRefundActivity refund = Robolectric.buildActivity(ApplyForRefundActivity.class, nextStarted()).setup().get();
		EditText amount = (EditText) refund.findViewById(R.id.order_refund_amount_edit);
		// The refund amount starts at 420. Entering 500, which is above it, is refused with the
		// toast checked below; 200 is then accepted and the row's status changes.
		assertEquals("420", amount.getText().toString());
		amount.setText("500");
		((EditText) refund.findViewById(R.id.order_refund_reason_edit)).setText("少发了一个");
		tap(refund.findViewById(R.id.order_btn_apply_refund));
		settle(800);
		assertEquals("退款金额须大于0且不超过实付金额", ShadowToast.getTextOfLatestToast());
		amount.setText("200");
		tap(refund.findViewById(R.id.order_btn_apply_refund));
		settle(1000);
		assertStatus("买家申请退款", list, "DD1002");

		tap(row(list, "DD1004").findViewById(R.id.order_btn_del));
		confirmDialog();
		// Deleting DD1004 after confirmation takes the list from nine rows to eight.
		assertEquals(8, list.getListView().getAdapter().getCount());
	}
}
