/*
 * Robolectric tests cover accurate push: publishing a purchase and pushing it to chosen receivers,
 * the push history with reached and clicking users, editing a rejected push's contents, and a
 * product's promoted users. open checks the started class and builds the screen from its intent.
 * pick chooses a filter dialog item, pay goes through the pay popup, and rows gives a list
 * screen's text for contains checks. Requests sent are read from the records of the server's
 * timeline routes.
 */
package com.quadavik.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;
import com.quadavik.app.product.MyProductResultActivity;
import com.quadavik.app.product.spread.PotentialUserListChooseActivity;
import com.quadavik.app.product.spread.SpreadProductUserListActivity;
import com.quadavik.app.purchase.PublishPurchaseActivity;
import com.quadavik.app.purchase.PurchasePlazaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TimelineRoutes;

/** Promotion: accurate push after publishing a purchase, its history and contents, and a product's promoted users. */
public class PromotionTest extends AppTest {

	/**
	 * Builds each data row's view with getView and joins their texts, skipping header and footer
	 * positions, so checks can test for contained names.
	 */
	static String rows(AbstractListActivity list) {
		StringBuilder sb = new StringBuilder();
		ListView view = list.getListView();
		for (int i = view.getHeaderViewsCount(); i < view.getAdapter().getCount() - view.getFooterViewsCount(); i++) {
			sb.append(text(view.getAdapter().getView(i, null, view)));
		}
		return sb.toString();
	}

	<T extends Activity> T open(Class<T> type) throws Exception {
		Intent intent = nextStarted();
		// Fails at once when a different screen was started.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		settle(1000);
		return screen;
	}

	void pick(View filter, int item) throws InterruptedException {
		tap(filter);
		// Each filter tap opens an item dialog; the chosen item refilters the receivers, and the
		// wait lets the count reload.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		settle(1000);
	}

	void pay(AccuratePushServiceActivity push) throws InterruptedException {
		// The pay popup's yinlian cell and its confirm button complete no payment here, so callers
		// check a toast afterwards.
		tap(push.findViewById(R.id.button_ok));
		PopupWindow pay = shadowOf(app).getLatestPopupWindow();
		tap(pay.getContentView().findViewById(R.id.cell_order_pay_yinlian));
		tap(pay.getContentView().findViewById(R.id.button_ok));
		settle(1000);
	}

	@Test
	public void publishAPurchaseThenPushItToTheChosenReceivers() throws Exception {
		MainActivity main = logInToMain();
		tap(main.findViewById(R.id.tab_3));
		AbstractBaseActivity trade = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		// Child 1 of Trade's content is the plaza, whose right text opens the publish form.
		tap(((ViewGroup) trade.getLocalActivityManager().getCurrentActivity().findViewById(R.id.content_layout)).getChildAt(1));
		tap(open(PurchasePlazaActivity.class).getNavigationBarHelper().rightText);
		PublishPurchaseActivity publish = open(PublishPurchaseActivity.class);
		tap(publish.findViewById(R.id.category));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		((EditText) publish.findViewById(R.id.product_name)).setText("涤纶纱线");
		((EditText) publish.findViewById(R.id.purchase_count)).setText("500");
		tap(publish.findViewById(R.id.submit));
		settle(1000);
		// After publishing, a dialog offers accurate push, and its ok button opens the push
		// screen.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
		AccuratePushServiceActivity push = open(AccuratePushServiceActivity.class);
		TextView count = (TextView) push.findViewById(R.id.text_push_user_count);
		View industry = push.findViewById(R.id.text_filter_industry);
		assertTrue(rows(push), rows(push).contains("李娜") && rows(push).contains("王芳"));
		// Named, activated accounts only: 13700000001 and 13700000002 have no name, 赵磊 is not activated.
		assertTrue(count.getText().toString(), count.getText().toString().startsWith("可推送 7 人"));

		// Identity filter item 3 narrows the receivers to one.
		pick(push.findViewById(R.id.text_filter_identity), 3);
		assertTrue(count.getText().toString(), count.getText().toString().startsWith("可推送 1 人"));
		assertTrue(rows(push), rows(push).contains("李娜") && !rows(push).contains("王芳"));
		tap(push.findViewById(R.id.text_choose_potential_user));
		PotentialUserListChooseActivity potential = open(PotentialUserListChooseActivity.class);
		assertTrue(rows(potential), rows(potential).contains("王芳"));
		ListView choices = potential.getListView();
		// The chooser row is clicked by its text, skipping headers.
		for (int i = choices.getHeaderViewsCount(); i < choices.getAdapter().getCount(); i++) {
			if (text(choices.getAdapter().getView(i, null, choices)).contains("王芳")) choices.performItemClick(null, i, 0);
		}
		// The request intent is rebuilt from the chooser class rather than read from a recorded
		// start.
		shadowOf(push).receiveResult(new Intent(push, PotentialUserListChooseActivity.class), Activity.RESULT_OK, shadowOf(potential).getResultIntent());
		settle(1000);
		assertTrue(count.getText().toString(), count.getText().toString().startsWith("可推送 0 人"));
		pay(push);
		// Paying with no receivers is refused with a toast before the popup.
		assertEquals("没有符合条件的推送用户", ShadowToast.getTextOfLatestToast());

		// With no receivers left, the list and the filter header in it give way to the empty tip:
		// the industry filter is driven without a tap.
		industry.performClick();
		// Industry item 0 brings one receiver back, which the order below records.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle(1000);
		pay(push);
		assertEquals(app.getString(R.string.text_pay_cancel), ShadowToast.getTextOfLatestToast());
		// The last push order holds the filters used: identity "3" from item 3, one receiver, type
		// 2 and status 0 because nothing was paid.
		JsonArray orders = TimelineRoutes.records(server).getAsJsonArray("pushOrders");
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		assertEquals(2, order.get("type").getAsInt());
		assertEquals("3", order.get("identityArr").getAsString());
		assertEquals(1, order.get("pushUserCount").getAsInt());
		assertEquals(0, order.get("status").getAsInt());
	}

	@Test
	public void pushHistoryEditsARejectedPushsContents() throws Exception {
		MainActivity main = logInToMain();
		tap(main.findViewById(R.id.tab_5));
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_row_accurate_push_history));
		AccuratePushHistoryListActivity history = open(AccuratePushHistoryListActivity.class);
		ListView list = history.getListView();
		// The history has two rows: a rejected one with its reason, and one already pushed.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(rows(history), rows(history).contains("短信内容含联系方式"));
		View pushed = shownRow(list, 1);
		// The pushed row's person cell lists everyone reached, and its click cell lists only those
		// who clicked.
		tap(pushed.findViewById(R.id.result_person_layout));
		String reached = rows(open(AccuratePushResultUserListActivity.class));
		assertTrue(reached, reached.contains("李娜") && reached.contains("王芳"));
		tap(pushed.findViewById(R.id.result_click_layout));
		String clicked = rows(open(AccuratePushResultUserListActivity.class));
		assertTrue(clicked, clicked.contains("李娜") && !clicked.contains("王芳"));
		tap(shownRow(list, 0).findViewById(R.id.update_layout));
		EditEmailAndSmsContentActivity edit = open(EditEmailAndSmsContentActivity.class);
		((EditText) edit.findViewById(R.id.sms_content)).setText("");
		// Empty push content must be refused.
		tap(edit.findViewById(R.id.submit));
		settle(1000);
		assertEquals("推送内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.sms_content)).setText("本周面料八折，欢迎来电");
		tap(edit.findViewById(R.id.submit));
		settle(1000);
		// Order 1 is the rejected push; saving new content resets its reviewStatus to 0.
		JsonObject order = TimelineRoutes.records(server).getAsJsonArray("pushOrders").get(1).getAsJsonObject();
		assertEquals("本周面料八折，欢迎来电", order.get("pushSmsContent").getAsString());
		assertEquals(0, order.get("reviewStatus").getAsInt());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void aProductsPromotedUsers() throws Exception {
		// Only the login is needed, because the product result screen is built directly with
		// product id 1 and no main screen.
		logIn("13800000000", "123456");
		MyProductResultActivity result = Robolectric.buildActivity(MyProductResultActivity.class,
				new Intent().putExtra("extra_product_id", 1)).setup().get();
		settle(500);
		tap(result.getNavigationBarHelper().rightText);
		String shown = rows(open(SpreadProductUserListActivity.class));
		assertTrue(shown, shown.contains("李娜") && shown.contains("王芳"));
	}
}
