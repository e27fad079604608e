package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.view.MReLativeLayout;
import com.bellatro.client.android.view.MyTouchViewPager;

import org.json.JSONObject;

/**
 * A user's profile: name and company in a header that slides away while the pages below are
 * swiped up, the user's timeline as the page, and a button to delete the contact.
 */
public class UserProfileActivity extends AbstractViewPagerProfileTabViewActivityGroup {

	/** The child list of the user's timeline; it checks that its parent is this screen. */
	private static final String USER_TIMELINE_ACTIVITY = "com.quadavik.app.timeline.UserTimelineListActivity";

	/** The profile's user, from extra_uid. */
	long userId;

	/** Server id of the contact for deleteContacts; -1 when the contact is known by uid. */
	long contactType = -1;

	/** List position of the contact, sent with the delete event; -1 when not opened from a list. */
	int contactTag = -1;

	MReLativeLayout slideAnimator;

	View slidingView;

	private TextView nameText;

	private TextView companyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_profile);
		super.onCreate(savedInstanceState);
		userId = getIntent().getLongExtra("extra_uid", -1L);

		getNavigationBarHelper().titleText.setText(R.string.text_user_profile);
		getNavigationBarHelper().showBackButton();

		slideAnimator = (MReLativeLayout) findViewById(R.id.slide_layout);
		slidingView = findViewById(R.id.profile_head);
		nameText = (TextView) findViewById(R.id.user_name);
		companyText = (TextView) findViewById(R.id.user_company);
		((MyTouchViewPager) viewPager).setOnStateChangeListener(new UserProfileActivity$1(this));
		findViewById(R.id.delete_contact).setOnClickListener(new UserProfileActivity$8(this));
		findViewById(R.id.delete_contact).setVisibility(getCurrentUser().isContact(userId) ? View.VISIBLE : View.GONE);

		initTabs();
		loadProfile();
	}

	@Override
	protected Intent createTab1Intent(boolean refresh) {
		Intent intent = new Intent().setClassName(this, USER_TIMELINE_ACTIVITY);
		intent.putExtra("extra_uid", userId);
		return intent;
	}

	private void loadProfile() {
		getAppService().findUserContact(userId, new ProfileCallback(), null);
	}

	private final class ProfileCallback extends CallbackProxy {
		@Override
		public void onFinish(Object response, LoadCallback.CacheOptions options) throws Exception {
			JSONObject result = JSONUtils.getJSONObject((JSONObject) response, "Result", JSONUtils.EMPTY_JSONOBJECT);
			final JSONObject profile = JSONUtils.getJSONObject(result, "Profile", JSONUtils.EMPTY_JSONOBJECT);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					nameText.setText(JSONUtils.getString(profile, "chineseName", ""));
					companyText.setText(JSONUtils.getString(profile, "company", "") + " "
							+ JSONUtils.getString(profile, "job", ""));
				}
			});
		}

		@Override
		public void onError(Exception e) {
			getActivityHelper().handleException(e);
		}
	}
}
