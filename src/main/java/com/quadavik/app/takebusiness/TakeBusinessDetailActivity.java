/*
 * Shows one purchase fetched by fetchPurchaseInfo and, when the record allows it, adds a Quote
 * action to the nav bar. The action opens a dialog for a price and a note. Confirming sends
 * deployPurchaseBid with the purchase's id, product, brand and unit and the current user's city
 * and mobile phone. When the answer's Message has Level "success", the Quote action is hidden on
 * this screen.
 */
package com.quadavik.app.takebusiness;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A purchase seen by a seller who may quote for it (extra_purchaseId): from the purchase plaza, a
 * chat link, a push, the purchase messages or the seller's own quotes. The nav right quotes on an
 * open purchase the seller has not quoted on yet.
 */
public class TakeBusinessDetailActivity extends AbstractPurchaseInfoDetailActivity<PurchaseAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_take_business_detail;
	}

	@Override
	protected void request(CallbackProxy<JSONObject> callback) {
		// A missing extra is sent as -1.
		int purchaseId = getIntent().getIntExtra("extra_purchaseId", -1);
		getAppService().fetchPurchaseInfo(purchaseId, false, 0, 0, callback);
	}

	@Override
	protected PurchaseAdapterBean parse(JSONObject result) throws Exception {
		return new PurchaseAdapterBean(result, 0);
	}

	@Override
	protected void show(final PurchaseAdapterBean purchase) {
		showPurchase(purchase);
		// All three must hold: state 0, no bid id above zero, and a poster uid different from the
		// current user's. For example, a state 0 purchase with mBidId 0 from another user shows
		// Quote, while the same purchase with mBidId 12 does not.
		if (purchase.mPurchaseState == 0 && purchase.mBidId <= 0 && purchase.mUid != getCurrentUser().getUid()) {
			getNavigationBarHelper().showRightText(getString(R.string.text_quote), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					quote(purchase);
				}
			});
		}
	}

	/** Asks the price and a note, and quotes them on the purchase in its unit. */
	void quote(final PurchaseAdapterBean purchase) {
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		final EditText priceInput = new EditText(this);
		priceInput.setHint(getString(R.string.text_quote_price, purchase.mUnit));
		// The keyboard offers digits and a decimal point, but the price is still sent as the typed
		// string.
		priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		final EditText descInput = new EditText(this);
		descInput.setHint(R.string.text_quote_desc);
		form.addView(priceInput);
		form.addView(descInput);
		new AlertDialog.Builder(this).setTitle(R.string.text_quote).setView(form)
				.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String price = priceInput.getText().toString().trim();
						// Only an empty price is refused, and the note may be empty. The dialog
						// closes on the button either way, so a refused price must be typed again.
						if (StringUtils.isEmpty(price)) {
							getActivityHelper().showToast(R.string.text_quote_no_price);
							return;
						}
						getAppService().deployPurchaseBid(purchase.mId, 0, purchase.mProductName, purchase.mBrand, price,
								purchase.mUnit, 0, descInput.getText().toString().trim(), getCurrentUser().city,
								getCurrentUser().mobilePhone, new JSONArray(), new CallbackProxy<JSONObject>() {
									@Override
									public void onFinish(JSONObject data, CacheOptions options) throws Exception {
										JSONObject message = JSONUtils.getJSONObject(data, "Message", JSONUtils.EMPTY_JSONOBJECT);
										// handleMessageObject receives every Message, success or
										// not. Only the Level check below decides whether Quote is
										// hidden.
										getActivityHelper().handleMessageObject(message);
										// This check is case-sensitive, unlike
										// MessageResultCallback's equalsIgnoreCase, so a Level of
										// "Success" leaves Quote visible.
										if ("success".equals(JSONUtils.getString(message, "Level", ""))) {
											// The nav view is changed on mHandler's thread, not on
											// the thread that delivers the answer.
											mHandler.post(new Runnable() {
												@Override
												public void run() {
													getNavigationBarHelper().rightText.setVisibility(View.GONE);
												}
											});
										}
									}

									@Override
									public void onError(Exception e) {
										// An error leaves Quote visible, so the seller can try
										// again.
										getActivityHelper().handleException(e);
									}
								});
					}
				}).setNegativeButton(R.string.text_cancel, null).show();
	}
}
