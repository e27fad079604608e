package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;

/**
 * A user's friends (extra_uid), 40 a page. While a page loads a cover takes all touches.
 */
public class UserFriendsListActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;
	private View loadingCover;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_friends);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_user_friends);
		getNavigationBarHelper().showBackButton();
		loadingCover = findViewById(R.id.loading_cover);
		loadingCover.setOnTouchListener(new TouchConsumeListener(this));
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		loadingCover.setVisibility(View.VISIBLE);
		getAppService().fetchFriends(getPage(refresh), getIntent().getLongExtra("extra_uid", getCurrentUser().uid),
				new UserListPageCallback(this, adapter, refresh, 40) {
					@Override
					public void onComplete() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								loadingCover.setVisibility(View.GONE);
							}
						});
					}
				});
	}
}
