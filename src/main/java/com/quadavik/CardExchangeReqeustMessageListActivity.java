/*
 * Shows the card exchange requests the user has received. loadData asks getContactsDown for up to
 * PAGE_SIZE requests, starting from the request time of the last row shown, or 0 on refresh, and
 * parses Result.list. It deletes the user's stored request records and writes each new request's
 * type, then on mHandler clears the list when refreshing and appends the page. A page shorter than
 * PAGE_SIZE marks the end of the list.
 */
package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.CardExchangeRequestMessageAdapter;
import com.bellatro.client.android.adapterbean.CardExchangeRequestMessageAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.db.CardExchangeRequestMessageAdapterBeanFixDBObject;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Card exchange requests I have received, newest first, downloaded page by page from the server
 * and kept in the local message store; each pending one can be agreed or refused.
 */
public class CardExchangeReqeustMessageListActivity extends AbstractListActivity {

	private static final int PAGE_SIZE = 20;

	private CardExchangeRequestMessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_card_exchange_requests);
		getNavigationBarHelper().showBackButton();
		adapter = new CardExchangeRequestMessageAdapter(this, getListView());
		setListAdapter(adapter);
		// Item taps go to the activity helper's shared listener.
		getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getPage(refresh);
		// The next page is what came before the oldest request shown.
		long lastT = 0;
		// lastT stays 0 on refresh or when nothing is shown yet.
		if (!refresh && adapter.getCount() > 0) {
			lastT = adapter.getBean(adapter.getCount() - 1).mRequestTime;
		}
		getAppService().getContactsDown(lastT, PAGE_SIZE, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
				final ArrayList<CardExchangeRequestMessageAdapterBean> requests = CardExchangeRequestMessageAdapterBean.fromJsonArray(
						CardExchangeReqeustMessageListActivity.this, getCurrentUser(),
						JSONUtils.getJSONArray(JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT), "list",
								JSONUtils.EMPTY_JSONARRAY));
				long uid = getCurrentUser().uid;
				// The stored records are deleted first, then each request in this page writes its
				// type for the same uid.
				CardExchangeRequestMessageAdapterBeanFixDBObject.deleteByUid(uid);
				for (CardExchangeRequestMessageAdapterBean request : requests) {
					request.mDBObject.updateTypeOf(uid, request.mTypeOf);
				}
				// The adapter is changed inside a posted Runnable, so the list is touched on
				// mHandler's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (refresh) {
							adapter.clearItems();
						}
						adapter.addAllItems(requests);
						adapter.notifyDataSetChanged();
					}
				});
				// This is called right away, not after the posted update. For example, 20 requests
				// leave more to load, while 7 mark the end.
				notifyLaunchDataCompleted(true, requests.size() < PAGE_SIZE);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
