/*
 * Shows one meeting, whose id comes from the intent. onCreate opens a loading dialog and asks
 * loadMeetingDetail for it. The reply's Result object becomes a MeetingInfoAdapterBean, whose
 * name, place and time are set on the views via mHandler. The checked-in-users button passes the
 * same id on to MeetingCheckinUserListV213Activity and works before the detail arrives.
 */
package com.quadavik.app.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.MeetingInfoAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quadavik.R;

import org.json.JSONObject;

/**
 * A meeting's name, place and time (extra_meetingId), with a button to its checked-in users.
 */
public class MeetingProfileV30Activity extends AbstractBaseActivity {

	int meetingId;

	private TextView nameText;

	private TextView placeText;

	private TextView timeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.meeting_profile_v30);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_meeting_profile);
		getNavigationBarHelper().showBackButton();
		// Defaults to -1 and is used unchecked by both the request and the button.
		meetingId = getIntent().getIntExtra("extra_meetingId", -1);
		nameText = (TextView) findViewById(R.id.meeting_name);
		placeText = (TextView) findViewById(R.id.meeting_place);
		timeText = (TextView) findViewById(R.id.meeting_time);
		findViewById(R.id.meeting_checkin_users).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				Intent intent = new Intent(MeetingProfileV30Activity.this, MeetingCheckinUserListV213Activity.class);
				intent.putExtra("extra_meetingId", meetingId);
				startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// Both callbacks dismiss this dialog before anything else, so it closes on success and on
		// error.
		getActivityHelper().showLoadingDialog(R.string.text_loading);
		getAppService().loadMeetingDetail(meetingId, new CallbackProxy() {
			@Override
			public void onFinish(Object response, LoadCallback.CacheOptions options) throws Exception {
				getActivityHelper().dismissLoadingDialog();
				// The response is cast to JSONObject; a missing Result yields a bean built from an
				// empty object.
				final MeetingInfoAdapterBean meeting = new MeetingInfoAdapterBean(JSONUtils.getJSONObject(
						(JSONObject) response, "Result", JSONUtils.EMPTY_JSONOBJECT));
				// The bean is built in the callback, while the views are set only in the posted
				// runnable.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						nameText.setText(meeting.mMeetingName);
						placeText.setText(meeting.mMeetingPlace);
						timeText.setText(meeting.mShowMeetingDataTimes);
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().dismissLoadingDialog();
				getActivityHelper().handleException(e);
			}
		});
	}
}
