/*
 * Shows, creates and edits a group event. onCreate copies the passed event into eventInfo, or
 * starts an empty one for the group. Four FieldWatchers then copy each text change in the name,
 * description, address and time fields back into eventInfo. For an existing event, loadProfile
 * fetches it, fills the fields unless the user is editing, decides who may delete it, and then
 * calls loadMembers to fill the member list and the join button. join and delete share
 * eventCallback, which closes the progress dialog and, on messageCode 2, runs their follow-up
 * step.
 */
package com.quadavik;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.UserListAdapter3;
import com.bellatro.client.android.adapterbean.GroupEventAdapterBean;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.pojos.GroupRoleType;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.db.MyJoinedEvents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group event (extra_groupEvent), or a new one for group extra_groupId: name, description,
 * address and time (yyyy-MM-dd HH:mm). The nav button switches to editing and then saves. An
 * existing event is shown as the server has it, with the members who joined it; the user joins it
 * (kept in MyJoinedEvents), and its maker or a manager of the group deletes it.
 */
public class GroupEventDetailActivity extends AbstractBaseActivity {

	/** The event with the JSON forms the save calls send. */
	static final class EventInfo extends GroupEventAdapterBean {
		EventInfo() {
			super();
		}

		/**
		 * Reads the fields in the order the superclass writes them. onCreate uses this to turn any
		 * GroupEventAdapterBean into an EventInfo.
		 */
		EventInfo(Parcel in) {
			super(in);
		}

		/**
		 * An update sends only the basic JSON, while a create sends the full form.
		 */
		JSONObject toUpdateJson() throws JSONException {
			return toBasicJson();
		}

		JSONObject toCreateJson() throws JSONException {
			return toFullJson();
		}
	}

	/**
	 * The FieldWatchers write each edit into this object, so it holds what the fields show once
	 * the user starts typing.
	 */
	EventInfo eventInfo;
	/**
	 * A new event starts in edit mode; an existing one starts read-only.
	 */
	boolean editMode;
	private EditText nameEdit;
	private EditText descriptionEdit;
	private EditText addressEdit;
	private EditText timeEdit;
	private TextView memberCountView;
	private Button joinButton;
	private Button deleteButton;
	private UserListAdapter3 memberAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_event_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_group_event);
		getNavigationBarHelper().showBackButton();
		GroupEventAdapterBean event = getIntent().getParcelableExtra("extra_groupEvent");
		if (event != null) {
			// Copying through a Parcel gives an EventInfo with the same fields as the passed bean.
			// The position must be reset to 0 before reading, and the parcel is recycled once it
			// has been read.
			Parcel parcel = Parcel.obtain();
			event.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			eventInfo = new EventInfo(parcel);
			parcel.recycle();
		} else {
			eventInfo = new EventInfo();
			// Without the extra, the group id is -1.
			eventInfo.groupId = getIntent().getIntExtra("extra_groupId", -1);
			editMode = true;
		}
		nameEdit = (EditText) findViewById(R.id.event_name);
		descriptionEdit = (EditText) findViewById(R.id.event_description);
		addressEdit = (EditText) findViewById(R.id.event_address);
		timeEdit = (EditText) findViewById(R.id.event_time);
		nameEdit.setText(eventInfo.name);
		descriptionEdit.setText(eventInfo.description);
		addressEdit.setText(eventInfo.address);
		// A time of 0 or less leaves the time field empty.
		if (eventInfo.eventTime > 0) {
			timeEdit.setText(DateHelper.formatMinute(new Date(eventInfo.eventTime)));
		}
		// The watchers are added after the first texts are set, so those setText calls don't write
		// back into eventInfo. Later setText calls, such as the ones in loadProfile, do.
		nameEdit.addTextChangedListener(new FieldWatcher(0));
		descriptionEdit.addTextChangedListener(new FieldWatcher(1));
		addressEdit.addTextChangedListener(new FieldWatcher(2));
		timeEdit.addTextChangedListener(new FieldWatcher(3));
		// The nav button reads save for a new event and edit for an existing one.
		getNavigationBarHelper().showRightText(getString(editMode ? R.string.text_save : R.string.text_edit), new EventEditClickListener(this));
		// Fields are enabled only in edit mode, so an existing event opens read-only.
		refreshViews();
		memberCountView = (TextView) findViewById(R.id.event_member_count);
		joinButton = (Button) findViewById(R.id.button_join);
		deleteButton = (Button) findViewById(R.id.button_delete);
		ListView memberList = (ListView) findViewById(R.id.event_members);
		memberAdapter = new UserListAdapter3(this, memberList);
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(getActivityHelper().itemClickListener);
		joinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				join();
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(GroupEventDetailActivity.this).setMessage(R.string.confirm_delete)
						.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER)
						.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								delete();
							}
						}).show();
			}
		});
		// Only an event with a positive id is loaded. Only loadProfile makes the actions and the
		// member list visible, so a new event never shows them here.
		if (eventInfo.id > 0) {
			loadProfile();
		}
	}

	/** The event as the server has it, who may delete it, then the members who joined it. */
	void loadProfile() {
		getAppService().getEventProfile(eventInfo.id, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT);
				// messageCode 2 is treated as success. A missing code reads as -1 and goes to
				// handleMessageCode like any other code.
				if (JSONUtils.getInt(result, "messageCode", -1) != 2) {
					getActivityHelper().handleMessageCode(JSONUtils.getInt(result, "messageCode", -1));
					return;
				}
				final JSONObject event = JSONUtils.getJSONObject(result, "eventInfo", JSONUtils.EMPTY_JSONOBJECT);
				final GroupEventAdapterBean profile = new GroupEventAdapterBean(event);
				// Deleting is allowed when the event's UID equals the current user's uid, or when
				// the user's role in the event's group is manager or founder. A missing UID reads
				// as -1.
				final boolean mayDelete = JSONUtils.getLong(event, "UID", -1) == getCurrentUser().uid || GroupRoleType.in(
						getCurrentUser().getGroupInterface().getRole(profile.groupId), GroupRoleType.MANAGER, GroupRoleType.FOUNDER);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Fields being edited keep what the user typed.
						if (!editMode) {
							// These setText calls pass through the FieldWatchers, so eventInfo
							// takes the server's values as well.
							nameEdit.setText(profile.name);
							descriptionEdit.setText(profile.description);
							addressEdit.setText(profile.address);
							timeEdit.setText(DateHelper.formatMinute(new Date(profile.eventTime)));
						}
						memberCountView.setText(getString(R.string.text_group_event_members, profile.memberCount));
						deleteButton.setVisibility(mayDelete ? View.VISIBLE : View.GONE);
						findViewById(R.id.event_actions).setVisibility(View.VISIBLE);
						findViewById(R.id.event_members).setVisibility(View.VISIBLE);
					}
				});
				// Members load only on success, after the view updates have been handed to the UI
				// thread.
				loadMembers();
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().handleException(e);
			}
		});
	}

	/** The members who joined; the join button says whether the user is one of them. */
	void loadMembers() {
		// Asks only for page 1 with 20 members.
		getAppService().loadEventMembers(1, 20, eventInfo.id, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				final ArrayList<UserAdapterBean> members = UserAdapterBean.fromJsonArray(GroupEventDetailActivity.this,
						JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "list", JSONUtils.EMPTY_JSONARRAY), false);
				// The member uids are gathered for isMember, whose answer sets the text and the
				// enabled state of the join button.
				long[] uids = new long[members.size()];
				for (int i = 0; i < uids.length; i++) {
					uids[i] = members.get(i).mUid;
				}
				final boolean joined = getCurrentUser().getGroupInterface().isMember(eventInfo.id, uids);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						memberAdapter.clearItems();
						memberAdapter.addAllItems(members);
						memberAdapter.notifyDataSetChanged();
						joinButton.setText(joined ? R.string.jmessage_chat_text_already_signup : R.string.jmessage_chat_text_signup);
						// Once the user has joined, the button is disabled, so this page offers no
						// second join.
						joinButton.setEnabled(!joined);
					}
				});
			}
		});
	}

	void join() {
		getActivityHelper().showProgressDialog(R.string.text_saving);
		getAppService().joinEvent(eventInfo.groupId, eventInfo.id, eventCallback(R.string.text_group_event_joined, new Runnable() {
			@Override
			public void run() {
				// On success, the event is recorded for the current user in MyJoinedEvents and the
				// profile is loaded again. That reloads the members, which turns the join button
				// to joined.
				MyJoinedEvents.addJoinedEvent(getCurrentUser().uid, eventInfo.id);
				loadProfile();
			}
		}));
	}

	void delete() {
		getActivityHelper().showProgressDialog(R.string.text_deleting);
		getAppService().deleteGroupEvent(eventInfo.groupId, eventInfo.id, eventCallback(R.string.text_delete_ok, new Runnable() {
			@Override
			public void run() {
				// A deleted event closes this page. GroupMainActivity reloads its events in
				// onResume, so the event is gone from its list on return.
				finish();
			}
		}));
	}

	/** The answer of a join or delete: messageCode 2 shows the done toast and runs done, any other code is explained. */
	CallbackProxy<JSONObject> eventCallback(final int doneToast, final Runnable done) {
		return new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				// The dialog is dismissed first in both onFinish and onError, whatever the answer
				// is.
				getActivityHelper().dismissProgressDialog();
				int messageCode = JSONUtils.getInt(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "messageCode", -1);
				if (messageCode != 2) {
					getActivityHelper().handleMessageCode(messageCode);
					return;
				}
				getActivityHelper().showToast(doneToast);
				done.run();
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().dismissProgressDialog();
				getActivityHelper().handleException(e);
			}
		};
	}

	/** Lets the fields be edited only in edit mode. */
	void refreshViews() {
		nameEdit.setEnabled(editMode);
		descriptionEdit.setEnabled(editMode);
		addressEdit.setEnabled(editMode);
		timeEdit.setEnabled(editMode);
	}

	/** Copies a field's text into eventInfo: 0 name, 1 description, 2 address, 3 time (0 until it reads as one). */
	private final class FieldWatcher implements TextWatcher {
		private final int field;

		FieldWatcher(int field) {
			this.field = field;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			// Text is trimmed before it is stored, so a name made only of spaces is stored as
			// empty.
			String text = s.toString().trim();
			if (field == 0) {
				eventInfo.name = text;
			} else if (field == 1) {
				eventInfo.description = text;
			} else if (field == 2) {
				eventInfo.address = text;
			} else {
				// Any field number other than 0, 1 or 2 is treated as the time. A new
				// SimpleDateFormat is built on each change, using the device's default locale and
				// time zone.
				try {
					eventInfo.setEventTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime());
				} catch (ParseException e) {
					eventInfo.setEventTime(0);
				}
			}
		}
	}
}
