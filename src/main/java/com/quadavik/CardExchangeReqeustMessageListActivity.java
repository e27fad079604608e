package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.adapterbean.CardExchangeRequestMessageAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.quadavik.db.CardExchangeRequestMessageAdapterBeanFixDBObject;

import java.util.ArrayList;

/**
 * Card exchange requests I have received, newest first, from the local message store.
 */
public class CardExchangeReqeustMessageListActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_card_exchange_requests);
		getNavigationBarHelper().showBackButton();
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getPage(refresh);
		try {
			// The store keeps every request, so they are all one page.
			final ArrayList<CardExchangeRequestMessageAdapterBean> requests = CardExchangeRequestMessageAdapterBean
					.fromDbObjects(this, getCurrentUser(), CardExchangeRequestMessageAdapterBeanFixDBObject
							.listByTimeRange(getCurrentUser().uid, 0, Long.MAX_VALUE));
			adapter.clear();
			for (CardExchangeRequestMessageAdapterBean request : requests) {
				adapter.add(request.mUName + "  " + request.mCompany + "  " + request.mMessage);
			}
			adapter.notifyDataSetChanged();
			notifyLaunchDataCompleted(true, true);
		} catch (Exception e) {
			notifyLaunchDataFail(e);
		}
	}
}
