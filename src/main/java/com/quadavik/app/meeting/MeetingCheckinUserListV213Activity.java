/*
 * Pages through the users checked in to one meeting. loadData asks listCheckinUsers for the page
 * that refresh selects, gives the reply's Result object to the base class's loadUsers, and reports
 * completion or failure. parseUsers turns that object's list array into user rows.
 */
package com.quadavik.app.meeting;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Users who checked in to a meeting.
 */
public class MeetingCheckinUserListV213Activity extends AbstractUserListActivity {

	/** The meeting, from extra_meetingId. */
	int meetingId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_meeting_checkin_users);
		getNavigationBarHelper().showBackButton();
		// Without the extra, -1 is sent to the service unchanged.
		meetingId = getIntent().getIntExtra("extra_meetingId", -1);
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		// A missing list reads as an empty array and gives no users.
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(jsonResult, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().listCheckinUsers(getPage(refresh), meetingId, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				int count = loadUsers(refresh, JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT));
				// Fewer than 20 users means the last page: 20 leaves more to load, while 7 ends
				// paging.
				notifyLaunchDataCompleted(true, count < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
