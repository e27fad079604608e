package com.quadavik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.app.ChatListActivity;
import com.quadavik.app.me.MePersonalInformationEditActivity;
import com.quadavik.app.me.account.ChangePhoneAccountActivity;
import com.quadavik.app.me.auth.UserAuthActivity;
import com.quadavik.app.me.qrcode.MeQRCodeCardActivity;
import com.quadavik.app.mywantbuy.MyWantBuyActivity;
import com.quadavik.app.product.GridShopProductsActivity;
import com.quadavik.app.push.AccuratePushHistoryListActivity;
import com.quadavik.app.takebusiness.MyTakeBusinessListActivity;
import com.quadavik.app.takebusiness.TakeBusinessListActivity;
import com.quadavik.app.timeline.FriendTimelineListActivity;
import com.quadavik.app.timeline.IndustryPurchaseTimeLineActivity;
import com.quadavik.app.timeline.IndustryTimelineActivity;
import com.quadavik.receiver.MyJPushReceiver;

import cn.jpush.android.api.JPushInterface;
import main.com.bellatro.order_lib.activity.account.TabParentOrderList_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The ways in from the start: main tabs and their sub-tabs, nav-bar buttons, the Me screen, a push. */
public class EntriesTest extends AppTest {

	/**
	 * Sub-tab ids are in display order, so walkTab can check at most four screens; a fifth would
	 * run past this array.
	 */
	static final int[] SUB_TABS = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 };

	/** Taps main tab `tab` and each of its sub-tabs in turn, checking the screen each shows. */
	AbstractBaseActivity walkTab(MainActivity main, int tab, Class<?>... screens) {
		// Main tabs are numbered from 1: tab 3 picks R.id.tab_3.
		tap(main.findViewById(new int[] { R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4 }[tab - 1]));
		// The tapped tab's content is an embedded activity, and its own sub-tabs are embedded
		// activities inside it, one level down.
		AbstractBaseActivity group = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		for (int i = 0; i < screens.length; i++) {
			tap(group.findViewById(SUB_TABS[i]));
			// The check is on the exact class, so a subclass of the expected screen fails.
			assertEquals(screens[i], group.getLocalActivityManager().getCurrentActivity().getClass());
		}
		return group;
	}

	String started() throws InterruptedException {
		// Each call takes one intent off the started list, so successive calls see launches in
		// turn.
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void everyTabSubTabMeCellAndNavButtonOpensItsScreen() throws Exception {
		MainActivity main = logInToMain();
		AbstractBaseActivity home = walkTab(main, 1, FriendTrendsListActivity.class, FriendTimelineListActivity.class,
				IndustryTimelineActivity.class, IndustryPurchaseTimeLineActivity.class);
		// Everything started while walking the tabs is dropped here, so the next started() sees
		// only the launch from the nav-bar button.
		settle(300);
		shadowOfApp().clearNextStartedActivities();
		tap(home.getNavigationBarHelper().rightButton);
		assertEquals(ChatListActivity.class.getName(), started());
		AbstractBaseActivity contacts = walkTab(main, 2, MyFriendListActivity.class, MayKnowUserListActivity.class,
				CardExchangeReqeustMessageListActivity.class, DiscoveryHomeActivity.class);
		settle(300);
		shadowOfApp().clearNextStartedActivities();
		tap(contacts.getNavigationBarHelper().rightButton);
		assertEquals(AddContacts2Activity.class.getName(), started());
		walkTab(main, 3, TradeActivity.class, MyWantBuyActivity.class);
		walkTab(main, 4, TakeBusinessListActivity.class, MyTakeBusinessListActivity.class);
		settle(300);

		// The fifth tab is not checked by walkTab: its rows start activities of their own instead
		// of embedded sub-tabs.
		tap(main.findViewById(R.id.tab_5));
		Activity me = main.getLocalActivityManager().getCurrentActivity();
		int[] cells = { R.id.me_header, R.id.me_cell_orders, R.id.me_cell_store, R.id.me_cell_name_cards, R.id.me_cell_qrcode,
				R.id.me_cell_verification, R.id.me_row_accurate_push_history, R.id.me_row_change_phone };
		Class<?>[] screens = { MePersonalInformationEditActivity.class, TabParentOrderList_Activity.class,
				GridShopProductsActivity.class, NameCardListActivity.class, MeQRCodeCardActivity.class, UserAuthActivity.class,
				AccuratePushHistoryListActivity.class, ChangePhoneAccountActivity.class };
		shadowOfApp().clearNextStartedActivities();
		// cells[i] must open screens[i]; each tap has to start exactly one activity, or every
		// later pair is checked against the wrong intent.
		for (int i = 0; i < cells.length; i++) {
			tap(me.findViewById(cells[i]));
			assertEquals(screens[i].getName(), started());
		}
		tap(me.findViewById(R.id.me_cell_vip));
		// The VIP screen is matched by its class name as a string.
		assertEquals("com.quadavik.app.me.vip.VipPayInfoActivity", started());
	}

	@Test
	public void aContactRequestPushOpensTheRequestListOfTheContactsTab() throws Exception {
		logIn("13800000000", "123456");
		// The extras carry a JSON payload whose type 13 the receiver must turn into a MainActivity
		// intent that selects the Contacts tab's request list.
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":13}");
		new MyJPushReceiver().onReceive(app, opened);
		// The intent the receiver started is built into a live MainActivity to see which tab and
		// sub-tab it lands on.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
		Activity contacts = main.getLocalActivityManager().getCurrentActivity();
		assertEquals(TabViewShoppingActivity2.class, contacts.getClass());
		assertEquals(CardExchangeReqeustMessageListActivity.class,
				((AbstractBaseActivity) contacts).getLocalActivityManager().getCurrentActivity().getClass());
	}

	@Test
	public void anAppLinkOpensItsScreenOverTheMainOne() throws Exception {
		logIn("13800000000", "123456");
		Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("rmt://msgcenter?id=cardexchangerequestlist"));
		Robolectric.buildActivity(WelcomeActivity.class, link).setup();
		// The last started comes first: the link's screen, then the main one beneath it.
		assertEquals(CardExchangeReqeustMessageListActivity.class.getName(), started());
		assertEquals(MainActivity.class.getName(), started());
	}

	/**
	 * The shadow gives access to the app's list of started intents, which this test clears.
	 */
	org.robolectric.shadows.ShadowApplication shadowOfApp() {
		return org.robolectric.Shadows.shadowOf(app);
	}
}
