/*
 * Pages through queryPurchase answers filtered by the selected business codes. The create time of
 * the last row received is the cursor for the next page. A clickable header shows the chosen scope
 * and opens BusinessChooseActivity with the current codes. A confirmed choice replaces the codes,
 * relabels the header and reloads from the start. The nav right text opens
 * MyTakeBusinessListActivity, and a row opens TakeBusinessDetailActivity.
 */
package com.quadavik.app.takebusiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapter.MyPurchaseAdapter;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.industrycontrols.BusinessChooseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase requests in the seller's business scope (all while none is filled in), newest first.
 * The header fills in the scope, the nav right opens the seller's quotes, a row opens the purchase.
 */
public class TakeBusinessListActivity extends AbstractPurchaseRowListActivity<PurchaseAdapterBean> {

	/**
	 * Links the startActivityForResult call to the check in onActivityResult.
	 */
	private static final int REQUEST_BUSINESS = 1;
	private ArrayList<String> businessCodes = new ArrayList<String>();
	private TextView scopeText;
	/**
	 * The cursor starts at 0 and is moved only by parseRows.
	 */
	private long lastTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first here because the base class sets the layout, title and adapter
		// that the header and nav text below rely on.
		super.onCreate(savedInstanceState);
		ProductIndustryConstantNew.initRawIndustry(this, false);
		getNavigationBarHelper().showRightText(getString(R.string.text_my_take_business_list), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TakeBusinessListActivity.this, MyTakeBusinessListActivity.class));
			}
		});
		scopeText = new TextView(this);
		scopeText.setPadding(30, 30, 30, 30);
		scopeText.setText(R.string.text_fill_business_scope);
		scopeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(TakeBusinessListActivity.this, BusinessChooseActivity.class)
						.putStringArrayListExtra("extra_industry_list", businessCodes), REQUEST_BUSINESS);
			}
		});
		// The header takes list position 0. Its list item is null, so the base click listener's
		// instanceof check skips it and only the header's own listener acts.
		getListView().addHeaderView(scopeText);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_BUSINESS && resultCode == RESULT_OK && data != null) {
			// The chosen codes replace the old ones. An empty choice restores the prompt and
			// queries with an empty array.
			businessCodes = data.getStringArrayListExtra("extra_industry_list");
			String names = ProductIndustryConstantNew.getCodesName(businessCodes);
			scopeText.setText(businessCodes.isEmpty() ? getString(R.string.text_fill_business_scope) : names);
			// refresh starts again from the first page, so request sends 0 instead of the old
			// lastTime.
			refresh();
		}
	}

	@Override
	protected int getTitleId() {
		return R.string.text_take_business_list;
	}

	@Override
	protected AbstractBaseAdapter createAdapter() {
		return new MyPurchaseAdapter(this, getListView());
	}

	@Override
	protected void request(boolean refresh, CallbackProxy<JSONObject> callback) {
		// For example, a refresh sends 0, and the next page sends lastTime, which is the
		// mCreateTime of the last row of the previous page.
		getAppService().queryPurchase(new JSONArray(businessCodes), refresh ? 0 : lastTime, callback);
	}

	@Override
	protected List<PurchaseAdapterBean> parseRows(JSONObject result) throws Exception {
		List<PurchaseAdapterBean> rows = PurchaseAdapterBean.parseList(JSONUtils.getJSONArray(result, "purchaseList",
				JSONUtils.EMPTY_JSONARRAY), 2);
		// Only a non-empty page moves the cursor. An empty page keeps the previous lastTime.
		if (!rows.isEmpty()) {
			lastTime = rows.get(rows.size() - 1).mCreateTime;
		}
		return rows;
	}

	@Override
	protected void open(PurchaseAdapterBean purchase) {
		startActivity(new Intent(this, TakeBusinessDetailActivity.class).putExtra("extra_purchaseId", purchase.mId));
	}
}
