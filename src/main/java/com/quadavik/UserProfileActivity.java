package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.view.MReLativeLayout;
import com.bellatro.client.android.view.MyTouchViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;

/**
 * A user's profile: avatar (tapped, shown at full size), name and company in a header that slides
 * away while the pages below are swiped up, the user's timeline and friends as the pages, and a
 * button to delete the contact.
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

	/** The user's avatar at full size, once the profile is in. */
	String avatarUrl;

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
		findViewById(R.id.user_avatar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserProfileActivity.this, ViewUserIconActivity.class).putExtra("extra_url", avatarUrl));
			}
		});

		initTabs();
		loadProfile();
	}

	@Override
	protected Intent createTab1Intent(boolean refresh) {
		Intent intent = new Intent().setClassName(this, USER_TIMELINE_ACTIVITY);
		intent.putExtra("extra_uid", userId);
		return intent;
	}

	@Override
	protected Intent createTab2Intent(boolean refresh) {
		return new Intent(this, UserFriendsListActivity.class).putExtra("extra_uid", userId);
	}

	private void loadProfile() {
		getAppService().findUserContact(userId, new ProfileCallback(), null);
	}

	private final class ProfileCallback extends CallbackProxy {
		@Override
		public void onFinish(Object response, LoadCallback.CacheOptions options) throws Exception {
			JSONObject result = JSONUtils.getJSONObject((JSONObject) response, "Result", JSONUtils.EMPTY_JSONOBJECT);
			final JSONObject profile = JSONUtils.getJSONObject(result, "Profile", JSONUtils.EMPTY_JSONOBJECT);
			avatarUrl = AvatarUrls.middleAvatarUrl(userId, JSONUtils.getString(profile, "avatar", ""));
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					FrescoHelper.loadUrl((SimpleDraweeView) findViewById(R.id.user_avatar), avatarUrl);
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
