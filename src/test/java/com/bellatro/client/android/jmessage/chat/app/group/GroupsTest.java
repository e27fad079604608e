/*
 * Tests the group screens through Robolectric: hot groups and the join page with its apply dialog,
 * and the owner's application list with agree and ignore. A notification opens that list while the
 * app runs in the background. The owner's settings grid removes a member and invites a friend, and
 * the QR card and leaving are checked. The temporary invite store's deleteAll is tested too. Each
 * screen is built from the Intent the previous one started. Opening hot groups and settings goes
 * through helpers on the other GroupsTest class in com.quadavik.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.jmessage.chat.db.TempInviteMyFriendsToImGroupStore;
import com.bellatro.client.android.jmessage.chat.dialog.ApplyGroupSuccessDialog;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImChatBean;
import com.bellatro.client.android.jmessage.chat.app.ChatListActivity;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group chat's group screens: hot groups and the join page, applications, settings with members, invite, remove and QR. */
public class GroupsTest extends AppTest {

	/**
	 * Consumes the next start and returns only its component class name, for steps that just check
	 * which screen opened.
	 */
	String started() throws InterruptedException {
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void hotGroupsOpenMyGroupsChatAndTheJoinPageOfAnother() throws Exception {
		// The helper lives on another class with the same simple name, so it is called through its
		// full name.
		ListView list = com.quadavik.GroupsTest.hotGroups(this, logIn("13800000000", "123456")).getListView();
		assertEquals(5, list.getAdapter().getCount());
		// Position 1 opens a chat screen, and position 4 opens the intro page with its apply
		// button.
		list.performItemClick(null, 1, 0);
		assertTrue(started().endsWith("MessageListActivity"));
		list.performItemClick(null, 4, 0);
		GroupIntroInfoActivity intro = Robolectric.buildActivity(GroupIntroInfoActivity.class, nextStarted()).setup().get();
		settle(800);
		assertEquals("汽配行业群", ((TextView) intro.findViewById(R.id.text_name)).getText().toString());
		tap(intro.findViewById(R.id.button_apply));
		settle(800);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ApplyGroupSuccessDialog);
		assertEquals("入群申请已发送，请等待群主审核", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_tips)).getText().toString());
		// A second apply to the same group gets a toast instead of the success dialog.
		tap(intro.findViewById(R.id.button_apply));
		settle(800);
		assertEquals("你已加入或已申请该群", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void joinApplicationsAreAgreedAndRefused() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "654321")).setup().get();
		settle(300);
		// This is the same route to the message centre that ChatTest's openMessageCentre takes,
		// written inline.
		tap(((AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity()).getNavigationBarHelper().rightButton);
		ChatListActivity centre = Robolectric.buildActivity(ChatListActivity.class, nextStarted()).setup().get();
		settle(800);
		// Recorded starts are cleared so that the next Intent read is the one from the 入群申请 row's
		// click.
		shadowOf(app).clearNextStartedActivities();
		for (int i = 0; i < centre.getListView().getCount(); i++) {
			Object row = centre.getListView().getItemAtPosition(i);
			// Rows are checked by type first, and every row matching the title is clicked.
			if (row instanceof ImChatBean && "入群申请".equals(((ImChatBean) row).mTitleName)) {
				centre.getListView().performItemClick(null, i, 0);
			}
		}
		Intent applyList = nextStarted();
		assertEquals(ApplyUserListActivity.class.getName(), applyList.getComponent().getClassName());
		ApplyUserListActivity applies = Robolectric.buildActivity(ApplyUserListActivity.class, applyList).setup().get();
		settle(800);
		ListView list = applies.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is agreed to and row 1 ignored. The rows come from shownRow, so they are the views
		// on screen.
		tap(shownRow(list, 0).findViewById(R.id.button_agree));
		tap(shownRow(list, 1).findViewById(R.id.button_ignore));
		settle(800);
		// A new list, built without an Intent, reloads the applications, so the statuses come from
		// the reload and not from the rows tapped.
		applies = Robolectric.buildActivity(ApplyUserListActivity.class).setup().get();
		settle(800);
		// getView with no convertView inflates row 0 anew, where text_agreed now shows. Item 1's
		// mApplyStatus reads 2 after the ignore.
		View agreed = applies.getListView().getAdapter().getView(0, null, applies.getListView());
		assertEquals(View.VISIBLE, agreed.findViewById(R.id.text_agreed).getVisibility());
		assertEquals(2, ((UserAdapterBean) applies.getListView().getAdapter().getItem(1)).mApplyStatus);
	}

	@Test
	public void aJoinApplicationsNotificationOpensTheApplicationsToReview() throws Exception {
		Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "654321")).setup();
		// The device's unlock starts her message centre; then the app goes to the background.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		settle(300);
		// A single process entry with IMPORTANCE_BACKGROUND goes on the shadow ActivityManager, so
		// the app sees itself as not in the foreground when the application arrives.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		// 周杰 applies to her group 101 from his phone.
		String snid = new JSONObject(post("/user/signIn.do", "Account=13700000003&Password=333333")).getJSONObject("Set-Cookie").getString("_SNID");
		post("/groupChat/groupChat.do?method=applyMembership", "_SNID=" + snid + "&groupId=101");
		settle(1000);
		// The notification is looked up by the id under which the app posts it.
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101000000);
		shadowOf(app).clearNextStartedActivities();
		// The Intent saved in the notification's PendingIntent is fed to a new MainActivity, and
		// the Intent that MainActivity starts is checked next.
		Robolectric.buildActivity(MainActivity.class, shadowOf(notice.contentIntent).getSavedIntent()).setup();
		Intent opened = nextStarted();
		assertEquals(ApplyUserListActivity.class.getName(), opened.getComponent().getClassName());
		ApplyUserListActivity applies = Robolectric.buildActivity(ApplyUserListActivity.class, opened).setup().get();
		settle(800);
		// There are three applications now, and the new applicant is shown first with its agree
		// button visible.
		assertEquals(3, applies.getListView().getAdapter().getCount());
		View his = shownRow(applies.getListView(), 0);
		assertTrue(text(his), text(his).contains("周杰"));
		assertEquals(View.VISIBLE, his.findViewById(R.id.button_agree).getVisibility());
	}

	@Test
	public void ownersMemberGridRemovesAMemberAndInvitesAFriend() throws Exception {
		GroupSettingsPageActivity settings = com.quadavik.GroupsTest.groupSettings(this, logIn("13800000001", "654321"));
		Intent group = settings.getIntent();
		// The grid holds 4 items at first, and item 2's image opens the removal list. After one
		// member is removed it holds 3, and item 2 then opens the invite list.
		GridView grid = (GridView) settings.findViewById(R.id.grid);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("李娜", ((TextView) shownRow(grid, 0).findViewById(R.id.text)).getText().toString());
		tap(shownRow(grid, 2).findViewById(R.id.image));
		RemoveGroupMemberListActivity remove = Robolectric.buildActivity(RemoveGroupMemberListActivity.class, nextStarted()).setup().get();
		settle(800);
		ListView members = remove.getListView();
		for (int i = 0; i < members.getAdapter().getCount(); i++) {
			// Only the member with uid 10001 is ticked before confirming.
			if (((UserAdapterBean) members.getAdapter().getItem(i)).mUid == 10001) {
				tap(shownRow(members, i).findViewById(R.id.choose_button));
			}
		}
		tap(remove.getNavigationBarHelper().rightText);
		settle(800);
		assertTrue(remove.isFinishing());
		// A new settings screen, built from the same group Intent, reloads the members.
		settings = Robolectric.buildActivity(GroupSettingsPageActivity.class, group).setup().get();
		grid = (GridView) settings.findViewById(R.id.grid);
		// Polls up to 50 rounds of 100 ms for the grid to drop to 3 items. The assertion below
		// then fails if it never did.
		for (int i = 0; i < 50 && grid.getAdapter().getCount() != 3; i++) {
			settle(100);
		}
		assertEquals(3, grid.getAdapter().getCount());
		tap(shownRow(grid, 2).findViewById(R.id.image));
		InviteGroupMemberListActivity invite = Robolectric.buildActivity(InviteGroupMemberListActivity.class, nextStarted()).setup().get();
		((ListView) invite.findViewById(R.id.list)).performItemClick(null, 0, 0);
		tap(invite.getNavigationBarHelper().rightText);
		settle(800);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void groupQRCodeShowsTheGroupsLinkAndAMemberLeaves() throws Exception {
		GroupSettingsPageActivity settings = com.quadavik.GroupsTest.groupSettings(this, logIn("13800000000", "123456"));
		tap(settings.findViewById(R.id.button_qrcode));
		GroupQRCodeCardActivity qr = Robolectric.buildActivity(GroupQRCodeCardActivity.class, nextStarted()).setup().get();
		settle(800);
		assertEquals(View.VISIBLE, qr.qrCodeImageView.getVisibility());
		// The settings screen from before the QR card is still live, and leaving the group
		// finishes it.
		tap(settings.findViewById(R.id.button_leave));
		settle(800);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void inviteStoreDeleteAllEmptiesIt() throws Exception {
		// Clearing first makes the final count independent of rows left by earlier runs. One
		// default row is inserted, and a second deleteAll must bring the count to 0.
		TempInviteMyFriendsToImGroupStore.deleteAll();
		DatabaseHelper.insert("bellatro.db", TempInviteMyFriendsToImGroupStore.class, new TempInviteMyFriendsToImGroupStore().toContentValues());
		TempInviteMyFriendsToImGroupStore.deleteAll();
		assertEquals(0, DatabaseHelper.count("bellatro.db", DatabaseHelper.tableName(TempInviteMyFriendsToImGroupStore.class), null, null));
	}
}
