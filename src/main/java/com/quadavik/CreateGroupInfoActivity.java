/*
 * Sets up the create-group form: name and introduction fields, a group type view whose taps go to
 * GroupTypeClickListener, and a submit button handled by SubmitGroupClickListener.
 */
package com.quadavik;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * Creates a group: its name, type and introduction.
 */
public class CreateGroupInfoActivity extends AbstractBaseActivity {

	EditText groupNameEdit;
	EditText groupIntroEdit;
	TextView groupTypeView;
	/** The chosen group type, -1 before one is chosen. */
	int groupTypeId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_create_group_info);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_create_group);
		getNavigationBarHelper().showBackButton();
		groupNameEdit = (EditText) findViewById(R.id.group_name);
		groupIntroEdit = (EditText) findViewById(R.id.group_intro);
		groupTypeView = (TextView) findViewById(R.id.group_type);
		// Both listeners are given this activity, so they can reach its fields, such as
		// groupTypeId.
		groupTypeView.setOnClickListener(new GroupTypeClickListener(this));
		findViewById(R.id.submit).setOnClickListener(new SubmitGroupClickListener(this));
	}
}
