/*
 * Robolectric tests walk through the product flows: publishing, editing and deleting a product in
 * my store, searching and bargaining from home, fitting car models to an auto part, a product's
 * viewers, bonus and red packet, and opening a red packet from the wallet. Each step taps a view
 * and then rebuilds the newly started screen from its recorded intent through open, which checks
 * the screen's class and waits for loading. Results of screens started for result are fed back by
 * hand with receiveResult. What the app sent is checked through toasts, dialogs and the records
 * that the server's product routes keep.
 */
package com.quadavik.app.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.dialog.HongBaoOpenDialog;
import com.quadavik.IndexSearchAllActivity;
import com.quadavik.SearchProductInnerListActivity;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;
import com.quadavik.app.product.ddcar.CarModelsActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import main.com.bellatro.order_lib.activity.mywallet.MyWalletActivity;
import stubs.server.ProductRoutes;

/** Products: my store, publishing with a picture, editing my own product. */
public class ProductsTest extends AppTest {

	<T extends Activity> T open(Class<T> type) throws InterruptedException {
		// Intents without a component are implicit, such as the gallery pick; the loop skips them
		// until the next explicit screen.
		Intent next = nextStarted();
		while (next.getComponent() == null) {
			next = nextStarted(); // the gallery's pick
		}
		// Fails at once when the flow reached a different screen than expected.
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume on a new instance that carries the captured intent.
		T activity = Robolectric.buildActivity(type, next).setup().get();
		settle(1500);
		return activity;
	}

	GridShopProductsActivity myStore() throws InterruptedException {
		MainActivity main = logInToMain();
		tap(main.findViewById(R.id.tab_5));
		// The me tab's child activity holds the store cell.
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_cell_store));
		return open(GridShopProductsActivity.class);
	}

	@Test
	public void publishAProductWithAPictureFromMyStore() throws Exception {
		GridShopProductsActivity store = myStore();
		ListView list = (ListView) store.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		tap(store.getNavigationBarHelper().rightText);
		ProductEditActivityV2 edit = open(ProductEditActivityV2.class);
		// Saving an empty form must give the toast and start nothing.
		tap(edit.findViewById(R.id.btn_save));
		settle(100);
		assertEquals("请填写商品名称、价格并选择品类", ShadowToast.getTextOfLatestToast());

		((EditText) edit.findViewById(R.id.text_name)).setText("弹力针织布");
		((EditText) edit.findViewById(R.id.edit_price)).setText("21.5");
		tap(edit.findViewById(R.id.text_category));
		AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
		// Picking the first category fills in its name and builds its attribute inputs, two for
		// this one.
		shadowOf(categories).clickOnItem(0);
		assertEquals("针织面料", ((TextView) edit.findViewById(R.id.text_category)).getText().toString());
		assertEquals(2, edit.attributeInputs.size());
		edit.attributeInputs.get(0).setText("200");

		// The three bytes are enough, because the editor only receives the file's URI.
		File picture = File.createTempFile("cloth", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		((android.widget.GridView) edit.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		// The first grid cell starts a pick for result; the returned data URI must become one
		// entry of imagePaths.
		Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		settle(1500);
		assertEquals(1, edit.imagePaths.size());

		tap(edit.findViewById(R.id.btn_save));
		ProductPublishSuccessActivity success = open(ProductPublishSuccessActivity.class);
		tap(success.findViewById(R.id.btn_view));
		ProductDetailActivity detail = open(ProductDetailActivity.class);
		assertEquals("弹力针织布", ((TextView) detail.findViewById(R.id.product_name)).getText().toString());

		tap(detail.getNavigationBarHelper().rightText);
		// Opening the editor from the detail screen must refill the attribute value that was saved
		// before.
		edit = open(ProductEditActivityV2.class);
		assertEquals("200", edit.attributeInputs.get(0).getText().toString());
		((EditText) edit.findViewById(R.id.edit_price)).setText("19");
		tap(edit.findViewById(R.id.btn_save));
		tap(open(ProductPublishSuccessActivity.class).findViewById(R.id.btn_view));
		detail = open(ProductDetailActivity.class);
		// The detail shows the price with two decimals, so the 19 typed in shows as 19.00.
		assertEquals("价格：19.00元", ((TextView) detail.findViewById(R.id.product_price)).getText().toString());

		// deleted from its editor, then one from my store's rows: each is gone from the store
		tap(detail.getNavigationBarHelper().rightText);
		edit = open(ProductEditActivityV2.class);
		tap(edit.getNavigationBarHelper().rightText);
		// Button 1 of the confirm dialog confirms the delete.
		tap(((CommonDialog) ShadowDialog.getLatestDialog()).getButton(1));
		settle(1500);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(true, edit.isFinishing());
		// refresh reloads the store list; after the new product is gone, the count is back to the
		// 2 it started with.
		store.refresh();
		settle(1500);
		assertEquals(2, list.getAdapter().getCount());
		// The long-click listener is called directly with a null view; row 0 raises the same
		// confirm dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		tap(((CommonDialog) ShadowDialog.getLatestDialog()).getButton(1));
		settle(1500);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void searchGoodsFromHomeAndBargainOnOne() throws Exception {
		MainActivity main = logInToMain();
		tap(main.findViewById(R.id.tab_1));
		AbstractBaseActivity home = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		// Home is also a group, so the search bar lives in its current child activity.
		tap(home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.search_bar));
		IndexSearchAllActivity search = open(IndexSearchAllActivity.class);
		LinearLayout content = (LinearLayout) search.findViewById(R.id.content_layout);
		((EditText) content.getChildAt(0)).setText("刹车");
		// In the search content, child 0 is the query field and child 2 triggers the product
		// search.
		tap(content.getChildAt(2));
		SearchProductInnerListActivity found = open(SearchProductInnerListActivity.class);
		ListView list = found.getListView();
		// The adapter counts header and footer views, so both are taken off to leave the result
		// rows.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Position getHeaderViewsCount is the first result row.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		ProductDetailActivity detail = open(ProductDetailActivity.class);
		assertEquals("陶瓷刹车片", ((TextView) detail.findViewById(R.id.product_name)).getText().toString());

		tap(detail.getNavigationBarHelper().rightText);
		AlertDialog bargain = ShadowAlertDialog.getLatestAlertDialog();
		// Sending a bargain with no quantity must be refused with a toast.
		tap(bargain.getButton(AlertDialog.BUTTON_POSITIVE));
		settle(100);
		assertEquals("请填写采购数量", ShadowToast.getTextOfLatestToast());
		tap(detail.getNavigationBarHelper().rightText);
		bargain = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((LinearLayout) shadowOf(bargain).getView()).getChildAt(0)).setText("30");
		tap(bargain.getButton(AlertDialog.BUTTON_POSITIVE));
		settle(1500);
		assertEquals("议价已发送", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAutoPartGetsTheCarModelsItFits() throws Exception {
		tap(myStore().getNavigationBarHelper().rightText);
		ProductEditActivityV2 edit = open(ProductEditActivityV2.class);
		tap(edit.findViewById(R.id.text_category));
		// The third category shows the car models field that the next tap uses.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		tap(edit.findViewById(R.id.text_car_models));
		Intent choose = shadowOf(edit).getNextStartedActivityForResult().intent;
		CarModelsActivity models = Robolectric.buildActivity(CarModelsActivity.class, choose).setup().get();
		GridView brands = models.getGridView();
		// Brands load in the background; this polls up to 300 times at 100 ms, about 30 seconds,
		// and stops as soon as the grid has items.
		for (int i = 0; i < 300 && brands.getAdapter().getCount() == 0; i++) {
			settle(100);
		}
		assertEquals(3, brands.getAdapter().getCount());
		brands.performItemClick(null, 1, 0); // 本田, 大众, 丰田 by pinyin
		ListView found = (ListView) models.findViewById(R.id.list_models);
		assertEquals(3, found.getAdapter().getCount());
		// Checking the second model and tapping done sets the chooser's result, which is then
		// handed to the editor.
		tap(shownRow(found, 1).findViewById(R.id.layout_check));
		tap(models.findViewById(R.id.done));
		shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, shadowOf(models).getResultIntent());
		// The editor's field shows the brand and the chosen model's text.
		assertEquals("大众 朗逸 2021款 1.4T", ((TextView) edit.findViewById(R.id.text_car_models)).getText().toString());
	}

	@Test
	public void myStoreShowsAProductsViewersAndSetsItsBonus() throws Exception {
		GridShopProductsActivity store = myStore();
		ListView list = (ListView) store.findViewById(R.id.list);
		// The first store row's promotion-result cell opens its viewers list.
		tap(shownRow(list, 0).findViewById(R.id.ln_promotion_result));
		MyProductResultActivity viewers = open(MyProductResultActivity.class);
		ListView viewerList = viewers.getListView();
		assertEquals(2, viewerList.getAdapter().getCount() - viewerList.getHeaderViewsCount() - viewerList.getFooterViewsCount());

		tap(shownRow(list, 0).findViewById(R.id.ln_my_product_promo_setting));
		ProductSettingRedPacketAndBonusActivity bonus = open(ProductSettingRedPacketAndBonusActivity.class);
		// Saving without a bonus amount must be refused.
		tap(bonus.findViewById(R.id.btn_save));
		settle(100);
		assertEquals("请填写销售奖金（元）", ShadowToast.getTextOfLatestToast());
		((EditText) bonus.findViewById(R.id.edit_bonus)).setText("3");
		tap(bonus.findViewById(R.id.btn_save));
		settle(1500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// The first product already has a red packet, so this screen hides the red packet form;
		// the second row's screen shows it.
		assertEquals(View.GONE, bonus.findViewById(R.id.layout_red_packet).getVisibility()); // it has a red packet
		tap(shownRow(list, 1).findViewById(R.id.ln_my_product_promo_setting));
		ProductSettingRedPacketAndBonusActivity redPacket = open(ProductSettingRedPacketAndBonusActivity.class);
		((EditText) redPacket.findViewById(R.id.edit_red_packet_all)).setText("100");
		tap(redPacket.findViewById(R.id.btn_red_packet));
		// A total alone is refused, and the pay popup appears only once the minimum and maximum
		// are filled in as well.
		assertEquals("请填写红包总额和单个红包的最小、最大金额", ShadowToast.getTextOfLatestToast());
		((EditText) redPacket.findViewById(R.id.edit_red_packet_min)).setText("1");
		((EditText) redPacket.findViewById(R.id.edit_red_packet_max)).setText("10");
		tap(redPacket.findViewById(R.id.btn_red_packet));
		PopupWindow pay = shadowOf(app).getLatestPopupWindow();
		// Choosing the yinlian cell and confirming does not complete a payment here, so the app
		// shows its cancel message.
		tap(pay.getContentView().findViewById(R.id.cell_order_pay_yinlian));
		tap(pay.getContentView().findViewById(R.id.button_ok));
		settle(1500);
		assertEquals("取消支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The server recorded an unpaid promote order for product 2, and the product's
		// promoteMoney stays 0 because nothing was paid.
		JsonObject order = ProductRoutes.records(server).getAsJsonArray("promoteOrders").get(0).getAsJsonObject();
		assertEquals(2, order.get("productId").getAsInt());
		assertEquals(false, order.get("paid").getAsBoolean());
		assertEquals(0, ProductRoutes.records(server).getAsJsonArray("products").get(1).getAsJsonObject().get("promoteMoney").getAsInt());
	}

	@Test
	public void aRedPacketOfMyDealRecordsOpensOnceIntoMyWallet() throws Exception {
		MainActivity main = logInToMain();
		tap(main.findViewById(R.id.tab_5));
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_cell_wallet));
		MyWalletActivity wallet = open(MyWalletActivity.class);
		ListView records = wallet.getListView();
		// The third wallet row carries an unopened red packet link.
		View packet = shownRow(records, 2).findViewById(R.id.text_open_hongbao);
		tap(packet);
		HongBaoOpenDialog dialog = (HongBaoOpenDialog) ShadowDialog.getLatestDialog();
		assertEquals("陶瓷刹车片", ((TextView) dialog.findViewById(R.id.text_product_name)).getText().toString());
		// Opening the packet records the income, reloads the wallet balance and hides the link on
		// that row while row 1 keeps its own.
		tap(dialog.findViewById(R.id.icon_open));
		ListView incomes = (ListView) open(PromoteProductHongBaoOpenDetailActivity.class).findViewById(R.id.list);
		View income = incomes.getAdapter().getView(0, null, incomes);
		assertEquals("推广红包", ((TextView) income.findViewById(R.id.text_name)).getText().toString());
		assertEquals("+ ￥3.50元", ((TextView) income.findViewById(R.id.text_charge)).getText().toString());
		assertEquals("余额：￥1,284", ((TextView) wallet.findViewById(R.id.wallet_balance)).getText().toString());
		assertEquals(View.VISIBLE, records.getAdapter().getView(1, null, records).findViewById(R.id.text_open_hongbao).getVisibility());
		assertEquals(View.GONE, records.getAdapter().getView(2, null, records).findViewById(R.id.text_open_hongbao).getVisibility());

		packet.performClick(); // the row as it was before the list reloaded: no longer on screen
		// A second open of the same packet must be refused, even though the stale row still offers
		// it.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.icon_open));
		settle(1500);
		assertEquals("红包已拆开", ShadowToast.getTextOfLatestToast());
	}
}
