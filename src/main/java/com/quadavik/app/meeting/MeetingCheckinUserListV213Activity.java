package com.quadavik.app.meeting;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;
import com.quadavik.R;
import com.quadavik.UserListPageCallback;

/**
 * Users who checked in to a meeting.
 */
public class MeetingCheckinUserListV213Activity extends AbstractListActivity {

	/** The meeting, from extra_meetingId. */
	int meetingId;

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_meeting_checkin_users);
		getNavigationBarHelper().showBackButton();
		meetingId = getIntent().getIntExtra("extra_meetingId", -1);
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().listCheckinUsers(getPage(refresh), meetingId, new UserListPageCallback(this, adapter, refresh, 20));
	}
}
