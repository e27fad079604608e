package com.quadavik;

import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bellatro.client.android.adapterbean.GroupEventAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group event (extra_groupEvent), or a new one for group extra_groupId: name, description,
 * address and time (yyyy-MM-dd HH:mm). The nav button switches to editing and then saves.
 */
public class GroupEventDetailActivity extends AbstractBaseActivity {

	/** The event with the JSON forms the save calls send. */
	static final class EventInfo extends GroupEventAdapterBean {
		EventInfo() {
			super();
		}

		EventInfo(Parcel in) {
			super(in);
		}

		JSONObject toUpdateJson() throws JSONException {
			return toBasicJson();
		}

		JSONObject toCreateJson() throws JSONException {
			return toFullJson();
		}
	}

	EventInfo eventInfo;
	boolean editMode;
	private EditText nameEdit;
	private EditText descriptionEdit;
	private EditText addressEdit;
	private EditText timeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_event_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_group_event);
		getNavigationBarHelper().showBackButton();
		GroupEventAdapterBean event = getIntent().getParcelableExtra("extra_groupEvent");
		if (event != null) {
			Parcel parcel = Parcel.obtain();
			event.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			eventInfo = new EventInfo(parcel);
			parcel.recycle();
		} else {
			eventInfo = new EventInfo();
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
		if (eventInfo.eventTime > 0) {
			timeEdit.setText(DateHelper.formatMinute(new Date(eventInfo.eventTime)));
		}
		nameEdit.addTextChangedListener(new FieldWatcher(0));
		descriptionEdit.addTextChangedListener(new FieldWatcher(1));
		addressEdit.addTextChangedListener(new FieldWatcher(2));
		timeEdit.addTextChangedListener(new FieldWatcher(3));
		getNavigationBarHelper().showRightText(getString(editMode ? R.string.text_save : R.string.text_edit), new EventEditClickListener(this));
		refreshViews();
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
			String text = s.toString().trim();
			if (field == 0) {
				eventInfo.name = text;
			} else if (field == 1) {
				eventInfo.description = text;
			} else if (field == 2) {
				eventInfo.address = text;
			} else {
				try {
					eventInfo.setEventTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime());
				} catch (ParseException e) {
					eventInfo.setEventTime(0);
				}
			}
		}
	}
}
