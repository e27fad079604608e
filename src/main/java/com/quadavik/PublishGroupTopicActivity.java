/*
 * Lets the user publish a topic to one group. A tap on the contact line opens EditTopicDialog,
 * which answers through contactHandler and sets which of mobile and email goes with the topic.
 * publish checks the subject locally, sends it together with groupId and the contact fields, and
 * treats only server messageCode 2 as success. On success it records the subject in
 * GroupTopicCache, which the next publish checks against, and then closes.
 */
package com.quadavik;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.dialog.EditTopicDialog;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONObject;

/**
 * Publishes a topic to a group (extra_groupId): its subject and the contact way picked in
 * EditTopicDialog (a call to the user's mobile or a mail to the user's e-mail). A published topic
 * closes the screen with RESULT_OK.
 */
public class PublishGroupTopicActivity extends AbstractBaseActivity {

	/**
	 * Stays -1 when the intent has no extra_groupId.
	 */
	int groupId;
	EditText subjectEdit;
	TextView contactView;
	/**
	 * Both start empty, so a topic published before any choice is made carries no contact way.
	 * Afterwards, at most one of the two is non-empty.
	 */
	String mobile = "";
	String email = "";

	/** EditTopicDialog's codes: 0 call phone, 1 send e-mail, 2 cancel (the choice stays). */
	final Handler contactHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mobile = getCurrentUser().mobilePhone;
				// Picking one contact way clears the other one.
				email = "";
				contactView.setText(getString(R.string.text_group_topic_contact_phone, mobile));
			} else if (msg.what == 1) {
				mobile = "";
				email = getCurrentUser().emailAddress;
				contactView.setText(getString(R.string.text_group_topic_contact_email, email));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_group_topic);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_publish_group_topic);
		getNavigationBarHelper().showBackButton();
		groupId = getIntent().getIntExtra("extra_groupId", -1);
		subjectEdit = (EditText) findViewById(R.id.topic_subject);
		contactView = (TextView) findViewById(R.id.topic_contact);
		contactView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog sends its choice back as a message to contactHandler.
				new EditTopicDialog(PublishGroupTopicActivity.this, contactHandler).showDialog();
			}
		});
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
	}

	/** Checks the subject as a topic comment is checked (no contact way in it, not repeated or too fast), then sends it. */
	void publish() {
		// The subject is trimmed, so a subject of only spaces is treated as empty.
		final String subject = subjectEdit.getText().toString().trim();
		if (StringUtils.isEmpty(subject)) {
			getActivityHelper().showToast(R.string.text_group_topic_subject_empty);
			return;
		}
		// A subject is blocked when it contains contact details, or when the cache's status for it
		// is not 0. The dialog shows the contact text in the first case and the busy text
		// otherwise.
		if (InputValidator.containsContact(subject) || InputValidator.GroupTopicCache.getTopicStatus(this, getCurrentUser(), subject) != 0) {
			new AlertDialog.Builder(this)
					.setMessage(InputValidator.containsContact(subject) ? R.string.tips_publish_message_can_not_leave_contact_way_of_my_sdr
							: R.string.tips_you_action_is_busy)
					.setPositiveButton(R.string.text_ok, ActivityHelper.DEFAULT_DIALOG_CLICK_LISTENER).show();
			return;
		}
		AnalyticsHelper.onEvent(this, "SC_GroupDetail_PublishTopic_v1635");
		getActivityHelper().showProgressDialog(R.string.text_saving);
		getAppService().publishGroupTopic(groupId, subject, mobile, email, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				getActivityHelper().dismissProgressDialog();
				// A response without Result, or without messageCode, gives -1; every code other
				// than 2 goes to the helper's message handling and the screen stays open.
				int messageCode = JSONUtils.getInt(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "messageCode", -1);
				if (messageCode != 2) {
					getActivityHelper().handleMessageCode(messageCode);
					return;
				}
				// Saved only after a success, so a failed attempt does not count against the next
				// one.
				InputValidator.GroupTopicCache.saveTopicContent(PublishGroupTopicActivity.this, getCurrentUser(), subject);
				// The toast, RESULT_OK and finish run on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getActivityHelper().showToast(R.string.text_group_topic_published);
						setResult(RESULT_OK);
						finish();
					}
				});
			}

			@Override
			public void onError(Exception e) {
				// The progress dialog is closed before the error is handled, so it does not stay
				// on screen.
				getActivityHelper().dismissProgressDialog();
				getActivityHelper().handleException(e);
			}
		});
	}
}
