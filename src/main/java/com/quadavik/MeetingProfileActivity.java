package com.quadavik;

import android.os.Bundle;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.MeetingInfoAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/**
 * A meeting's profile: its name, time, place and story, loaded by extra_meetingId.
 */
public class MeetingProfileActivity extends AbstractBaseActivity {

	private TextView nameText;
	private TextView timeText;
	private TextView placeText;
	private TextView storyText;

	private MeetingInfoAdapterBean meeting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_meeting_profile);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_meeting_profile);
		getNavigationBarHelper().showBackButton();

		nameText = (TextView) findViewById(R.id.text_meeting_name);
		timeText = (TextView) findViewById(R.id.text_meeting_time);
		placeText = (TextView) findViewById(R.id.text_meeting_place);
		storyText = (TextView) findViewById(R.id.text_meeting_story);

		int meetingId = getIntent().getIntExtra("extra_meetingId", 0);
		getActivityHelper().showLoading();
		getAppService().loadMeetingDetail(meetingId, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, LoadCallback.CacheOptions options) throws Exception {
				getActivityHelper().dismissLoading();
				meeting = new MeetingInfoAdapterBean(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT));
				mHandler.post(showMeetingRunnable);
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().handleError(e);
			}
		});
	}

	private final Runnable showMeetingRunnable = new Runnable() {
		@Override
		public void run() {
			nameText.setText(meeting.mMeetingName);
			timeText.setText(meeting.mShowMeetingDataTimes);
			placeText.setText(meeting.mMeetingPlace);
			storyText.setText(meeting.mStory);
		}
	};
}
