/*
 * Filters the user's name cards locally as a keyword is typed. onCreate downloads all cards once
 * into cards; both each text change and the download's arrival call filter, which rebuilds the
 * adapter from that list. Opening a card starts ImproveTheScanCardProfileActivity, and an OK
 * result is passed back to the caller before this screen closes.
 */
package com.quadavik;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.NameCardAdapter;
import com.bellatro.client.android.adapterbean.NameCardAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches my name cards by name, company or their pinyin as the user types; a found card opens
 * to be completed, and the list is told to reload when it was saved.
 */
public class NameCardSearchListActivity extends AbstractBaseActivity {

	/**
	 * Filled once on the UI thread from the download; filter only reads it.
	 */
	private final List<NameCardAdapterBean> cards = new ArrayList<NameCardAdapterBean>();
	private NameCardAdapter adapter;
	private EditText keywordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_name_card_search);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_name_card_search);
		getNavigationBarHelper().showBackButton();
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new NameCardAdapter(this, list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the adapter directly, since no header view is added to this
				// list.
				startActivityForResult(new Intent(NameCardSearchListActivity.this, ImproveTheScanCardProfileActivity.class)
						.putExtra("extra_nameCard", adapter.getBean(position)), 101);
			}
		});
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
						// Posted so that cards changes on the UI thread, where filter also runs; a
						// keyword typed before the download arrived is applied now.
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
		// Trimmed and lower-cased, e.g. " Li " becomes "li", which then must appear in a card's
		// mSearchGlobalWord.
		String keyword = keywordInput.getText().toString().trim().toLowerCase(Locale.getDefault());
		adapter.clearItems();
		for (NameCardAdapterBean card : cards) {
			// An empty keyword shows no cards, not all of them.
			if (keyword.length() > 0 && card.mSearchGlobalWord.contains(keyword)) {
				adapter.addItem(card);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit keeps the search and its keyword open; a saved one ends it so that the
		// caller reloads.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
