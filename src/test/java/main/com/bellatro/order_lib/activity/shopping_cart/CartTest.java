package main.com.bellatro.order_lib.activity.shopping_cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatro.client.android.app.MyOrderActivity;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import main.com.bellatro.order_lib.activity.account.AbstractTabOrder_Activity;
import main.com.bellatro.order_lib.activity.account.TabOrderBuyer_Activity;
import main.com.bellatro.order_lib.activity.order.OrderListWaitPay_Activity;
import main.com.bellatro.order_lib.dao.ShoppingCartDao;

/** Buy now and the cart: product detail, purchase popup, cart, order confirmation and the unpaid outcome. */
public class CartTest extends AppTest {

	/** Opens a product as its rows do and taps one of its purchase buttons: answers the popup it opens. */
	PopupWindow purchasePopup(int productId, int button) throws Exception {
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent(app, ProductDetailActivity.class).putExtra("extra_productId", productId)).setup().get();
		settle(800);
		tap(detail.findViewById(button));
		return shadowOf(app).getLatestPopupWindow();
	}

	/** The purchase popup of a product, confirmed. */
	void purchase(int productId, int button) throws Exception {
		tap(purchasePopup(productId, button).getContentView().findViewById(R.id.confirm_btn));
		settle(300);
	}

	/** Submits the order confirmation, unpaid by UnionPay, and answers the order list it opens. */
	Intent order(Intent confirmation) throws Exception {
		assertEquals(OrderConfirmActivity.class.getName(), confirmation.getComponent().getClassName());
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, confirmation).setup().get();
		settle(800);
		tap(confirm.findViewById(R.id.order_btn_submit));
		PopupWindow pay = shadowOf(app).getLatestPopupWindow();
		tap(pay.getContentView().findViewById(R.id.cell_order_pay_yinlian));
		tap(pay.getContentView().findViewById(R.id.button_ok));
		Intent toPay = nextStarted();
		assertEquals(MyOrderActivity.class.getName(), toPay.getComponent().getClassName());
		assertEquals(true, confirm.isFinishing());
		return toPay;
	}

	@Test
	public void productsGoThroughTheCartToAnUnpaidOrder() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000000", "123456")).setup().get();
		purchase(3, R.id.product_btn_add_cart);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		// A letter typed by mistake after the number is taken back before the popup is confirmed.
		PopupWindow popup = purchasePopup(4, R.id.product_btn_add_cart);
		EditText count = (EditText) popup.getContentView().findViewById(R.id.num_input_et);
		count.setText("01");
		count.getText().append("a");
		count.setText("1");
		tap(popup.getContentView().findViewById(R.id.confirm_btn));
		settle(300);
		purchase(3, R.id.product_btn_buy_now);
		order(nextStarted());
		assertEquals(2, ShoppingCartDao.countCart()); // buying now leaves the cart alone

		tap(main.findViewById(R.id.tab_5));
		shadowOf(app).clearNextStartedActivities();
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_cell_cart));
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, nextStarted()).setup().get();
		settle(800);
		ExpandableListAdapter stores = cart.getListView().getExpandableListAdapter();
		assertEquals(1, stores.getGroupCount());
		assertEquals(2, stores.getChildrenCount(0));
		assertEquals("广州汽配贸易行", ((TextView) stores.getGroupView(0, true, null, cart.getListView()).findViewById(R.id.groupName)).getText().toString());
		tap(cart.findViewById(R.id.order_btn_submit));
		assertEquals(cart.getString(R.string.cart_none_checked), ShadowToast.getTextOfLatestToast());
		tap(shownRow(cart.getListView(), cart.getListView().getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0))).findViewById(R.id.check_expend));
		assertEquals("合计：￥680", ((TextView) cart.findViewById(R.id.text_total)).getText().toString());
		// A quantity below 1 is put back to 1, and one too long for a number is ignored.
		EditText quantity = (EditText) shownRow(cart.getListView(), cart.getListView().getFlatListPosition(
				ExpandableListView.getPackedPositionForChild(0, 0))).findViewById(R.id.text_product_quantity);
		quantity.setText("0");
		quantity.setText("99999999999");
		assertEquals("合计：￥680", ((TextView) cart.findViewById(R.id.text_total)).getText().toString());

		tap(cart.findViewById(R.id.order_btn_submit));
		Intent toPay = order(nextStarted());
		assertEquals(0, ShoppingCartDao.countCart()); // what was ordered from the cart left it

		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, toPay).setup().get();
		settle(1000);
		Activity tabs = orders.getLocalActivityManager().getActivity(TabOrderBuyer_Activity.class.getName());
		OrderListWaitPay_Activity waitPay = (OrderListWaitPay_Activity) ((AbstractTabOrder_Activity) tabs).getLocalActivityManager()
				.getActivity(OrderListWaitPay_Activity.class.getName());
		assertEquals(4, waitPay.getListView().getAdapter().getCount());
	}
}
