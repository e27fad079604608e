package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.GroupTopicAdapter;
import com.bellatro.client.android.adapterbean.GroupTopicAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.dialog.ShareGridDialog;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The topics of one group (extra_groupId); each row can be shared.
 */
public class GroupInnerTopicListActivity extends AbstractListActivity {

	ShareGridDialog shareDialog;
	int groupType;
	String shareSubject;
	String shareUserName;
	long shareUid;
	private GroupTopicAdapter adapter;
	private long latestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_group_topics);
		getNavigationBarHelper().showBackButton();
		groupType = getIntent().getIntExtra("extra_groupId", -1);
		adapter = new GroupTopicAdapter(this, getListView());
		adapter.onShareClickListener = new GroupInnerTopicListActivity$6(this);
		setListAdapter(adapter);
		setOnScrollListener(new GroupInnerTopicListActivity$7(this));
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		class TopicListCallback extends CallbackProxy<JSONObject> {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				JSONArray array = JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT),
						"TopicArray", JSONUtils.EMPTY_JSONARRAY);
				final List<GroupTopicAdapterBean> topics = new ArrayList<GroupTopicAdapterBean>();
				for (int i = 0; i < array.length(); i++) {
					topics.add(new GroupTopicAdapterBean(array.getJSONObject(i)));
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (refresh) {
							adapter.clearItems();
						}
						adapter.addAllItems(topics);
						adapter.notifyDataSetChanged();
					}
				});
				if (!topics.isEmpty()) {
					latestTime = topics.get(topics.size() - 1).createTime;
				}
				notifyLaunchDataCompleted(refresh, topics.size() < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		}
		getAppService().getTopicList(refresh ? 0 : latestTime, 20, groupType, new TopicListCallback());
	}
}
