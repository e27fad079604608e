/*
 * Drives the contacts tab, the contacts hub and the name-card screens against the StubApiServer.
 * Rows are checked as the lists render them, and requests as the server's store records them.
 * contactsTab and hubRow tap through the tab groups, row renders every adapter position and
 * searches its text, and waitUntil settles the looper until a condition holds. Server records are
 * read by reflection into the store (stored, cards) and matched with hasPair. forgetStaticState
 * resets static fields after AppTest.setUp, which JUnit runs first as the superclass's @Before.
 */
package com.quadavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadavik.db.MyFriendsDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Contacts: my friends, card-exchange requests and their answers, adding people from the user lists. */
public class ContactsTest extends AppTest {

	@Test
	public void friendListFillsWhenTheSyncEndsOpensAndDeletes() throws Exception {
		// Sub-tab 1 is the friend list. Position 0 is a fixed row that opens the company contacts,
		// so friends are looked for at positions above 0.
		final ListView list = ((MyFriendListActivity) contactsTab(logInToMain(), 1)).getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "陈静") > 0 && row(list, "李娜") > 0;
			}
		});
		// A friend's row opens the profile with extra_uid 10002.
		list.performItemClick(null, row(list, "李娜"), 0);
		assertEquals(10002L, nextStarted().getLongExtra("extra_uid", 0));
		tap(shownRow(list, 0));
		assertEquals(CompanyLocalContactsListActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The long click is made through the listener directly; item 0 of its dialog removes the
		// friend.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, "李娜"), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "李娜") < 0;
			}
		});
		// The server no longer holds the friendship pair a 10001, b 10002.
		assertFalse(hasPair(stored("friendships"), "a", 10001, "b", 10002));
	}

	@Test
	public void requestsAreDownloadedAgreedAndRefused() throws Exception {
		// Logs in as the account whose uid is 10002, as the friendship pairs below show.
		MainActivity main = logInToMainAs("13800000001", "654321");
		final ListView friends = ((MyFriendListActivity) contactsTab(main, 1)).getListView();
		// The friend sync must finish before the request list is used.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(friends, "张伟") > 0 && row(friends, "刘洋") > 0;
			}
		});
		// Sub-tab 3 lists the incoming card-exchange requests.
		final ListView list = ((CardExchangeReqeustMessageListActivity) contactsTab(main, 3)).getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "赵强") >= 0 && row(list, "王芳") >= 0;
			}
		});
		// Agreeing to 赵强's request adds the friendship a 10002, b 10101.
		tap(shownRow(list, row(list, "赵强")).findViewById(R.id.agree));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hasPair(stored("friendships"), "a", 10002, "b", 10101);
			}
		});
		tap(shownRow(list, row(list, "王芳")).findViewById(R.id.disagree));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Refusing 王芳 leaves one application in the store and removes her row, with no
				// friendship made.
				return stored("applications").size() == 1 && row(list, "王芳") < 0;
			}
		});
		assertFalse(hasPair(stored("friendships"), "a", 10002, "b", 10003));
		// The agreed friend joins my contacts, already synced.
		contactsTab(main, 1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(friends, "赵强") > 0;
			}
		});
	}

	@Test
	public void aCardExchangeRequestFromNearbyPeopleIsRecordedOnce() throws Exception {
		// The device is by the West Lake: 孙丽 of Shanghai was last seen there.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.2741);
		here.setLongitude(120.1551);
		// The last known network location is what the city list measures distances from.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		final ListView list = hubRow(logInToMain(), R.string.discovery_city_users, CityUserListActivity.class).getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "刘洋") >= 0 && row(list, "王芳") >= 0;
			}
		});
		// Row 0 is 孙丽, shown under 1 km away, and 李娜 is not listed at all.
		assertTrue(text(list.getAdapter().getView(0, null, list)).contains("孙丽") && row(list, "<1.0公里") == 0);
		assertTrue(row(list, "李娜") < 0);
		// Each tap must add the exact from/to pair to the server's applications.
		tap(shownRow(list, row(list, "刘洋")).findViewById(R.id.card_exchange));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hasPair(stored("applications"), "from", 10001, "to", 10103);
			}
		});
		tap(shownRow(list, row(list, "王芳")).findViewById(R.id.card_exchange));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hasPair(stored("applications"), "from", 10001, "to", 10003);
			}
		});
		// After the two taps the store holds five applications in all.
		assertEquals(5, stored("applications").size());
	}

	@Test
	public void industryPeopleFollowTheFilterHeadAndRecommendationsGiveTheirReason() throws Exception {
		// The start screen loads the industries the filter offers.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Consumes the screen the welcome activity starts, so a later nextStarted does not take it
		// for its own.
		nextStarted();
		MainActivity main = logInToMain();
		final IndustryUserListActivity industry = hubRow(main, R.string.discovery_industry_users, IndustryUserListActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(industry.getListView(), "赵强") >= 0 && row(industry.getListView(), "陈静") >= 0;
			}
		});
		// Before any filter is chosen, 孙丽 is not in the industry list.
		assertTrue(row(industry.getListView(), "孙丽") < 0);
		// The code 0201 must be known before the filter can be set to it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return UserIndustryConstant.getIndustryUniteCode("0201") != null;
			}
		});
		tap(industry.findViewById(R.id.ln_top_search_industry));
		// The selection is made through the listener, as the picker would make it, and the list
		// reloads for that industry.
		industry.industrySelectListener.onSelected("0201", "汽配贸易");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(industry.getListView(), "刘洋") >= 0 && row(industry.getListView(), "赵强") < 0;
			}
		});
		// Narrowing by city then drops 刘洋 and keeps 李娜.
		industry.citySelectListener.onSelected("广州");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(industry.getListView(), "李娜") >= 0 && row(industry.getListView(), "刘洋") < 0;
			}
		});
		// Sub-tab 2 lists recommendations. 刘洋's row gives one common friend as its reason, and 李娜
		// is not recommended.
		final ListView mayKnow = ((MayKnowUserListActivity) contactsTab(main, 2)).getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(mayKnow, "刘洋") >= 0;
			}
		});
		assertTrue(text(mayKnow.getAdapter().getView(row(mayKnow, "刘洋"), null, mayKnow)).contains("你们有1个共同好友"));
		assertTrue(row(mayKnow, "李娜") < 0);
	}

	@Test
	public void peopleSearchFindsByKeywordAndCity() throws Exception {
		final AdvancedPeopleSearchUserListActivity found = hubRow(logInToMain(), R.string.discovery_people_search, AdvancedPeopleSearchUserListActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(found.getListView(), "王芳") >= 0;
			}
		});
		EditText keyword = (EditText) found.findViewById(R.id.keyword);
		keyword.setText("汽配");
		// The search key action starts the search for the typed keyword.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(found.getListView(), "刘洋") >= 0 && row(found.getListView(), "李娜") >= 0 && row(found.getListView(), "王芳") < 0;
			}
		});
		// The city filter narrows the keyword results to 广州.
		found.citySelectListener.onSelected("广州");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(found.getListView(), "刘洋") < 0 && row(found.getListView(), "李娜") >= 0;
			}
		});
	}

	@Test
	public void nameCardsOpenSaveSearchAndScan() throws Exception {
		MainActivity main = logInToMain();
		tap(main.findViewById(R.id.tab_5));
		// The name-cards cell of the Me tab opens the card list.
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_cell_name_cards));
		final NameCardListActivity cards = Robolectric.buildActivity(NameCardListActivity.class, nextStarted()).setup().get();
		final ListView list = cards.getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "赵强") >= 0 && row(list, "周敏") >= 0;
			}
		});
		// 赵强's card opens the edit screen, and the right text of the navigation bar saves it.
		list.performItemClick(null, row(list, "赵强"), 0);
		final ImproveTheScanCardProfileActivity card = Robolectric.buildActivity(ImproveTheScanCardProfileActivity.class, nextStarted()).setup().get();
		((TextView) card.findViewById(R.id.job)).setText("总工程师");
		tap(card.getNavigationBarHelper().rightText);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return card.isFinishing();
			}
		});
		// 赵强's card is the first in the store, and its job now holds the typed text.
		assertEquals("总工程师", cards().get(0).getAsJsonObject().get("job").getAsString());

		// The search screen is built directly, without an intent.
		final NameCardSearchListActivity search = Robolectric.buildActivity(NameCardSearchListActivity.class).setup().get();
		settle(500);
		((TextView) search.findViewById(R.id.keyword)).setText("zhou");
		// The keyword zhou must match 周敏 but not 赵强.
		final ListView found = (ListView) search.findViewById(R.id.list);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(found, "周敏") >= 0 && row(found, "赵强") < 0;
			}
		});

		// A four-byte file is what the picker hands back as the image.
		File image = File.createTempFile("card", ".jpg");
		Files.write(image.toPath(), new byte[] { 1, 2, 3, 4 });
		// The card list's right text starts a GET_CONTENT picker; its result opens the edit screen
		// for a new card.
		tap(cards.getNavigationBarHelper().rightText);
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(cards).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		final ImproveTheScanCardProfileActivity scanned = Robolectric.buildActivity(ImproveTheScanCardProfileActivity.class, nextStarted()).setup().get();
		// Read before the save: the new card is the store's fourth, owned by uid 10001 with
		// localState 1. The same object is checked again after the save.
		final JsonObject stored = cards().get(3).getAsJsonObject();
		assertEquals(10001, stored.get("owner").getAsLong());
		assertEquals(1, stored.get("localState").getAsInt());
		((TextView) scanned.findViewById(R.id.name)).setText("钱伟");
		tap(scanned.getNavigationBarHelper().rightText);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return scanned.isFinishing();
			}
		});
		// The save changed this same record in the store.
		assertEquals("钱伟", stored.get("chineseName").getAsString());

		// An empty file is refused with the upload toast, and no fifth card is made.
		File empty = File.createTempFile("card", ".jpg");
		tap(cards.getNavigationBarHelper().rightText);
		shadowOf(cards).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "请上传名片图片".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(4, cards().size());
	}

	@Test
	public void addContactsMatchesPhoneContactsAndWeiboFriends() throws Exception {
		// Logs in as uid 10102, as the applications checked below show.
		MainActivity main = logInToMainAs("13900000002", "000000");
		contactsTab(main, 1);
		settle(300);
		shadowOf(app).clearNextStartedActivities();
		// The right button on the friend tab's navigation bar opens the add-contacts screen.
		tap(((AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity()).getNavigationBarHelper().rightButton);
		AddContacts2Activity add = Robolectric.buildActivity(AddContacts2Activity.class, nextStarted()).setup().get();
		tap(add.findViewById(R.id.row_local_contacts));
		final ListView local = Robolectric.buildActivity(MyLocalContactsListActivity.class, nextStarted()).setup().get().getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(local, "赵强") >= 0 && row(local, "周敏") >= 0 && row(local, "张伟") >= 0;
			}
		});
		// 张伟's row shows no add button.
		assertEquals(View.GONE, local.getAdapter().getView(row(local, "张伟"), null, local).findViewById(R.id.add_button).getVisibility());
		// Adding 赵强 sends the application from 10102 to 10101.
		tap(shownRow(local, row(local, "赵强")).findViewById(R.id.add_button));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hasPair(stored("applications"), "from", 10102, "to", 10101);
			}
		});
		// The request is sent: 赵强's row says so in place of its add button.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return local.getAdapter().getView(row(local, "赵强"), null, local).findViewById(R.id.add_button).getVisibility() == View.GONE;
			}
		});
		// 周敏's number is no user's: it is invited by SMS.
		tap(shownRow(local, row(local, "周敏")).findViewById(R.id.add_button));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return local.getAdapter().getView(row(local, "周敏"), null, local).findViewById(R.id.text_reason).getVisibility() == View.VISIBLE;
			}
		});

		// The Weibo row lists Weibo friends, and 孙丽设计's row is marked as already added.
		tap(add.findViewById(R.id.row_weibo));
		final ListView weibo = Robolectric.buildActivity(PeopleFromWeiboListActivity.class, nextStarted()).setup().get().getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(weibo, "刘洋汽配") >= 0 && row(weibo, "面料小编") >= 0;
			}
		});
		assertEquals(View.VISIBLE, weibo.getAdapter().getView(row(weibo, "孙丽设计"), null, weibo).findViewById(R.id.already_add).getVisibility());
		// 面料小编 is no user: the invitation is a Weibo post, which the Weibo stand-in refuses.
		tap(shownRow(weibo, row(weibo, "面料小编")).findViewById(R.id.card_exchange));
		assertEquals("邀请失败", ShadowToast.getTextOfLatestToast());
		// 刘洋汽配 is uid 10103: the tap records a card-exchange request, and the button then hides.
		tap(shownRow(weibo, row(weibo, "刘洋汽配")).findViewById(R.id.card_exchange));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hasPair(stored("applications"), "from", 10102, "to", 10103);
			}
		});
		assertEquals(View.GONE, shownRow(weibo, row(weibo, "刘洋汽配")).findViewById(R.id.card_exchange).getVisibility()); // sent
	}

	@Test
	public void newestJoinedUsersComeNewestFirstOpenAndTakeACardExchange() throws Exception {
		// Opened from the hub row of newly joined users.
		final ListView list = hubRow(logInToMain(), R.string.text_join_cast_list, JoinCastListActivity.class).getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "周杰") >= 0 && row(list, "孙丽") >= 0;
			}
		});
		// 赵磊 has not activated his account: no one is shown it.
		assertTrue(row(list, "赵磊") < 0 && row(list, "周杰") < row(list, "孙丽") && row(list, "孙丽") < row(list, "赵强"));
		// A row click opens the profile with extra_uid 10203.
		list.performItemClick(null, row(list, "周杰"), 0);
		assertEquals(10203L, nextStarted().getLongExtra("extra_uid", 0));
		// The card exchange is recorded from 10001 to 10203.
		tap(shownRow(list, row(list, "周杰")).findViewById(R.id.card_exchange));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hasPair(stored("applications"), "from", 10001, "to", 10203);
			}
		});
	}

	/** The name cards of the stand-in server's store. */
	JsonArray cards() {
		// Reaches the server's private store and its seed by reflection. Gson hands back the
		// element itself, so changes the server makes later show in the returned array.
		return ((JsonObject) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), "seed")).getAsJsonObject("contacts")
				.getAsJsonArray("cards");
	}

	/**
	 * Robolectric keeps static fields from test to test: the Weibo token a test signed in with, and
	 * the friends store made with an earlier test's context.
	 */
	@Before
	public void forgetStaticState() {
		// Cleared after AppTest.setUp has run, because JUnit runs the superclass's @Before first.
		WeiboConnect.mAccessToken = null;
		WeiboConnect.mWeiboUid = 0;
		// Makes the friends store start again with this test's context.
		ReflectionHelpers.setStaticField(MyFriendsDatabase.class, "instance", null);
	}

	/**
	 * Does what logInToMain does, but for any account.
	 */
	MainActivity logInToMainAs(String account, String password) throws InterruptedException {
		return Robolectric.buildActivity(MainActivity.class, logIn(account, password)).setup().get();
	}

	/** Opens sub-tab index (1-4) of the contacts tab and answers its screen. */
	static AbstractBaseActivity contactsTab(MainActivity main, int index) {
		// Taps tab 2 every time, then the sub-tab: index 1 to 4 picks R.id.tab1 to tab4 through
		// index - 1, so index 3 gives tab3. Any other index throws.
		tap(main.findViewById(R.id.tab_2));
		AbstractBaseActivity group = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		tap(group.findViewById(new int[] { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 }[index - 1]));
		// The sub-tab's screen is the current activity of the group.
		return (AbstractBaseActivity) group.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the row of that title on the contacts hub (sub-tab 4) and opens the screen it starts. */
	<T extends Activity> T hubRow(MainActivity main, int title, Class<T> screen) throws InterruptedException {
		// Compares each hub row by its whole text; text() starts every line with a newline, hence
		// the trim.
		ViewGroup rows = (ViewGroup) contactsTab(main, 4).findViewById(R.id.content_layout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Every row whose text matches is tapped; nextStarted then answers the screen that was
			// started.
			if (text(rows.getChildAt(i)).trim().equals(app.getString(title))) {
				tap(rows.getChildAt(i));
			}
		}
		return Robolectric.buildActivity(screen, nextStarted()).setup().get();
	}

	/** Settles until the condition holds, for up to about 60 s of the looper. */
	void waitUntil(Callable<Boolean> done) throws Exception {
		// Runs up to 600 rounds of settle(100), each two 50 ms steps of looper and sleep, for
		// about 60 s. The condition is checked before each round.
		for (int i = 0; i < 600 && !done.call(); i++) {
			settle(100);
		}
		// Checked one last time, so a timeout fails as an assertion.
		assertTrue(done.call());
	}

	/** The list position of the first row that shows the text, or -1. */
	static int row(ListView list, String text) {
		// Every position is rendered with getView(i, null, list), so rows off screen are searched
		// too. A row's text is all its TextViews joined.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		// Returns -1 when no row holds the text; the tests compare with < 0 to say a person is
		// absent.
		return -1;
	}


	/** A record list of the stand-in server's store. */
	JsonArray stored(String name) {
		// Reads a named array field of the server's store by reflection on every call, so the
		// result reflects the current records.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), name);
	}

	/**
	 * True if any record holds both values; every record must carry both keys.
	 */
	static boolean hasPair(JsonArray records, String k1, long v1, String k2, long v2) {
		for (JsonElement e : records) {
			JsonObject r = e.getAsJsonObject();
			if (r.get(k1).getAsLong() == v1 && r.get(k2).getAsLong() == v2) {
				return true;
			}
		}
		return false;
	}
}
