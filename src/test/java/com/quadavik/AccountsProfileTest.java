/*
 * Opens the visitor list and another user's profile, and checks what they show and what visiting
 * and deleting write to the StubApiServer. The first test reaches the visitor list through the
 * message centre's rows. The second opens uid 10002 as the first account and checks the embedded
 * tabs, the avatar tap and the delete confirmation.
 */
package com.quadavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.app.ChatListActivity;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImChatBean;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.AccountRoutes;

/** A user's profile (visit, avatar, friends, delete contact) and the list of my visitors. */
public class AccountsProfileTest extends AppTest {

	@Test
	public void myVisitorsAreListedFromTheMessageCentre() throws Exception {
		MainActivity main = logInToMain();
		settle(300);
		// The right button on the navigation bar of the current tab opens the message centre.
		tap(((AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity()).getNavigationBarHelper().rightButton);
		ChatListActivity centre = Robolectric.buildActivity(ChatListActivity.class, nextStarted()).setup().get();
		settle(800);
		// Clicks every row that is an ImChatBean titled 谁看过我; rows of any other type are skipped.
		for (int i = 0; i < centre.getListView().getCount(); i++) {
			Object row = centre.getListView().getItemAtPosition(i);
			if (row instanceof ImChatBean && "谁看过我".equals(((ImChatBean) row).mTitleName)) centre.getListView().performItemClick(null, i, 0);
		}
		Intent visitors = nextStarted();
		assertEquals(MyVisitorListActivity.class.getName(), visitors.getComponent().getClassName());
		MyVisitorListActivity list = Robolectric.buildActivity(MyVisitorListActivity.class, visitors).setup().get();
		settle(2500);
		// The server lists two visitors for the first account.
		assertEquals(2, list.getListAdapter().getCount());
	}

	@Test
	public void aProfileIsVisitedShowsItsPagesAndDeletesTheContact() throws Exception {
		logIn("13800000000", "123456");
		settle(2500);
		// As a user row's click opens it (ActivityHelper.itemClickListener).
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
				new Intent(app, UserProfileActivity.class).putExtra("extra_uid", 10002L)).setup().get();
		settle(2500);
		assertEquals("李娜", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
		// Visiting uid 10002, the account of 13800000001, appends the viewer's uid 10001 to that
		// account's visitors, so the last entry is the one checked.
		JsonArray visitors = AccountRoutes.account(server, "13800000001").getAsJsonArray("visitors");
		assertEquals(10001, visitors.get(visitors.size() - 1).getAsJsonObject().get("uid").getAsLong());
		// The profile hosts its friends and timeline lists as embedded activities; the timeline
		// must show at least two posts.
		assertTrue(profile.getLocalActivityManager().getActivity(UserFriendsListActivity.class.getName()) != null);
		com.quadavik.app.timeline.UserTimelineListActivity posts = (com.quadavik.app.timeline.UserTimelineListActivity)
				profile.getLocalActivityManager().getActivity(com.quadavik.app.timeline.UserTimelineListActivity.class.getName());
		assertTrue(posts.getListAdapter().getCount() >= 2);

		tap(profile.findViewById(R.id.user_avatar));
		assertEquals(ViewUserIconActivity.class.getName(), nextStarted().getComponent().getClassName());

		tap(profile.findViewById(R.id.delete_contact));
		// Confirms the delete through the dialog's positive button.
		tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		settle(2500);
		// Once the answer arrives, the current user no longer has 10002 as a contact, and the
		// latest dialog shows the delete-ok message.
		assertFalse(profile.getCurrentUser().isContact(10002L));
		assertEquals(profile.getString(R.string.text_delete_ok), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
	}
}
