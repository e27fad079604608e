package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;

/**
 * People the user follows on Weibo who use the app. The button binds Weibo first.
 */
public class PeopleFromWeiboListActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_people_from_weibo);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_people_from_weibo);
		getNavigationBarHelper().showBackButton();
		findViewById(R.id.bind_button).setOnClickListener(new PeopleFromWeiboListActivity$2(this));
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	/** Weibo sign-in goes through the Weibo SDK, whose answer here is always "cancelled". */
	void handleButtonClick() {
		getActivityHelper().showToast(R.string.text_weibo_not_bound);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		notifyLaunchDataCompleted(refresh, true);
	}
}
