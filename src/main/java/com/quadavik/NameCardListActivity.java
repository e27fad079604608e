package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.NameCardAdapter;
import com.bellatro.client.android.adapterbean.NameCardAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.widget.PinyinSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My name cards in pinyin order, with a letter side bar and a search bar.
 */
public class NameCardListActivity extends AbstractListActivity {

	NameCardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_name_card_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_name_cards);
		getNavigationBarHelper().showBackButton();
		findViewById(R.id.search_bar).setOnClickListener(new NameCardListActivity$11(this));
		((PinyinSideBar) findViewById(R.id.side_bar)).setOnTouchingLetterChangedListener(new NameCardListActivity$12(this));
		adapter = new NameCardAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		class CardsCallback extends CallbackProxy<JSONObject> {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				JSONArray array = JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT),
						"CardArray", JSONUtils.EMPTY_JSONARRAY);
				final List<NameCardAdapterBean> cards = new ArrayList<NameCardAdapterBean>();
				for (int i = 0; i < array.length(); i++) {
					cards.add(new NameCardAdapterBean(array.getJSONObject(i)));
				}
				Collections.sort(cards, NameCardAdapter.NAME_PINYIN_COMPARATOR);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter.clearItems();
						adapter.addAllItems(cards);
						adapter.buildSectionIndex();
						adapter.notifyDataSetChanged();
					}
				});
				notifyLaunchDataCompleted(refresh, true);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		}
		getAppService().downloadCards(null, new CardsCallback());
	}
}
