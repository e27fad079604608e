/*
 * Shows a group's home page. onCreate wires up the three rows and the event list, then calls
 * getGroupIntro once to fill in the name, member count and description and to store groupType.
 * onResume reloads the first 20 events each time the page shows, so an event created or deleted in
 * GroupEventDetailActivity shows up on return. Row clicks pass groupId, and for topics groupType
 * too, to the member, topic and event pages; an event row passes its bean as extra_groupEvent.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.GroupEventAdapter;
import com.bellatro.client.android.adapterbean.GroupEventAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A group's home page (extra_groupId): its name, member count and description as groupIntro gives
 * them, rows to its members, its topics and a new event, and the list of its events.
 */
public class GroupMainActivity extends AbstractBaseActivity implements View.OnClickListener {

	/**
	 * Comes from extra_groupId and is -1 when missing. It is sent to every service call and every
	 * child page.
	 */
	int groupId;
	/** The group's type, from groupIntro's groupInfo. */
	int groupType;
	GroupEventAdapter eventAdapter;
	private TextView nameView;
	private TextView memberCountView;
	private TextView descriptionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_main);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_group_home);
		getNavigationBarHelper().showBackButton();
		groupId = getIntent().getIntExtra("extra_groupId", -1);
		nameView = (TextView) findViewById(R.id.group_name);
		memberCountView = (TextView) findViewById(R.id.group_member_count);
		descriptionView = (TextView) findViewById(R.id.group_description);
		findViewById(R.id.row_members).setOnClickListener(this);
		findViewById(R.id.row_topics).setOnClickListener(this);
		findViewById(R.id.row_events).setOnClickListener(this);
		ListView eventList = (ListView) findViewById(R.id.list);
		eventAdapter = new GroupEventAdapter(this, eventList);
		eventList.setAdapter(eventAdapter);
		eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bean is passed as a Parcelable, which GroupEventDetailActivity reads as
				// extra_groupEvent and then copies.
				startActivity(new Intent(GroupMainActivity.this, GroupEventDetailActivity.class)
						.putExtra("extra_groupEvent", (Parcelable) eventAdapter.getEventBean(position)));
			}
		});

		// The loading indicator is dismissed in both onFinish and onError.
		getActivityHelper().showLoading();
		getAppService().getGroupIntro(groupId, new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
				getActivityHelper().dismissLoading();
				// A failed response shows its message and leaves the header views and groupType as
				// they were.
				if (!response.isSuccess()) {
					getActivityHelper().showToast(response.message);
					return;
				}
				final ImGroupBean group = new ImGroupBean(response.data);
				// type is read from the groupInfo object inside data and defaults to 0.
				groupType = JSONUtils.getInt(JSONUtils.getJSONObject(response.data, "groupInfo", JSONUtils.EMPTY_JSONOBJECT), "type", 0);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						nameView.setText(group.mGroupName);
						memberCountView.setText(getString(R.string.jmessage_chat_text_n_members, group.mMemberCount));
						descriptionView.setText(group.mGroupDesc);
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().dismissLoading();
				getActivityHelper().showError(e);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate. It asks only for page 1
		// with 20 events and replaces the list rather than appending to it.
		getAppService().listGroupEvents(1, 20, groupId, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				final ArrayList<GroupEventAdapterBean> events = new ArrayList<GroupEventAdapterBean>(GroupEventAdapterBean.parseList(
						JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "EventArray", JSONUtils.EMPTY_JSONARRAY)));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						eventAdapter.clearItems();
						eventAdapter.addAllItems(events);
						eventAdapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.row_members:
			startActivity(new Intent(this, GroupInnerMemberListActivity.class).putExtra("extra_groupId", groupId));
			break;
		case R.id.row_topics:
			startActivity(new Intent(this, GroupInnerTopicListActivity.class).putExtra("extra_groupId", groupId)
					.putExtra("extra_groupType", groupType));
			break;
		case R.id.row_events:
			// Without extra_groupEvent, the detail page starts a new event for this group in edit
			// mode.
			startActivity(new Intent(this, GroupEventDetailActivity.class).putExtra("extra_groupId", groupId));
			break;
		}
	}
}
