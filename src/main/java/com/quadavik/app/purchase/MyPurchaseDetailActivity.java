/*
 * Loads one of the user's purchases together with the bids on it, and lets the user act on them.
 * onCreate wires the bid list and its listeners, then calls load. load fetches the purchase and
 * its bids in one request, parses them in the callback and posts the view updates to mHandler.
 * Writes, such as closing the purchase or evaluating a bid, go through ReloadCallback, which shows
 * the server's tip and runs load again, so the screen is refetched after each write. purchaseId is
 * read once in onCreate and shared by the adapter, the bid taps and every request.
 */
package com.quadavik.app.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.BidAdapter;
import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.takebusiness.CheckBusinessActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * The user's own purchase (extra_purchaseId) and the bids sellers have made on it. A bid opens its
 * detail, its buttons call, message or evaluate the seller; the nav right closes an open purchase.
 */
public class MyPurchaseDetailActivity extends AbstractBaseActivity {

	TextView titleText;
	TextView infoText;
	BidAdapter bidAdapter;
	int purchaseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_purchase_info_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_my_purchase_detail);
		titleText = (TextView) findViewById(R.id.detail_title);
		infoText = (TextView) findViewById(R.id.detail_info);
		// -1 when the extra is missing; it is then sent as is to every request below.
		purchaseId = getIntent().getIntExtra("extra_purchaseId", -1);
		ListView bidList = (ListView) findViewById(R.id.detail_list);
		bidAdapter = new BidAdapter(this, bidList);
		bidAdapter.purchaseId = purchaseId;
		bidAdapter.callListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast expects the button's tag to hold the seller's phone number as a String.
				getActivityHelper().callPhone((String) v.getTag());
			}
		};
		bidAdapter.evaluateListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here the tag must be the row's BidAdapterBean, whose id evaluate sends.
				evaluate((BidAdapterBean) v.getTag());
			}
		};
		bidList.setAdapter(bidAdapter);
		bidList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes both the tapped bid's id and this purchase's id, so the opened screen
				// gets the pair.
				startActivity(new Intent(MyPurchaseDetailActivity.this, CheckBusinessActivity.class)
						.putExtra("extra_bidId", bidAdapter.getBean(position).mId).putExtra("extra_purchaseId", purchaseId));
			}
		});
		load();
	}

	void load() {
		getActivityHelper().showLoadingDialog(R.string.text_loading);
		getAppService().getPurchaseDetailAndBidList(purchaseId, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				// A reply without Result falls back to an empty object, which yields a purchase
				// built from defaults and an empty bid list rather than an exception.
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final PurchaseAdapterBean purchase = new PurchaseAdapterBean(result, 0);
				final List<BidAdapterBean> bids = BidAdapterBean.fromJsonArray(MyPurchaseDetailActivity.this,
						JSONUtils.getJSONArray(result, "bidList", JSONUtils.EMPTY_JSONARRAY), 0);
				// Parsing happens in the callback; only the view changes are posted to mHandler,
				// so they run on the handler's thread.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						titleText.setText(purchase.mProductName);
						infoText.setText(getString(R.string.text_purchase_summary, StringUtils.doubleTrans(purchase.mPurchaseCount),
								purchase.mUnit, purchase.mChineseName, purchase.mShowTime, purchase.mBidCount,
								purchase.mDescription));
						// Clears before adding, so a reload after a write replaces the bids
						// instead of appending them a second time.
						bidAdapter.clearItems();
						bidAdapter.addAllItems(bids);
						bidAdapter.notifyDataSetChanged();
						// State 0 is the only state that offers closing. Any other state hides the
						// right text, which also removes a close button left from an earlier load.
						if (purchase.mPurchaseState == 0) {
							getNavigationBarHelper().showRightText(getString(R.string.text_close_purchase), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getAppService().closePurchase(purchaseId, new ReloadCallback());
								}
							});
						} else {
							getNavigationBarHelper().rightText.setVisibility(View.GONE);
						}
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().handleException(e);
			}

			@Override
			public void onComplete() {
				// Dismisses the dialog shown at the top of load.
				getActivityHelper().dismissLoadingDialog();
			}
		});
	}

	/** Asks good, fair or poor for a bid and sends it. */
	void evaluate(final BidAdapterBean bid) {
		new AlertDialog.Builder(this).setTitle(R.string.text_evaluate_bid).setItems(R.array.evaluate_levels,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String[] levels = getResources().getStringArray(R.array.evaluate_levels);
						// which is the zero-based index of the tapped level; the server gets it
						// plus one, with its label, so the first item is sent as 1 and the third
						// as 3.
						getAppService().evaluateBid(purchaseId, bid.mId, which + 1, levels[which], new ReloadCallback());
					}
				}).show();
	}

	/** Shows the server's tip of a write and loads the purchase again. */
	class ReloadCallback extends CallbackProxy<JSONObject> {
		@Override
		public void onFinish(JSONObject data, CacheOptions options) throws Exception {
			// A reply without Message, or a Message without Tips, shows an empty toast text
			// instead of failing.
			getActivityHelper().showToast(JSONUtils.getString(JSONUtils.getJSONObject(data, "Message", JSONUtils.EMPTY_JSONOBJECT),
					"Tips", ""));
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// load is posted to mHandler, like the other view work here, because it opens
					// the loading dialog.
					load();
				}
			});
		}

		@Override
		public void onError(Exception e) {
			getActivityHelper().handleException(e);
		}
	}
}
