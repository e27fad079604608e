package com.quadavik;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.android.util.StringUtils;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractTabViewActivityGroup;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.entity.constant.MultiAppConfigInfo.MainTabConfigInfo;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

/**
 * The main screen: a bottom bar of five tabs whose screens run inside content_layout.
 */
public class MainActivity extends AbstractTabViewActivityGroup {

	public static MainActivity instance;

	/**
	 * Height of the bottom tab bar in px, for popups that must leave it visible.
	 */
	public static int bottomBarHeight;

	/**
	 * Sub-item to open inside tab 2, from extra_intItemIndexAtNavTabbar2; -1 when none.
	 */
	int itemIndexAtNavTabbar2 = -1;

	/**
	 * The push notification that opened this screen, when one did.
	 */
	String pushMessageContent;
	String notificationMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		instance = this;

		tabView1 = findViewById(R.id.tab_1);
		tabView2 = findViewById(R.id.tab_2);
		tabView3 = findViewById(R.id.tab_3);
		tabView4 = findViewById(R.id.tab_4);
		tabView5 = findViewById(R.id.tab_5);
		// The app's configuration may name the tabs; the layout's names stand otherwise.
		String[] configuredNames = { MainTabConfigInfo.tab1Text, MainTabConfigInfo.tab2Text, MainTabConfigInfo.tab3Text,
				MainTabConfigInfo.tab4Text, MainTabConfigInfo.tab5Text };
		View[] tabViews = { tabView1, tabView2, tabView3, tabView4, tabView5 };
		for (int i = 0; i < tabViews.length; i++) {
			if (StringUtils.isNotEmpty(configuredNames[i])) {
				((TextView) tabViews[i]).setText(configuredNames[i]);
			}
		}

		// The bar has a fixed height in its layout.
		bottomBarHeight = findViewById(R.id.bottom_bar).getLayoutParams().height;

		readExtras(getIntent());
		// A sign-up ends here, with the invitation to find friends among the phone's contacts.
		if (getCurrentUser().isNewRegistUser) {
			new com.bellatro.client.android.dialog.InviteLocalFriendDialog(this).show();
		}

		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			new CommonDialog(this).setMessage(R.string.text_network_unavailable)
					.setPositiveButton(R.string.text_settings, new MainActivity$7(this)).show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readExtras(intent);
		if (intent.hasExtra("extra_tabbarIndex")) {
			currentTab = intent.getIntExtra("extra_tabbarIndex", currentTab);
			// Forces onResume to select the tab again, with the new extras.
			loadedTab = -1;
		}
	}

	void readExtras(Intent intent) {
		itemIndexAtNavTabbar2 = intent.getIntExtra("extra_intItemIndexAtNavTabbar2", -1);
		pushMessageContent = intent.getStringExtra("extra_pushEMessageContent");
		notificationMessage = intent.getStringExtra("extra_notification_message");
		// A message-centre notification was opened: its push names the purchase with a new bid (9)
		// or the group whose join applications wait for the user's review (10).
		org.json.JSONObject push = com.bellatro.android.util.JSONUtils.newJSONObject(pushMessageContent);
		int id = com.bellatro.android.util.JSONUtils.getInt(push, "id", 0);
		switch (com.bellatro.android.util.JSONUtils.getInt(push, "type", 0)) {
		case 9:
			startActivity(new Intent(this, com.quadavik.app.purchase.MyPurchaseDetailActivity.class).putExtra("extra_purchaseId", id));
			break;
		case 10:
			startActivity(new Intent(this, com.bellatro.client.android.jmessage.chat.app.group.ApplyUserListActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The base only records the tab; its screen is started here.
	 */
	@Override
	public void selectTab(int tab, boolean refresh) {
		super.selectTab(tab, refresh);
		Intent starter = null;
		switch (tab) {
		case 1:
			starter = getTab1Intent(refresh);
			break;
		case 2:
			starter = getTab2Intent(refresh);
			break;
		case 3:
			starter = getTab3Intent(refresh);
			break;
		case 4:
			starter = getTab4Intent(refresh);
			break;
		case 5:
			starter = getTab5Intent(refresh);
			break;
		default:
			break;
		}
		if (starter != null) {
			startTabActivity(starter);
		}
		if (tab == 2) {
			// The asked sub-tab is opened once; later taps keep the one the user is on.
			itemIndexAtNavTabbar2 = -1;
		}
	}

	/**
	 * Tab badges: Home holds the message centre (chat, system messages, comments, praise and
	 * spreads), Contacts the pending requests. Redrawn on resume and on every count change.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getMessageCentre().getCallbacks().registerCountCallback(badgeCallback);
		refreshBadges();
	}

	final CallbackProxy<Object> badgeCallback = new CallbackProxy<Object>() {
		@Override
		public void onFinish(Object data, LoadCallback.CacheOptions options) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					refreshBadges();
				}
			});
		}
	};

	void refreshBadges() {
		MessageCounter counter = getMessageCentre();
		showBadge(R.id.tab_1_badge, counter.getChatUnreadCount() + counter.getSystemMessageCount() + counter.getBidMessageCount()
				+ counter.getChatCount() + counter.getCpsCount());
		showBadge(R.id.tab_2_badge, counter.getPendingApplyCount());
		if (currentTab == 1 && getLocalActivityManager().getCurrentActivity() instanceof AbstractBaseActivity) {
			((AbstractBaseActivity) getLocalActivityManager().getCurrentActivity()).getNavigationBarHelper().showMessageButton();
		}
	}

	void showBadge(int id, int count) {
		TextView badge = (TextView) findViewById(id);
		badge.setText(ActivityHelper.formatUnreadCount(count));
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected Intent getTab1Intent(boolean refresh) {
		return new Intent(this, TabViewShoppingActivity1.class);
	}

	@Override
	protected Intent getTab2Intent(boolean refresh) {
		Intent intent = new Intent(this, TabViewShoppingActivity2.class);
		if (itemIndexAtNavTabbar2 >= 0) {
			intent.putExtra("extra_intItemIndexAtNavTabbar2", itemIndexAtNavTabbar2);
			// The tab's screen is made anew, on the asked sub-tab, even when it is running.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return intent;
	}

	@Override
	protected Intent getTab3Intent(boolean refresh) {
		return new Intent(this, TabViewShoppingActivity3.class);
	}

	@Override
	protected Intent getTab4Intent(boolean refresh) {
		return new Intent(this, TabViewShoppingActivity4.class);
	}

	@Override
	protected Intent getTab5Intent(boolean refresh) {
		return new Intent(this, TabView5Activity.class);
	}
}
