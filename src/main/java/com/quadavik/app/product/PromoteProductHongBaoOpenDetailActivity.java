package com.quadavik.app.product;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.quadavik.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.ui_list_item);
		try {
			ApiResponse response = new ApiResponse(new JSONObject(getIntent().getStringExtra("extra_stringOpenHongBaoResponse")));
			JSONArray incomes = JSONUtils.getJSONArray(response.data, "incomeList", JSONUtils.EMPTY_JSONARRAY);
			for (int i = 0; i < incomes.length(); i++) {
				JSONObject income = incomes.getJSONObject(i);
				adapter.add(getString(R.string.text_promote_hongbao_income_row,
						JSONUtils.getString(income, "productName", ""), JSONUtils.getDouble(income, "money", 0)));
			}
		} catch (JSONException e) {
			getActivityHelper().showError(e);
		}
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}
}
