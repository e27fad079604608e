/*
 * Lists an industry's meetings page by page. loadData requests PAGE_SIZE meetings for the page
 * that refresh selects, with the industry code and meeting type from the intent. It parses the
 * reply's "result" array and, on mHandler, replaces or extends the adapter's items. A tapped
 * meeting row opens MeetingProfileV30Activity with its id, and the tap is wrapped in
 * NBSEventTraceEngine enter and exit calls.
 */
package com.quadavik.app.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.MeetingAdapter;
import com.bellatro.client.android.adapterbean.MeetingAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quadavik.R;

import java.util.List;

/**
 * Meetings of an industry (extra_stringFirstIndustryUniteCode) and type (extra_intMeetingType); a
 * row opens the meeting's profile.
 */
public class MeetingListV213Activity extends AbstractListActivity {

	/**
	 * Also the end marker: a page with fewer rows stops further loading.
	 */
	private static final int PAGE_SIZE = 20;

	String industryCode;

	int meetingType;

	private MeetingAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_industry_meetings);
		getNavigationBarHelper().showBackButton();
		// Null when the extra is absent; meetingType defaults to 0.
		industryCode = getIntent().getStringExtra("extra_stringFirstIndustryUniteCode");
		meetingType = getIntent().getIntExtra("extra_intMeetingType", 0);
		adapter = new MeetingAdapter(this, getListView());
		setListAdapter(adapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				Object item = parent.getItemAtPosition(position);
				// Items of any other type open nothing.
				if (item instanceof MeetingAdapterBean) {
					Intent intent = new Intent(MeetingListV213Activity.this, MeetingProfileV30Activity.class);
					intent.putExtra("extra_meetingId", ((MeetingAdapterBean) item).mMeetingId);
					startActivity(intent);
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().listMeetingBuysByIndustry(getPage(refresh), PAGE_SIZE, industryCode, meetingType, new CallbackProxy() {
			@Override
			public void onFinish(Object response, LoadCallback.CacheOptions options) throws Exception {
				// "result" is read from the ApiResponse's json; a missing array gives an empty
				// page.
				final List<MeetingAdapterBean> page = MeetingAdapterBean.parseList(JSONUtils.getJSONArray(((ApiResponse) response).json, "result", JSONUtils.EMPTY_JSONARRAY));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only a refresh clears, so loading more appends to the rows already
						// shown.
						if (refresh) {
							adapter.clearItems();
						}
						adapter.addAllItems(page);
						adapter.notifyDataSetChanged();
					}
				});
				// Runs in the callback itself while the adapter update waits in mHandler's queue;
				// 20 rows leave more pages, while 13 end them.
				notifyLaunchDataCompleted(true, page.size() < PAGE_SIZE);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
