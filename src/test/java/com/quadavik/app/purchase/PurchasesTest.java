/*
 * Robolectric tests cover the purchase flows: quoting from the purchase plaza and following the
 * quote to the buyer's side, publishing a purchase with a picture, closing one of mine after
 * reading its bids, redeploying a rejected push, evaluating, supply-and-demand notes and bargain
 * quotes. subTab and tradeRow move through the nested tab groups. open rebuilds each started
 * screen from its intent without checking its class. rows and state read lists while leaving
 * header and footer views out. Requests the app sent are checked through toasts and the records of
 * the server's product routes.
 */
package com.quadavik.app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.client.android.adapterbean.BargainBidAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.quadavik.AppTest;
import com.quadavik.R;
import com.quadavik.MainActivity;
import com.quadavik.PublishSDRInfoActivity;
import com.quadavik.app.push.AccuratePushHistoryListActivity;
import com.quadavik.SDRPlazaActivity;
import com.quadavik.app.takebusiness.CheckBusinessActivity;
import com.quadavik.app.industrycontrols.BusinessChooseActivity;
import com.quadavik.app.msg.purchase.NewBidMessageListActivity;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImChatBean;
import com.bellatro.client.android.jmessage.chat.app.ChatListActivity;
import com.quadavik.app.product.BargainListActivity;
import com.quadavik.app.purchase.bid.MySendBidDetailActivity;
import com.quadavik.app.takebusiness.MyTakeBusinessListActivity;
import com.quadavik.app.takebusiness.TakeBusinessListActivity;
import com.quadavik.app.takebusiness.TakeBusinessDetailActivity;
import stubs.server.ProductRoutes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchases: the plaza, quoting on a purchase, publishing one, my purchase's bids. */
public class PurchasesTest extends AppTest {

	<T extends Activity> T open(Class<T> type) throws InterruptedException {
		// Unlike the other test classes, this open does not check the started class; a wrong
		// screen fails later on its cast or views.
		T activity = Robolectric.buildActivity(type, nextStarted()).setup().get();
		settle(1500);
		return activity;
	}

	/** Taps a main tab and one of its sub-tabs, and answers the screen the sub-tab shows. */
	static Activity subTab(MainActivity main, int tab, int subTab) {
		// The main tab's child is a group activity whose sub-tabs host their own children; the
		// return value is the innermost current activity.
		tap(main.findViewById(tab));
		AbstractBaseActivity group = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		tap(group.findViewById(subTab));
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** The rows of a list screen, without its header and footer. */
	static int rows(AbstractListActivity activity) {
		// The adapter includes headers and footers; a count of 5 with one header and one footer
		// gives 3 rows.
		ListView list = activity.getListView();
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void quoteOnAPurchaseFromThePlaza() throws Exception {
		MainActivity main = logInToMain();
		// Trade's first sub-tab lists its entries as children of content_layout, and child 1 is
		// the plaza.
		Activity trade = subTab(main, R.id.tab_3, R.id.tab1);
		tap(((LinearLayout) trade.findViewById(R.id.content_layout)).getChildAt(1));
		PurchasePlazaActivity plaza = open(PurchasePlazaActivity.class);
		assertEquals(3, rows(plaza));
		plaza.getListView().performItemClick(null, plaza.getListView().getHeaderViewsCount(), 0);
		TakeBusinessDetailActivity detail = open(TakeBusinessDetailActivity.class);
		assertEquals("刹车油", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
		// The plaza has no filter panels: the back key closes it as on any screen.
		plaza.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both halves of the key press are sent, because the default back handling acts on the key
		// up.
		plaza.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(plaza.isFinishing());

		tap(detail.getNavigationBarHelper().rightText);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Quoting with no price must be refused with a toast.
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		settle(100);
		assertEquals("请填写报价", ShadowToast.getTextOfLatestToast());
		tap(detail.getNavigationBarHelper().rightText);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view has the price field as its first child.
		LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
		((EditText) form.getChildAt(0)).setText("9.5");
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		settle(1500);
		assertEquals("报价成功", ShadowToast.getTextOfLatestToast());

		// My quotes now show the new one among four rows, and the first data row is the new quote.
		MyTakeBusinessListActivity mine = (MyTakeBusinessListActivity) subTab(main, R.id.tab_4, R.id.tab2);
		settle(1500);
		assertEquals(4, rows(mine));
		View quote = shownRow(mine.getListView(), mine.getListView().getHeaderViewsCount());
		assertEquals("13800000001", ((TextView) quote.findViewById(R.id.text_tel)).getText().toString()); // the buyer's, not mine
		// Clearing makes the next started activity the one the contact tap starts.
		shadowOf(app).clearNextStartedActivities();
		tap(quote.findViewById(R.id.bt_contact));
		// The contact button dials the buyer's number as a tel URI.
		assertEquals("tel:13800000001", shadowOf(app).getNextStartedActivity().getData().toString());
		mine.getListView().performItemClick(null, mine.getListView().getHeaderViewsCount(), 0);
		MySendBidDetailActivity myBid = open(MySendBidDetailActivity.class);
		assertEquals("刹车油", ((TextView) myBid.findViewById(R.id.detail_title)).getText().toString());

		TakeBusinessListActivity take = (TakeBusinessListActivity) subTab(main, R.id.tab_4, R.id.tab1);
		settle(1500);
		assertEquals(3, rows(take));
		// Tapping position 0 of the take list opens the business scope chooser for result.
		tap(shownRow(take.getListView(), 0));
		// The start may be recorded on the list screen or on its parent group; peek checks the
		// list first without consuming.
		Activity starter = shadowOf(take).peekNextStartedActivityForResult() != null ? take : take.getParent();
		Intent scope = shadowOf(starter).getNextStartedActivityForResult().intent;
		assertEquals(BusinessChooseActivity.class.getName(), scope.getComponent().getClassName());
		// Returning one industry code narrows the list to that industry's single purchase.
		shadowOf(starter).receiveResult(scope, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("extra_industry_list", new ArrayList<String>(Arrays.asList("1110"))));
		settle(1500);
		assertEquals(1, rows(take));

		// The purchase's owner finds the quote first among the new bids on her purchases (新报价 of the message centre).
		MainActivity hers = Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "654321")).setup().get();
		settle(300);
		// The right button of the current child's navigation bar opens the message centre.
		tap(((AbstractBaseActivity) hers.getLocalActivityManager().getCurrentActivity()).getNavigationBarHelper().rightButton);
		ListView centre = open(ChatListActivity.class).getListView();
		// Every row titled 新报价 is clicked; the next open takes the first screen started.
		for (int i = 0; i < centre.getCount(); i++) {
			if ("新报价".equals(((ImChatBean) centre.getItemAtPosition(i)).mTitleName)) centre.performItemClick(null, i, 0);
		}
		NewBidMessageListActivity newBids = open(NewBidMessageListActivity.class);
		assertEquals(3, rows(newBids));
		String row = text(shownRow(newBids.getListView(), newBids.getListView().getHeaderViewsCount()));
		// The row's joined text must name both the purchase and the new price, and the assertion
		// message shows the text on failure.
		assertTrue(row, row.contains("刹车油") && row.contains("9.5"));
		newBids.getListView().performItemClick(null, newBids.getListView().getHeaderViewsCount(), 0);
		assertEquals("刹车油", ((TextView) open(MyPurchaseDetailActivity.class).findViewById(R.id.detail_title)).getText().toString());
	}

	/** Opens a row of Trade: 0 supply and demand, 1 plaza, 2 my purchases, 3 wait-evaluate, 4 bargains. */
	<T extends Activity> T tradeRow(int row, Class<T> type) throws InterruptedException {
		// Logs in again on each call, so each test starts fresh at Trade's first sub-tab.
		Activity trade = subTab(logInToMain(), R.id.tab_3, R.id.tab1);
		tap(((LinearLayout) trade.findViewById(R.id.content_layout)).getChildAt(row));
		return open(type);
	}

	@Test
	public void publishAPurchaseThenCloseOneOfMineAfterReadingItsBids() throws Exception {
		MyPurchaseListActivity mine = tradeRow(2, MyPurchaseListActivity.class);
		assertEquals(2, rows(mine));
		tap(mine.getNavigationBarHelper().rightText);
		PublishPurchaseActivity publish = open(PublishPurchaseActivity.class);
		((EditText) publish.findViewById(R.id.product_name)).setText("坯布");
		((EditText) publish.findViewById(R.id.purchase_count)).setText("500");
		tap(publish.findViewById(R.id.submit));
		settle(100);
		// The missing category must be caught even though name and count are filled in.
		assertEquals("请填写采购品类、产品和数量", ShadowToast.getTextOfLatestToast());
		tap(publish.findViewById(R.id.category));
		// Item 1 of the category dialog picks the category for the purchase.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		addPicture(publish);
		tap(publish.findViewById(R.id.submit));
		settle(1500);
		assertEquals("采购已发布", ShadowToast.getTextOfLatestToast());
		JsonArray purchases = ProductRoutes.records(server).getAsJsonArray("purchases");
		// The last recorded purchase is the new one, and it carries the one picture uploaded.
		assertEquals(1, purchases.get(purchases.size() - 1).getAsJsonObject().getAsJsonArray("pics").size());
		// refresh reloads the list, which now has the new purchase first.
		mine.refresh();
		settle(1500);
		assertEquals(3, rows(mine));
		android.widget.ImageView picture = (android.widget.ImageView) shownRow(mine.getListView(), mine.getListView().getHeaderViewsCount()).findViewById(R.id.image);
		// The picture loads after the row view is built, so the test waits before reading it.
		settle(500);
		// The width of 8 matches the 8 by 8 bitmap that addPicture writes, so the drawable is the
		// uploaded picture.
		assertEquals(8, ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth()); // its picture, not the placeholder
		assertEquals("采购中 等待报价", state(mine, 0)); // the new one, without bids
		assertEquals("已完成 1个报价", state(mine, 2)); // a closed one with a bid

		// The offset of +1 opens the second data row, whose detail lists two bids.
		mine.getListView().performItemClick(null, mine.getListView().getHeaderViewsCount() + 1, 0);
		MyPurchaseDetailActivity detail = open(MyPurchaseDetailActivity.class);
		ListView bids = (ListView) detail.findViewById(R.id.detail_list);
		assertEquals(2, bids.getAdapter().getCount());
		bids.performItemClick(null, 0, 0);
		CheckBusinessActivity bid = open(CheckBusinessActivity.class);
		assertEquals("陶瓷刹车片", ((TextView) bid.findViewById(R.id.detail_title)).getText().toString());
		// The right text closes the purchase and must hide itself afterwards.
		tap(detail.getNavigationBarHelper().rightText);
		settle(1500);
		assertEquals("采购已关闭", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.getNavigationBarHelper().rightText.getVisibility());
	}

	@Test
	public void redeployARejectedPurchasePushWithItsPictureAndANewOne() throws Exception {
		// The main screen is built from the intent that logIn returns for the second account,
		// whose push history holds a rejected push.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "654321")).setup().get();
		tap(main.findViewById(R.id.tab_5));
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_row_accurate_push_history));
		ListView history = open(AccuratePushHistoryListActivity.class).getListView();
		tap(shownRow(history, 0).findViewById(R.id.update_layout));
		PublishPurchaseActivity publish = open(PublishPurchaseActivity.class);
		// Editing a pushed purchase refills the form with its product.
		assertEquals("刹车盘", ((EditText) publish.findViewById(R.id.product_name)).getText().toString());
		((EditText) publish.findViewById(R.id.purchase_count)).setText("");
		tap(publish.findViewById(R.id.submit));
		// An emptied count is refused with the same toast as publishing.
		assertEquals("请填写采购品类、产品和数量", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.purchase_count)).setText("300");
		// Adds a second picture to the one the purchase already had, so two are sent.
		addPicture(publish);
		tap(publish.findViewById(R.id.submit));
		settle(1500);
		assertEquals("采购已发布", ShadowToast.getTextOfLatestToast());
		JsonArray purchases = ProductRoutes.records(server).getAsJsonArray("purchases");
		JsonObject redeployed = purchases.get(purchases.size() - 1).getAsJsonObject();
		// The redeployed purchase keeps the owner's uid and the new count.
		assertEquals(10002, redeployed.get("uid").getAsInt());
		assertEquals(300, redeployed.get("purchaseCount").getAsInt());
		assertEquals(2, redeployed.getAsJsonArray("pics").size());
	}

	/** The state tag and the bids line of a row of my purchases. */
	static String state(AbstractListActivity mine, int row) {
		ListView list = mine.getListView();
		// Building the row view at headerViewsCount + row skips the headers; the state and offer
		// texts are joined with one space.
		View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return ((TextView) view.findViewById(R.id.text_state)).getText() + " " + ((TextView) view.findViewById(R.id.text_offer)).getText();
	}

	/** Adds a picture from the gallery to the publish form. */
	void addPicture(PublishPurchaseActivity publish) throws Exception {
		// A real 8 by 8 PNG lets the list's picture be told from the placeholder by its width.
		File picture = File.createTempFile("purchase", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		tap(publish.findViewById(R.id.image));
		// The image tap opens a dialog whose second button takes the gallery path and starts a
		// pick for result.
		tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.button_layout)).getChildAt(1).findViewById(R.id.button));
		Intent gallery = shadowOf(publish).getNextStartedActivityForResult().intent;
		// Returning a file URI as the data sets the picture, and the wait lets it load.
		shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		settle(1500);
	}

	@Test
	public void evaluateWhatWaitsOnClosedPurchases() throws Exception {
		WaitEvaluateListActivity waiting = tradeRow(3, WaitEvaluateListActivity.class);
		assertEquals(2, rows(waiting));
		waiting.getListView().performItemClick(null, waiting.getListView().getHeaderViewsCount(), 0);
		// Item 0 of the evaluation dialog sends the evaluation; the evaluated purchase leaves the
		// list, 2 becoming 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle(1500);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(waiting));
	}

	@Test
	public void publishASupplyNoteFromTheSupplyAndDemandPlaza() throws Exception {
		SDRPlazaActivity plaza = tradeRow(0, SDRPlazaActivity.class);
		int before = rows(plaza);
		assertTrue(before >= 2); // mine and my industry's, or all when the industries are not loaded yet
		// Row 0 of the plaza opens the note form.
		tap(shownRow(plaza.getListView(), 0));
		PublishSDRInfoActivity publish = open(PublishSDRInfoActivity.class);
		// An empty note must not be sent, so the form stays open.
		tap(publish.findViewById(R.id.button_ok));
		settle(300);
		assertEquals(false, publish.isFinishing());
		((EditText) publish.findViewById(R.id.edit_content)).setText("供应全棉汗布现货");
		tap(publish.findViewById(R.id.button_ok));
		settle(1500);
		assertEquals(true, publish.isFinishing());
		// After publishing, the refreshed plaza shows exactly one more row than before.
		plaza.refresh();
		settle(1500);
		assertEquals(before + 1, rows(plaza));
	}

	@Test
	public void quoteOnABargainAskedOnMyProduct() throws Exception {
		BargainListActivity bargains = tradeRow(4, BargainListActivity.class);
		assertEquals(3, rows(bargains));
		// The second data row is a bargain on my product; clicking it opens the quote dialog.
		bargains.getListView().performItemClick(null, bargains.getListView().getHeaderViewsCount() + 1, 0);
		AlertDialog quote = ShadowAlertDialog.getLatestAlertDialog();
		tap(quote.getButton(DialogInterface.BUTTON_POSITIVE));
		settle(100);
		assertEquals("请填写报价", ShadowToast.getTextOfLatestToast());
		bargains.getListView().performItemClick(null, bargains.getListView().getHeaderViewsCount() + 1, 0);
		quote = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((LinearLayout) shadowOf(quote).getView()).getChildAt(0)).setText("15.5");
		tap(quote.getButton(DialogInterface.BUTTON_POSITIVE));
		settle(1500);
		assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
		// After quoting, that row's bean has state 3.
		assertEquals(3, ((BargainBidAdapterBean) bargains.getListView().getItemAtPosition(bargains.getListView().getHeaderViewsCount() + 1)).mState);
	}
}
