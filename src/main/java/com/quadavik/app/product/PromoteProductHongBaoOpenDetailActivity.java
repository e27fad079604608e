/*
 * Lists the income entries from a promotion red packet opening. The full opening response arrives
 * as a JSON string in the extra extra_stringOpenHongBaoResponse. Its data.incomeList array is
 * turned into deal-record rows and shown in one list.
 */
package com.quadavik.app.product;

import android.os.Bundle;
import android.widget.ListView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.quadavik.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import main.com.bellatro.order_lib.adapter.DealRecordAdapter;
import main.com.bellatro.order_lib.adapter.bean.DealRecordAdapterBean;

/**
 * 推广红包拆开后的收入明细，数据来自拆红包接口的完整返回
 */
public class PromoteProductHongBaoOpenDetailActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_promote_hongbao_open_detail);
		getNavigationBarHelper().showBackButton();

		ListView listView = (ListView) findViewById(R.id.list);
		DealRecordAdapter adapter = new DealRecordAdapter(this, listView);
		try {
			ApiResponse response = new ApiResponse(new JSONObject(getIntent().getStringExtra("extra_stringOpenHongBaoResponse")));
			// A response with no incomeList yields an empty array, so the list is simply empty.
			JSONArray incomes = JSONUtils.getJSONArray(response.data, "incomeList", JSONUtils.EMPTY_JSONARRAY);
			adapter.addAllItems(DealRecordAdapterBean.convertData(this, incomes, 1));
		} catch (JSONException e) {
			// If the JSON cannot be parsed, an error is shown and the list stays empty. The
			// adapter is still attached below.
			getActivityHelper().showError(e);
		}
		listView.setAdapter(adapter);
	}
}
