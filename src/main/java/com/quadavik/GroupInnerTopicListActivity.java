/*
 * Lists a group's topics in pages of 20, keyed by time rather than by page number. loadData sends
 * 0 on a refresh and latestTime otherwise, then posts the parsed topics to the adapter on
 * mHandler. Row taps and comment-count taps both go through openTopic. Publishing starts
 * PublishGroupTopicActivity for a result, and a RESULT_OK answer reloads the list from the start.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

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
 * The topics of one group (extra_groupId, of type extra_groupType); a row or its comment count opens
 * the topic with its comments, and each row can be shared. The nav button publishes a topic.
 */
public class GroupInnerTopicListActivity extends AbstractListActivity {

	ShareGridDialog shareDialog;
	int groupType;
	int groupId;
	String shareSubject;
	String shareUserName;
	long shareUid;
	private GroupTopicAdapter adapter;
	/**
	 * This is the time cursor for the next page: the createTime of the last topic in the latest
	 * response.
	 */
	private long latestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_group_topics);
		getNavigationBarHelper().showBackButton();
		groupId = getIntent().getIntExtra("extra_groupId", -1);
		groupType = getIntent().getIntExtra("extra_groupType", 0);
		getNavigationBarHelper().showRightText(getString(R.string.text_publish), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks with request code 1, which onActivityResult doesn't check.
				startActivityForResult(new Intent(GroupInnerTopicListActivity.this, PublishGroupTopicActivity.class)
						.putExtra("extra_groupId", groupId), 1);
			}
		});
		adapter = new GroupTopicAdapter(this, getListView());
		adapter.onShareClickListener = new GroupInnerTopicListActivity$6(this);
		adapter.onUserClickListener = getActivityHelper().userAvatarClickListener;
		adapter.onCommentClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTopic((GroupTopicAdapterBean) v.getTag(R.id.tag_bean));
			}
		};
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only items that are topics open; any other item at the tapped position is
				// ignored.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof GroupTopicAdapterBean) {
					openTopic((GroupTopicAdapterBean) item);
				}
			}
		});
		setListAdapter(adapter);
		setOnScrollListener(new GroupInnerTopicListActivity$7(this));
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// A refresh asks from time 0, and a later page passes latestTime, so the order of topics
		// in the response decides which topic becomes the cursor.
		getAppService().getTopicList(refresh ? 0 : latestTime, 20, groupId, new CallbackProxy<JSONObject>() {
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
				// An empty page leaves the cursor as it was, so the next request asks for the same
				// span again.
				if (!topics.isEmpty()) {
					latestTime = topics.get(topics.size() - 1).createTime;
				}
				// A page of fewer than 20 topics sets the second argument; exactly 20 leaves it
				// false.
				notifyLaunchDataCompleted(refresh, topics.size() < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A published topic is listed first.
		if (resultCode == RESULT_OK) {
			// Any RESULT_OK reloads from time 0, whatever the request code was.
			loadData(true);
		}
	}

	void openTopic(GroupTopicAdapterBean topic) {
		startActivity(new Intent(this, GroupTopicDetailAndCommentListActivity.class).putExtra("extra_groupTopicId", topic.id));
	}
}
