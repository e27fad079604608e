package com.quadavik.app.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Publishes a purchase: product, quantity, unit, price, phone, address and description. With
 * extra_purchase_obj the fields start from that purchase, to publish it again.
 */
public class PublishPurchaseActivity extends AbstractBaseActivity {

	private EditText productInput;
	private EditText countInput;
	private EditText unitInput;
	private EditText priceInput;
	private EditText telInput;
	private EditText addressInput;
	private EditText descriptionInput;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_purchase);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_publish_purchase);
		getNavigationBarHelper().showBackButton();
		productInput = (EditText) findViewById(R.id.product_name);
		countInput = (EditText) findViewById(R.id.purchase_count);
		unitInput = (EditText) findViewById(R.id.unit);
		priceInput = (EditText) findViewById(R.id.price);
		telInput = (EditText) findViewById(R.id.tel);
		addressInput = (EditText) findViewById(R.id.address);
		descriptionInput = (EditText) findViewById(R.id.description);
		city = getCurrentUser().city;
		PurchaseAdapterBean purchase = (PurchaseAdapterBean) getIntent().getSerializableExtra("extra_purchase_obj");
		if (purchase != null) {
			productInput.setText(purchase.mProductName);
			countInput.setText(String.valueOf(purchase.mPurchaseCount));
			unitInput.setText(purchase.mUnit);
			telInput.setText(purchase.mTel);
			addressInput.setText(purchase.mAddress);
			descriptionInput.setText(purchase.mDescription);
			city = purchase.mCity;
		}
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(text(productInput)) || StringUtils.isEmpty(text(countInput))) {
					getActivityHelper().showToast(R.string.text_publish_purchase_incomplete);
					return;
				}
				getActivityHelper().showProgressDialog(R.string.text_submiting);
				getAppService().deployPurchase(text(productInput), text(countInput), text(priceInput), text(unitInput),
						text(telInput), text(addressInput), city, text(descriptionInput), new JSONArray(), new JSONArray(),
						new JSONArray(), new CallbackProxy<JSONObject>() {
							@Override
							public void onFinish(JSONObject json, CacheOptions options) throws Exception {
								getActivityHelper().dismissProgressDialog();
								setResult(RESULT_OK);
								finish();
							}

							@Override
							public void onError(Exception e) {
								getActivityHelper().dismissProgressDialog();
								getActivityHelper().showError(e);
							}
						});
			}
		});
	}

	private static String text(EditText editText) {
		return editText.getText().toString().trim();
	}
}
