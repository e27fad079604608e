/*
 * Lists a user's friends page by page. loadData shows the touch-eating cover, requests a page for
 * extra_uid, and hides the cover when the callback completes. parseUsers turns each page's "list"
 * array into user beans, so the cover stays up for the whole request.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.app.UserPageCallback;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's friends (extra_uid), 40 a page. While a page loads a cover takes all touches.
 */
public class UserFriendsListActivity extends AbstractUserListActivity {

	private View loadingCover;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_friends);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_user_friends);
		getNavigationBarHelper().showBackButton();
		loadingCover = findViewById(R.id.loading_cover);
		loadingCover.setOnTouchListener(new TouchConsumeListener(this));
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		// Shown before the request starts, so touches are blocked until onComplete hides it again.
		loadingCover.setVisibility(View.VISIBLE);
		// When extra_uid is absent, the current user's uid is used, read afresh on each load.
		getAppService().fetchFriends(getPage(refresh), getIntent().getLongExtra("extra_uid", getCurrentUser().uid),
				new UserPageCallback(this, refresh, 40) {
					@Override
					public void onComplete() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// The cover is hidden through mHandler rather than directly inside
								// the callback.
								loadingCover.setVisibility(View.GONE);
							}
						});
					}
				});
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		// A response without "list" yields an empty array, so an empty page rather than an
		// exception.
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(jsonResult, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}
}
