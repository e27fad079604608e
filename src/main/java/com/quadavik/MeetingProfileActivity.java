/*
 * Shows one meeting loaded by id and lets the user act on it. onCreate binds the views and click
 * handlers, then loadMeeting fetches the detail. Its callback stores the meeting bean and the
 * favourite flag and posts showMeetingRunnable to fill the views. Favourite, check-in and comment
 * requests answer through ActionCallback, which reloads the profile on success. Buying goes from
 * BuyMeetingDialog to a PayMoneyDialog, which gets the payment result through onActivityResult.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.MeetingInfoAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.dialog.BuyMeetingDialog;
import com.bellatro.client.android.dialog.PayMoneyDialog;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/**
 * A meeting's profile, loaded by extra_meetingId: its name, time, place and story, with favourite,
 * check-in, a comment, its checked-in users, and buying their list (BuyMeetingDialog, then payment).
 * extra_isQuickOpenComments puts the focus on the comment input.
 */
public class MeetingProfileActivity extends AbstractBaseActivity {

	private TextView nameText;
	private TextView timeText;
	private TextView placeText;
	private TextView storyText;
	private Button favoriteButton;
	private Button checkinButton;
	private Button buyButton;
	private TextView checkinUsersText;
	private EditText commentInput;

	private int meetingId;
	private boolean favorite;
	private MeetingInfoAdapterBean meeting;
	private PayMoneyDialog payDialog;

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
		favoriteButton = (Button) findViewById(R.id.button_favorite);
		checkinButton = (Button) findViewById(R.id.button_checkin);
		buyButton = (Button) findViewById(R.id.button_buy);
		checkinUsersText = (TextView) findViewById(R.id.text_checkin_users);
		commentInput = (EditText) findViewById(R.id.edit_comment);

		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// favorite is the flag from the last load; it flips only when the reload after a
				// successful request reads isFavorite again.
				if (favorite) {
					getAppService().removeFavoriteMeeting(meetingId, new ActionCallback(R.string.text_meeting_unfavorited));
				} else {
					getAppService().favoriteMeeting(meetingId, new ActionCallback(R.string.text_meeting_favorited));
				}
			}
		});
		checkinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAppService().saveCheckin(meetingId, new ActionCallback(R.string.text_meeting_checked_in));
			}
		});
		findViewById(R.id.btn_send_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String comment = commentInput.getText().toString().trim();
				if (comment.length() == 0) {
					getActivityHelper().showToast(R.string.text_input_comment_can_not_be_empty);
					return;
				}
				// The input is cleared before the request is sent, whatever its answer.
				commentInput.setText("");
				getAppService().saveMeetingComment(meetingId, comment, new ActionCallback(R.string.text_meeting_commented));
			}
		});
		checkinUsersText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeetingProfileActivity.this, MeetingCheckinUserListActivity.class);
				intent.putExtra("extra_meetingId", meetingId);
				startActivity(intent);
			}
		});
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new BuyMeetingDialog(MeetingProfileActivity.this, meeting).setPayClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is kept in payDialog so onActivityResult can hand it the
						// payment result; a later purchase replaces it.
						payDialog = new PayMoneyDialog(MeetingProfileActivity.this, meeting.mId, meeting.mBuyPrice);
						payDialog.show();
					}
				}).show();
			}
		});
		if (getIntent().getBooleanExtra("extra_isQuickOpenComments", false)) {
			commentInput.requestFocus();
		}

		// The listeners read meetingId only when tapped, so reading it after they are set works; a
		// missing extra gives 0.
		meetingId = getIntent().getIntExtra("extra_meetingId", 0);
		// The loading indicator shown here is dismissed in loadMeeting's onFinish.
		getActivityHelper().showLoading();
		loadMeeting();
	}

	void loadMeeting() {
		getAppService().loadMeetingDetail(meetingId, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, LoadCallback.CacheOptions options) throws Exception {
				getActivityHelper().dismissLoading();
				// A missing Result falls back to an empty object, and the bean is built from that.
				JSONObject result = JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT);
				meeting = new MeetingInfoAdapterBean(result);
				// Only an isFavorite of 1 counts; 0, any other number or a missing key leaves the
				// meeting not favourited.
				favorite = JSONUtils.getInt(result, "isFavorite", 0) == 1;
				// Views are filled through mHandler by the one shared runnable, which reads the
				// meeting and favorite just stored.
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
			// The button names the next action: unfavourite when the meeting is already a
			// favourite, collect otherwise.
			favoriteButton.setText(favorite ? R.string.text_meeting_unfavorite : R.string.text_collect);
			checkinUsersText.setText(getString(R.string.text_meeting_checkin_users) + " " + getString(R.string.text_checkincount, meeting.mCheckinCount));
			// A bought list (an order id) needs no buying.
			buyButton.setVisibility(meeting.mOrderId > 0 ? View.GONE : View.VISIBLE);
		}
	};

	/** The UnionPay result comes back to this screen; the dialog that started it shows it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is forwarded when no payment dialog was opened.
		if (payDialog != null) {
			payDialog.handleResultIntent(data);
		}
	}

	/** Answers a favourite, check-in or comment: done and the profile reloaded, or the server's tip. */
	final class ActionCallback extends CallbackProxy<JSONObject> {

		/**
		 * String resource id of the toast shown on success.
		 */
		final int doneMessageId;

		ActionCallback(int doneMessageId) {
			this.doneMessageId = doneMessageId;
		}

		@Override
		public void onFinish(JSONObject json, LoadCallback.CacheOptions options) throws Exception {
			JSONObject message = JSONUtils.getJSONObject(json, "Message", JSONUtils.EMPTY_JSONOBJECT);
			// Level is compared ignoring case; a missing Message reads as "", so it goes to
			// handleMessageObject with the empty object.
			if ("success".equalsIgnoreCase(JSONUtils.getString(message, "Level", ""))) {
				getActivityHelper().showToast(doneMessageId);
				// Reloading refreshes the favourite flag, the button text and the check-in count
				// after the action.
				loadMeeting();
			} else {
				getActivityHelper().handleMessageObject(message);
			}
		}

		@Override
		public void onError(Exception e) {
			// Failures go to showError, and the profile is not reloaded.
			getActivityHelper().showError(e);
		}
	}
}
