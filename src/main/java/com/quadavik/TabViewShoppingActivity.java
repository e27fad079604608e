package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadavik.app.mywantbuy.MyWantBuyActivity;
import com.quadavik.app.takebusiness.MyTakeBusinessListActivity;
import com.quadavik.app.takebusiness.TakeBusinessListActivity;
import com.quadavik.app.timeline.FriendTimelineListActivity;
import com.quadavik.app.timeline.IndustryPurchaseTimeLineActivity;
import com.quadavik.app.timeline.IndustryTimelineActivity;

/**
 * Screen of main tabs 1 to 4 (each through its own subclass, as the group keys embedded screens
 * by class name): a navigation bar whose title holds the tab's sub-tabs, over a pager of their
 * screens. Tab 1 is Home, with the message centre button; tab 2 Contacts, with the add-people
 * button (its sub-tab 3, the contact requests, is what "extra_intItemIndexAtNavTabbar2" = 3 of a
 * push opens); tab 3 Trade; tab 4 Business.
 */
public class TabViewShoppingActivity extends AbstractViewPagerShoppingTabViewActivityGroup {

	/** The sub-tabs' screens of this main tab, in order. */
	private Class<?>[] tabScreens;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tab_view_shopping);
		super.onCreate(savedInstanceState);
		int[] tabNames;
		if (this instanceof TabViewShoppingActivity2) {
			tabScreens = new Class<?>[] { MyFriendListActivity.class, MayKnowUserListActivity.class,
					CardExchangeReqeustMessageListActivity.class, DiscoveryHomeActivity.class };
			tabNames = new int[] { R.string.tab_my_contacts, R.string.tab_recommend_contacts,
					R.string.tab_contact_requests, R.string.tab_discovery };
			getNavigationBarHelper().showAddPeopleButton();
		} else if (this instanceof TabViewShoppingActivity3) {
			tabScreens = new Class<?>[] { TradeActivity.class, MyWantBuyActivity.class };
			tabNames = new int[] { R.string.tab_trade, R.string.tab_want_buy };
		} else if (this instanceof TabViewShoppingActivity4) {
			tabScreens = new Class<?>[] { TakeBusinessListActivity.class, MyTakeBusinessListActivity.class };
			tabNames = new int[] { R.string.tab_take_business, R.string.tab_my_quotes };
		} else {
			tabScreens = new Class<?>[] { FriendTrendsListActivity.class, FriendTimelineListActivity.class,
					IndustryTimelineActivity.class, IndustryPurchaseTimeLineActivity.class };
			tabNames = new int[] { R.string.tab_home, R.string.tab_friend_timeline,
					R.string.tab_industry_timeline, R.string.tab_purchase_opportunity };
			getNavigationBarHelper().showMessageButton();
		}
		View[] tabs = { tab1View, tab2View, tab3View, tab4View };
		TextView[] tabTexts = { tab1TextView, tab2TextView, tab3TextView, tab4TextView };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setVisibility(i < tabNames.length ? View.VISIBLE : View.GONE);
			if (i < tabNames.length) {
				tabTexts[i].setText(tabNames[i]);
			}
		}
		currentTab = getIntent().getIntExtra("extra_intItemIndexAtNavTabbar2", 1);
		initTabs();
	}

	/** Results that reach the main tab are handed on to the sub-tab's screen shown now. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handResultOn(requestCode, resultCode, data);
	}

	private Intent createTabIntent(int index) {
		return index <= tabScreens.length ? new Intent(this, tabScreens[index - 1]) : null;
	}

	@Override
	protected Intent createTab1Intent(boolean refresh) {
		return createTabIntent(1);
	}

	@Override
	protected Intent createTab2Intent(boolean refresh) {
		return createTabIntent(2);
	}

	@Override
	protected Intent createTab3Intent(boolean refresh) {
		return createTabIntent(3);
	}

	@Override
	protected Intent createTab4Intent(boolean refresh) {
		return createTabIntent(4);
	}
}
