package com.quadavik;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.NameCardAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches my name cards by name or company as the user types.
 */
public class NameCardSearchListActivity extends AbstractBaseActivity {

	private final List<NameCardAdapterBean> cards = new ArrayList<NameCardAdapterBean>();
	private ArrayAdapter<String> adapter;
	private EditText keywordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_name_card_search);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_name_card_search);
		getNavigationBarHelper().showBackButton();
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		keywordInput = (EditText) findViewById(R.id.keyword);
		keywordInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				filter();
			}
		});
		getAppService().downloadCards(null, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				JSONArray array = JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT),
						"CardArray", JSONUtils.EMPTY_JSONARRAY);
				final List<NameCardAdapterBean> loaded = new ArrayList<NameCardAdapterBean>();
				for (int i = 0; i < array.length(); i++) {
					loaded.add(new NameCardAdapterBean(array.getJSONObject(i)));
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						cards.addAll(loaded);
						filter();
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().showError(e);
			}
		});
	}

	private void filter() {
		String keyword = keywordInput.getText().toString().trim();
		adapter.clear();
		for (NameCardAdapterBean card : cards) {
			String name = card.mUName == null ? "" : card.mUName;
			String company = card.mCompany == null ? "" : card.mCompany;
			if (keyword.length() > 0 && (name.contains(keyword) || company.contains(keyword))) {
				adapter.add(name + "  " + company);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
