/*
 * Drives the meeting screens through the running app. Each test logs in, reaches a meeting list
 * either through the main screen's tabs or through a deep link, and reads the rows the list's
 * adapter binds. It checks those rows against the meetings named in the server's records.
 * openRecentMeetings is the shared way into the recent list, and open confirms that a started
 * intent names the expected screen before building it. meeting reads a record back from the
 * server, so the profile test can confirm that its favourite, check-in, comment and order reached
 * the server's side.
 */
package com.quadavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TimelineRoutes;

/** Meetings from Discovery's 最新展会: the lists, the filter, check-in users, and a meeting's profile. */
public class MeetingsTest extends AppTest {

	/** The rows of a list screen, as its list binds them. */
	static String rows(AbstractListActivity list) {
		// The adapter is asked for a fresh view at every position, with no view to reuse, so every
		// row is bound and not only those laid out on screen; the rows are joined without a
		// separator, so callers test the whole string with contains.
		StringBuilder sb = new StringBuilder();
		ListView view = list.getListView();
		for (int i = 0; i < view.getAdapter().getCount(); i++) sb.append(text(view.getAdapter().getView(i, null, view)));
		return sb.toString();
	}

	<T extends AbstractListActivity> T open(Class<T> type, Intent intent) throws Exception {
		// buildActivity builds the given type whatever the intent names, so this check is the only
		// thing that proves the app navigated to the expected screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		// Waiting after setup lets the list's data be bound before its rows are read.
		settle(800);
		return screen;
	}

	RecentMeetingListActivity openRecentMeetings() throws Exception {
		MainActivity main = logInToMain();
		// The path runs through tab 2, then that tab's embedded activity's tab4, then row 7 of its
		// content layout; any change to those layouts' order sends the tap somewhere else.
		tap(main.findViewById(R.id.tab_2));
		AbstractBaseActivity contacts = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		tap(contacts.findViewById(R.id.tab4));
		settle(300);
		// Clearing here means the next started intent is the one from the row tap, not one queued
		// during login or tab switching.
		shadowOf(app).clearNextStartedActivities();
		ViewGroup rows = (ViewGroup) contacts.getLocalActivityManager().getCurrentActivity().findViewById(R.id.content_layout);
		tap(rows.getChildAt(7));
		return open(RecentMeetingListActivity.class, nextStarted());
	}

	/** Picks item `index` of the latest choice dialog and confirms it. */
	void choose(int index) throws InterruptedException {
		// Always acts on the most recently shown alert dialog, so calls answer a chain of dialogs
		// in the order they appear.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(index);
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		settle(100);
	}

	/**
	 * Returns the server's stored record for the given meeting id, or null when none matches.
	 */
	JsonObject meeting(int id) {
		for (JsonElement e : TimelineRoutes.records(server).getAsJsonArray("meetings")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
		}
		return null;
	}

	@Test
	public void meetingListsFilterAndCheckinUsers() throws Exception {
		RecentMeetingListActivity recent = openRecentMeetings();
		String shown = rows(recent);
		assertTrue(shown, shown.contains("上海国际纺织面料展") && shown.contains("广州汽配博览会") && shown.contains("纺织行业采购对接会"));

		// The favourites list holds two of the three meetings, so its exclusion check shows that
		// it filters rather than repeats the recent list.
		tap(recent.findViewById(R.id.text_my_favorite_meetings));
		shown = rows(open(MyFavoriteMeetingListActivity.class, nextStarted()));
		assertTrue(shown, shown.contains("上海国际纺织面料展") && shown.contains("纺织行业采购对接会") && !shown.contains("广州汽配博览会"));

		tap(recent.findViewById(R.id.nav_right_text));
		// Three dialogs open one after another, and each call picks an item in the next one; the
		// filtered list then keeps the first meeting but not the matchmaking one.
		choose(0);
		choose(2);
		choose(3);
		shown = rows(open(FilterMeetingListActivity.class, nextStarted()));
		assertTrue(shown, shown.contains("上海国际纺织面料展") && !shown.contains("纺织行业采购对接会"));

		tap(recent.findViewById(R.id.text_hot_meetings));
		HotMeetingListActivity hot = open(HotMeetingListActivity.class, nextStarted());
		shown = rows(hot);
		assertTrue(shown, shown.contains("上海国际纺织面料展") && !shown.contains("纺织行业采购对接会"));
		// Position 0 of the hot list opens the check-in users of its first meeting.
		hot.getListView().performItemClick(null, 0, 0);
		shown = rows(open(MeetingCheckinUserListActivity.class, nextStarted()));
		assertTrue(shown, shown.contains("李娜") && shown.contains("王芳"));
	}

	@Test
	public void meetingLinkListsTheMeetingsOfItsIndustry() throws Exception {
		logInToMain();
		shadowOf(app).clearNextStartedActivities();
		// The link is handed to WelcomeActivity as a view intent, and the intent it starts is the
		// industry meeting list.
		Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("rmtmeeting://meetingList?personIUCode=0101"))).setup();
		com.quadavik.app.meeting.MeetingListV213Activity list = open(com.quadavik.app.meeting.MeetingListV213Activity.class, nextStarted());
		String shown = rows(list);
		assertTrue(shown, shown.contains("上海国际纺织面料展") && shown.contains("纺织行业采购对接会") && !shown.contains("广州汽配博览会"));
		list.getListView().performItemClick(null, 0, 0);
		assertEquals(31, nextStarted().getIntExtra("extra_meetingId", 0));
	}

	@Test
	public void meetingProfileFavouriteCheckinCommentAndBuy() throws Exception {
		RecentMeetingListActivity recent = openRecentMeetings();
		// Position 2 of the recent list is meeting 32, as the extra read next confirms.
		recent.getListView().performItemClick(null, 2, 0);
		Intent intent = nextStarted();
		assertEquals(32, intent.getIntExtra("extra_meetingId", 0));
		MeetingProfileActivity profile = Robolectric.buildActivity(MeetingProfileActivity.class, intent).setup().get();
		settle(800);
		assertTrue(text(profile.findViewById(android.R.id.content)).contains("广州琶洲展馆"));
		tap(profile.findViewById(R.id.button_favorite));
		tap(profile.findViewById(R.id.button_checkin));
		settle(800);
		// A second check-in must be refused with the already-checked-in toast, which shows that
		// the first one was recorded.
		tap(profile.findViewById(R.id.button_checkin));
		settle(800);
		assertEquals("您已签到过该展会", ShadowToast.getTextOfLatestToast());
		tap(profile.findViewById(R.id.btn_send_comment));
		// An empty comment is refused locally with a toast before any send.
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) profile.findViewById(R.id.edit_comment)).setText("展位在几号馆？");
		tap(profile.findViewById(R.id.btn_send_comment));
		settle(800);
		// The stored record proves that favourite, check-in and comment all reached the server.
		JsonObject stored = meeting(32);
		assertTrue(stored.toString(), stored.getAsJsonArray("favorites").toString().contains("10001"));
		assertTrue(stored.toString(), stored.getAsJsonArray("checkins").toString().contains("10001"));
		assertTrue(stored.toString(), stored.getAsJsonArray("comments").toString().contains("展位在几号馆？"));

		tap(profile.findViewById(R.id.button_buy));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_pay));
		PopupWindow pay = shadowOf(app).getLatestPopupWindow();
		tap(pay.getContentView().findViewById(R.id.cell_order_pay_yinlian));
		tap(pay.getContentView().findViewById(R.id.button_ok));
		settle(800);
		// The order is read from index 1 of the server's meetingOrders array; status 0 is expected
		// because the payment was not completed.
		JsonObject order = TimelineRoutes.records(server).getAsJsonArray("meetingOrders").get(1).getAsJsonObject();
		assertEquals(32, order.get("meetingId").getAsInt());
		assertEquals(0, order.get("status").getAsInt());
		// UnionPay's answer (cancelled) reaches the pay dialog, which says so; the list stays to buy.
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(profile.findViewById(R.id.button_buy).isShown());
	}
}
