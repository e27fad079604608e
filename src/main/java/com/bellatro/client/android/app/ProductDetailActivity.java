/*
 * Fetches one product's detail through the app service, then parses the answer in the callback and
 * posts showProduct to the main thread. showProduct stores the detail that the purchase and
 * navigation bar listeners later read. Owners get an edit action; other users get the purchase bar
 * and a bargain action.
 */
package com.bellatro.client.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.client.android.adapterbean.ProductDetail;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.dialog.PurchasePopup;
import com.bellatro.client.android.entity.constant.SearchListResultBackStatisticsBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadavik.R;
import com.quadavik.app.product.BargainListActivity;
import com.quadavik.app.product.ProductEditActivityV2;

import org.json.JSONObject;

/**
 * One product: picture, name, price, description, and whether sharing it still earns the
 * promotion money. Takes extra_productId, and extra_friendUid and extra_industryUnionCode when
 * the caller knows them.
 */
public class ProductDetailActivity extends AbstractBaseActivity {

	private TextView nameText;
	private TextView priceText;
	private TextView descriptionText;
	private TextView promotionText;
	private SimpleDraweeView productImage;

	/**
	 * Null until the answer has been shown; the listeners and updatePromotionState read it from
	 * then on.
	 */
	ProductDetail productDetail;
	/** The detail answer as received, handed to the editor. */
	String detailJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_product_detail);

		productImage = (SimpleDraweeView) findViewById(R.id.product_image);
		nameText = (TextView) findViewById(R.id.product_name);
		priceText = (TextView) findViewById(R.id.product_price);
		descriptionText = (TextView) findViewById(R.id.product_description);
		promotionText = (TextView) findViewById(R.id.product_promotion);
		findViewById(R.id.product_btn_buy_now).setOnClickListener(purchaseClickListener);
		findViewById(R.id.product_btn_add_cart).setOnClickListener(purchaseClickListener);

		// Missing extras are sent to the service as -1, or as null for the code.
		int productId = getIntent().getIntExtra("extra_productId", -1);
		long friendUid = getIntent().getLongExtra("extra_friendUid", -1);
		String industryUnionCode = getIntent().getStringExtra("extra_industryUnionCode");
		SearchListResultBackStatisticsBean backStatisticsBean = getIntent()
				.getParcelableExtra("Base_Extra_ParentSearchListResultBackStatisticsBean");
		getActivityHelper().showLoadingDialog(R.string.text_loading);
		// The statistics bean comes from the search list's extra and may be null.
		getAppService().getProductDetail(industryUnionCode, productId, friendUid, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				// The answer is parsed in the callback, and only the view changes are posted to
				// mHandler.
				final ProductDetail detail = new ProductDetail(ProductDetailActivity.this, data);
				detailJson = data.toString();
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						showProduct(detail);
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().handleException(e);
			}

			@Override
			public void onComplete() {
				// Closes the loading dialog opened before the request.
				getActivityHelper().dismissLoadingDialog();
			}
		}, backStatisticsBean);
	}

	/** Buy now (order confirmation) or add to cart, through the purchase popup of the product's specs. */
	private final View.OnClickListener purchaseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UserAdapterBean seller = new UserAdapterBean();
			seller.mUserName = productDetail.company;
			new PurchasePopup(ProductDetailActivity.this, false, productDetail, seller,
					v.getId() == R.id.product_btn_buy_now ? 1 : 2, new PurchasePopup.OnAddToCartListener() {
						@Override
						public void onAddToCart() {
							getActivityHelper().showToast(R.string.text_added_to_cart);
						}
					}).bindProduct(productDetail).showPopup();
		}
	};

	void showProduct(ProductDetail detail) {
		productDetail = detail;
		// The purchase bar shows only on other users' products; the owner gets the edit action
		// instead.
		findViewById(R.id.product_purchase_bar).setVisibility(detail.uid != getCurrentUser().getUid() ? View.VISIBLE : View.GONE);
		FrescoHelper.loadUrl(productImage, detail.pic);
		nameText.setText(detail.productName);
		priceText.setText(getString(R.string.text_product_price, detail.price));
		descriptionText.setText(detail.description);
		// The price of promotion decides: for example, promoteMoney 5 shows the text, and 0 hides
		// it.
		updatePromotionState(detail.promoteMoney > 0);
		if (detail.uid == getCurrentUser().getUid()) {
			getNavigationBarHelper().showRightText(getString(R.string.text_product_edit), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(ProductDetailActivity.this, ProductEditActivityV2.class)
							.putExtra("extra_productId", productDetail.id).putExtra("extra_product_json", detailJson));
					// This screen closes, so going back from the editor does not return to the old
					// detail.
					finish();
				}
			});
		} else {
			getNavigationBarHelper().showRightText(getString(R.string.text_bargain), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BargainListActivity.showBargainDialog(ProductDetailActivity.this, productDetail);
				}
			});
		}
	}

	/**
	 * Shows or hides the promotion money of this product; a finished share promotion hides it.
	 */
	public void updatePromotionState(boolean promoted) {
		// Before the detail arrives productDetail is null, so any call then hides the text, even
		// with true.
		if (promoted && productDetail != null) {
			promotionText.setText(getString(R.string.text_product_promotion, productDetail.promoteMoney));
			promotionText.setVisibility(View.VISIBLE);
		} else {
			promotionText.setVisibility(View.GONE);
		}
	}
}
