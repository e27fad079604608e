/*
 * Lists the purchases and bids the user still has to evaluate, through the row-list base class's
 * hooks: request fetches a page, parseRows builds the rows, and open handles a tapped row. Both a
 * tapped row and its evaluate button lead to evaluate. evaluate asks for a level, sends it to the
 * endpoint matching the row's type and refreshes the list after the reply.
 */
package com.quadavik.app.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapter.WaitEvaluateAdapter;
import com.bellatro.client.android.adapterbean.WaitEvaluateBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.takebusiness.AbstractPurchaseRowListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Closed purchases waiting for my evaluation: the bids on my purchases and the purchases I quoted
 * on. The row's button evaluates it.
 */
public class WaitEvaluateListActivity extends AbstractPurchaseRowListActivity<WaitEvaluateBean> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((WaitEvaluateAdapter) listAdapter).onEvaluateClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evaluate((WaitEvaluateBean) v.getTag(R.id.tag_wait_evaluate_bean));
			}
		};
	}

	@Override
	protected int getTitleId() {
		return R.string.text_wait_evaluate_list;
	}

	@Override
	protected AbstractBaseAdapter createAdapter() {
		return new WaitEvaluateAdapter(this, getListView());
	}

	@Override
	protected void request(boolean refresh, CallbackProxy<JSONObject> callback) {
		// Unlike the user's purchase list, this list pages through getPage.
		getAppService().getMyBidedPurchaseList(getPage(refresh), callback);
	}

	@Override
	protected List<WaitEvaluateBean> parseRows(JSONObject result) throws Exception {
		// A reply without list gives no rows; each row is built from its own object.
		JSONArray list = JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY);
		List<WaitEvaluateBean> rows = new ArrayList<WaitEvaluateBean>();
		for (int i = 0; i < list.length(); i++) {
			rows.add(new WaitEvaluateBean(this, list.getJSONObject(i)));
		}
		return rows;
	}

	@Override
	protected void open(WaitEvaluateBean row) {
		evaluate(row);
	}

	/** Asks good, fair or poor and sends it for the bid (my purchase) or the purchase (my bid). */
	void evaluate(final WaitEvaluateBean row) {
		new AlertDialog.Builder(this).setTitle(row.mProductName).setItems(R.array.evaluate_levels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The label sent is the tapped item's text, and the level is its zero-based index
				// plus one, so the second item sends 2.
				String text = getResources().getStringArray(R.array.evaluate_levels)[which];
				CallbackProxy<JSONObject> callback = new CallbackProxy<JSONObject>() {
					@Override
					public void onFinish(JSONObject data, CacheOptions options) throws Exception {
						// The reply's Message goes to the helper, then the list refreshes.
						getActivityHelper().handleMessageObject(JSONUtils.getJSONObject(data, "Message", JSONUtils.EMPTY_JSONOBJECT));
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								refresh();
							}
						});
					}

					@Override
					public void onError(Exception e) {
						getActivityHelper().handleException(e);
					}
				};
				// Type 0 evaluates a bid on one of the user's purchases and needs both ids; any
				// other type evaluates the purchase the user bid on, identified by mBidId alone.
				if (row.mType == 0) {
					getAppService().evaluateBid(row.mPurchaseId, row.mBidId, which + 1, text, callback);
				} else {
					getAppService().evaluatePurchase(row.mBidId, which + 1, text, callback);
				}
			}
		}).show();
	}
}
