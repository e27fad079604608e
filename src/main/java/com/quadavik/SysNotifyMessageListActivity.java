/*
 * Loads the user's system notices in pages of 20 into a SystemMessageAdapter. Each page is parsed
 * on the callback's thread. The adapter change is posted to mHandler, and the base class is then
 * told whether the page was empty.
 */
package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.SystemMessageAdapter;
import com.bellatro.client.android.adapterbean.SysNotifyMessageAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONObject;

import java.util.List;

/**
 * 系统消息: the user's system notices, page by page.
 */
public class SysNotifyMessageListActivity extends AbstractListActivity {

	SystemMessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_sys_notify_message);
		adapter = new SystemMessageAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// getPage(refresh) picks the first or the next page; 20 is the page size.
		getAppService().listSysMessages(getPage(refresh), 20, 0, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				// A missing Result or list gives an empty array, so the page holds no messages.
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final List<SysNotifyMessageAdapterBean> messages = SysNotifyMessageAdapterBean.parseList(SysNotifyMessageListActivity.this,
						JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY));
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// A refresh clears the old notices, so the first page replaces them; other
						// pages are appended.
						if (refresh) {
							adapter.clearItems();
						}
						adapter.addAllItems(messages);
						adapter.notifyDataSetChanged();
					}
				});
				notifyLaunchDataCompleted(true, messages.isEmpty());
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}

	/** A group invite was answered: the list is reloaded so it shows the server's state. */
	public void onInviteMessageHandled(long sendTime) {
		postRefresh();
	}
}
