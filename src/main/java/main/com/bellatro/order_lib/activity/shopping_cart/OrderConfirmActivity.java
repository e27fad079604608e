/*
 * Builds the order confirmation from the store-to-products map in the intent. For each store it
 * adds the store name and then product rows made through OrderDetailAdapter, built from JSON
 * shaped like an order line. It adds price times quantity for each product to the postage to get
 * the total. The recipient comes first from loadRecipient and can be replaced by a RecipientModel
 * event. Submitting needs a recipient and opens OrderPayDialog with the recipient, the total and
 * the product map; onActivityResult hands the payment result back to that dialog.
 */
package main.com.bellatro.order_lib.activity.shopping_cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AddressListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

import main.com.bellatro.order_lib.adapter.OrderDetailAdapter;
import main.com.bellatro.order_lib.adapter.bean.OrderDetailListEntity;
import main.com.bellatro.order_lib.adapter.bean.RecepientAdapterBean;
import main.com.bellatro.order_lib.model.RecipientModel;
import main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean;
import main.com.bellatro.order_lib.pay.OrderPayDialog;

/**
 * 确认订单: the products to buy ("extra_hashMapStoreProduct", the products of each store by store
 * id), the postage ("extra_postage") and the delivery address, the first one or the one picked on
 * the address screen; submitting opens the pay dialog. An order from the cart ("extra_from_cart") takes its
 * products out of the cart.
 */
public class OrderConfirmActivity extends AbstractBaseActivity implements View.OnClickListener {

	/**
	 * Maps each store id to that store's products; never null after onCreate.
	 */
	private HashMap<Long, ArrayList<ShoppingCartProductBean>> storeProducts;
	/**
	 * Postage plus price times quantity for every product. For example, postage 10 with 2 items at
	 * 25 and 1 item at 8 gives 68.
	 */
	private double totalPrice;
	/**
	 * Null until an address loads or is picked; submitting is refused while it is null.
	 */
	private RecepientAdapterBean recipient;
	private TextView recipientText;
	/**
	 * The dialog opened last, kept so onActivityResult can reach it.
	 */
	private OrderPayDialog payDialog;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_confirm);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.order_confirm_title);

		storeProducts = (HashMap<Long, ArrayList<ShoppingCartProductBean>>) getIntent().getSerializableExtra("extra_hashMapStoreProduct");
		// A missing map becomes empty, and the page then shows only the postage, with a total
		// equal to it.
		if (storeProducts == null) {
			storeProducts = new HashMap<Long, ArrayList<ShoppingCartProductBean>>();
		}
		int postage = getIntent().getIntExtra("extra_postage", 0);
		LinearLayout productLayout = (LinearLayout) findViewById(R.id.order_confirm_products);
		// The adapter is used only to build row views, which are added to this layout directly.
		OrderDetailAdapter adapter = new OrderDetailAdapter(this, productLayout);
		totalPrice = postage;
		// 每个店铺：店铺名，其下商品的图片、名称、规格、单价和数量
		for (ArrayList<ShoppingCartProductBean> products : storeProducts.values()) {
			TextView storeText = new TextView(this);
			// A store with an empty product list gets a blank name.
			storeText.setText(products.isEmpty() ? "" : products.get(0).storeName);
			productLayout.addView(storeText);
			// The adapter is cleared for each store, so only that store's rows follow its name.
			adapter.clearItems();
			for (ShoppingCartProductBean p : products) {
				// Each cart product is rewritten as the fields of an order line: productID,
				// qPrice, quantity, productSpecTitle, and a nested product with title and picture.
				// Gson then builds the same entity that the order screens display.
				JsonObject line = new JsonObject();
				line.addProperty("productID", p.productId);
				line.addProperty("qPrice", p.productPrice);
				line.addProperty("quantity", p.orderQuantity);
				line.addProperty("productSpecTitle", p.productSpecName);
				JsonObject product = new JsonObject();
				product.addProperty("productTitle", p.productName);
				product.addProperty("productPic", p.productPic);
				line.add("product", product);
				adapter.addItem(new Gson().fromJson(line, OrderDetailListEntity.class));
				totalPrice += p.productPrice * p.orderQuantity;
			}
			for (int i = 0; i < adapter.getCount(); i++) {
				// Each row view is built without a view to reuse and added in order after the
				// store name.
				productLayout.addView(adapter.getView(i, null, productLayout));
			}
		}
		((TextView) findViewById(R.id.order_confirm_postage)).setText(getString(R.string.order_confirm_postage, postage));
		((TextView) findViewById(R.id.text_total)).setText("￥" + NumberUtils.toThousandStringWithEndZero(totalPrice));
		recipientText = (TextView) findViewById(R.id.order_confirm_recipient);
		recipientText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An address picked there reaches this screen as a RecipientModel event, which is
				// handled in onEventMainThread.
				startActivity(new Intent(OrderConfirmActivity.this, AddressListActivity.class).putExtra("extra_choose", true));
			}
		});
		findViewById(R.id.order_btn_submit).setOnClickListener(this);
		// The default address is loaded only after recipientText exists, because the result writes
		// to it.
		loadRecipient();
	}

	/**
	 * The order goes to the user's first delivery address unless another is picked.
	 */
	private void loadRecipient() {
		getAppService().loadRecepientList(new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				if (!response.isSuccess()) {
					getActivityHelper().showErrorMessage(response, R.string.order_recipient_load_failed);
					return;
				}
				final ArrayList<RecepientAdapterBean> recipients = RecepientAdapterBean.convertData(
						JSONUtils.getJSONArray(response.data, "list", JSONUtils.EMPTY_JSONARRAY));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The first address becomes the recipient. An empty list leaves recipient
						// null and shows the missing-address text.
						if (!recipients.isEmpty()) {
							showRecipient(recipients.get(0));
						} else {
							recipientText.setText(R.string.order_recipient_missing);
						}
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().showError(e);
			}
		});
	}

	private void showRecipient(RecepientAdapterBean chosen) {
		recipient = chosen;
		recipientText.setText(recipient.name + " " + recipient.mobile + "\n" + recipient.detail);
	}

	/** The address the user picked on the address screen. */
	public void onEventMainThread(RecipientModel model) {
		// A null event, or one without a recipient, keeps the current address.
		if (model != null && model.recipient != null) {
			showRecipient(model.recipient);
		}
	}

	@Override
	public void onClick(View v) {
		if (recipient == null) {
			getActivityHelper().showToast(R.string.order_recipient_missing);
			return;
		}
		// The total passed to the dialog already includes the postage.
		payDialog = new OrderPayDialog(this, recipient.recepientID, totalPrice, 0, 0, storeProducts);
		// 从购物车下单：下单后移出购物车
		payDialog.setRefreshOnFinish(getIntent().getBooleanExtra("extra_from_cart", false));
		payDialog.show();
	}

	/** The UnionPay result comes back to this screen; the pay dialog shows it and moves on. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is forwarded when no pay dialog has been opened.
		if (payDialog != null) {
			payDialog.handleResultIntent(data);
		}
	}
}
