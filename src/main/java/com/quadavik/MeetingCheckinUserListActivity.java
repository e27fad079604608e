package com.quadavik;

import android.os.Bundle;
import android.view.View;

import com.quadavik.app.meeting.MeetingCheckinUserListV213Activity;

/**
 * The users checked in at a meeting (extra_meetingId), as MeetingCheckinUserListV213Activity shows
 * them; extra_hideNavRightControl hides the nav bar's right control.
 */
public class MeetingCheckinUserListActivity extends MeetingCheckinUserListV213Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("extra_hideNavRightControl", false) && getNavigationBarHelper().rightLayout != null) {
			getNavigationBarHelper().rightLayout.setVisibility(View.GONE);
		}
	}
}
