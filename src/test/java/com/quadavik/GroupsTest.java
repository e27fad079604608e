/*
 * These tests drive the group screens: the group's home page, its topics and their comments, group
 * creation with invites, invitations in the system messages, and group events. The static helpers
 * hotGroups and groupSettings build each screen from the intent the previous one started, and
 * other test classes can reuse them. The tests check what the screens show and, through
 * GroupRoutes.records, what the stub server stored. Each settle call lets queued work finish
 * before a screen is read.
 */
package com.quadavik;

import com.bellatro.client.android.adapterbean.GroupTopicAdapterBean;
import com.bellatro.client.android.adapterbean.GroupTopicCommentAdapterBean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.app.MessageListActivity;
import com.bellatro.client.android.jmessage.chat.app.group.GroupSettingsPageActivity;
import com.bellatro.client.android.jmessage.chat.app.group.HotGroupsListActivity;
import com.quadavik.db.TempInviteMyFriendsToMyGroupStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.server.GroupRoutes;

/** Groups: the group's home page with its members, topics and events. */
public class GroupsTest extends AppTest {

	/** Logs in, taps the Contacts tab, its 发现 sub-tab and the 群组 row, and opens the hot groups it starts. */
	public static HotGroupsListActivity hotGroups(AppTest test, Intent main) throws Exception {
		// The intent is the one returned by logIn, so the main screen starts as a logged-in user.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		tap(activity.findViewById(R.id.tab_2));
		AbstractBaseActivity contacts = (AbstractBaseActivity) activity.getLocalActivityManager().getCurrentActivity();
		// tab4 is the Contacts tab's fourth sub-tab, whose content_layout holds the discovery
		// rows.
		tap(contacts.findViewById(R.id.tab4));
		ViewGroup rows = (ViewGroup) contacts.getLocalActivityManager().getCurrentActivity().findViewById(R.id.content_layout);
		// Launches left over from building the tabs are cleared, so nextStarted returns the hot
		// groups screen started by the row tap.
		test.settle(300);
		shadowOf(test.app).clearNextStartedActivities();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Each row is cast to TextView and matched by the discovery_groups string; every row
			// with that text is tapped, and a row that is not a TextView would throw here.
			if (((TextView) rows.getChildAt(i)).getText().toString().equals(test.app.getString(R.string.discovery_groups))) {
				tap(rows.getChildAt(i));
			}
		}
		HotGroupsListActivity hot = Robolectric.buildActivity(HotGroupsListActivity.class, test.nextStarted()).setup().get();
		// The wait lets the list load before callers read or click its items.
		test.settle(800);
		return hot;
	}

	/** From hot groups opens the first of my groups (101), its chat, and the chat's group settings. */
	public static GroupSettingsPageActivity groupSettings(AppTest test, Intent main) throws Exception {
		// The click is at list position 1, not 0; per the comment above, that opens group 101.
		hotGroups(test, main).getListView().performItemClick(null, 1, 0);
		MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, test.nextStarted()).setup().get();
		test.settle(300);
		// Clearing here makes the next nextStarted the settings screen started by the chat's right
		// button.
		shadowOf(test.app).clearNextStartedActivities();
		tap(chat.getNavigationBarHelper().rightButton);
		GroupSettingsPageActivity settings = Robolectric.buildActivity(GroupSettingsPageActivity.class, test.nextStarted()).setup().get();
		test.settle(800);
		return settings;
	}

	/** Logs in as 张伟 and opens group 101's home page from its chat settings' name row. */
	GroupMainActivity openGroupMain() throws Exception {
		// logIn returns the main intent for this account, and the settings' name row starts the
		// group's home page.
		tap(groupSettings(this, logIn("13800000000", "123456")).findViewById(R.id.text_name));
		return Robolectric.buildActivity(GroupMainActivity.class, nextStarted()).setup().get();
	}

	/**
	 * The view must exist and be a TextView, or this throws.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void groupMainShowsTheGroupItsMembersTopicsAndEvents() throws Exception {
		GroupMainActivity main = openGroupMain();
		settle(800);
		assertEquals("杭州面料交流群", text(main, R.id.group_name));
		// The member count is shown as "N位成员"; the seeded group has 2 members.
		assertEquals("2位成员", text(main, R.id.group_member_count));
		assertEquals(2, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());
		tap(main.findViewById(R.id.row_members));
		GroupInnerMemberListActivity members = Robolectric.buildActivity(GroupInnerMemberListActivity.class, nextStarted()).setup().get();
		settle(800);
		assertEquals(2, members.getListView().getAdapter().getCount());
	}

	/** From the group's page: its topics, then the second topic's detail. */
	GroupTopicDetailAndCommentListActivity openTopic() throws Exception {
		GroupMainActivity main = openGroupMain();
		settle(500);
		tap(main.findViewById(R.id.row_topics));
		GroupInnerTopicListActivity topics = Robolectric.buildActivity(GroupInnerTopicListActivity.class, nextStarted()).setup().get();
		settle(800);
		ListView list = topics.getListView();
		// The seeded group has two topics; position 1 opens the second one.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 0);
		return Robolectric.buildActivity(GroupTopicDetailAndCommentListActivity.class, nextStarted()).setup().get();
	}

	@Test
	public void aMemberAnswersATopicsComment() throws Exception {
		GroupTopicDetailAndCommentListActivity detail = openTopic();
		settle(800);
		ListView list = detail.getListView();
		// The child at index getHeaderViewsCount is the first comment row, because the headers sit
		// above it. Tapping it sets the input up as a reply to that comment, so the sent text
		// lands in item 0's mReplies.
		tap(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.global_layout));
		detail.commentInput.setText("是的，针织订单到年底都排满了");
		tap(detail.findViewById(R.id.send_button));
		settle(800);
		assertEquals("是的，针织订单到年底都排满了", ((GroupTopicCommentAdapterBean) detail.adapter.getItem(0)).mReplies.get(0).content);
	}

	@Test
	public void topicListOpensATopicWhoseCommentsAndPraiseAreSent() throws Exception {
		GroupTopicDetailAndCommentListActivity detail = openTopic();
		settle(800);
		assertEquals("今年针织面料的行情怎么样？", text(detail, R.id.topic_subject));
		assertEquals("杭州面料交流群", text(detail, R.id.group_name));
		assertEquals("2", text(detail, R.id.reply_count));
		tap(detail.findViewById(R.id.comment_button));
		// A comment holding a phone number is not counted: reply_count stays at 2 after sending
		// it.
		detail.commentInput.setText("电话13912345678");
		tap(detail.findViewById(R.id.send_button));
		assertEquals("2", text(detail, R.id.reply_count));
		detail.commentInput.setText("同意，订单确实多了");
		tap(detail.findViewById(R.id.send_button));
		settle(800);
		// The plain comment is accepted: the count goes from 2 to 3 and the adapter holds three
		// items.
		assertEquals("3", text(detail, R.id.reply_count));
		assertEquals(3, detail.adapter.getCount());
		// The comment panel is collapsed before praising; after the wait, praise_count reads 2.
		tap(detail.findViewById(R.id.collapse_button));
		tap(detail.findViewById(R.id.praise_button));
		settle(800);
		assertEquals("2", text(detail, R.id.praise_count));
	}

	@Test
	public void createdGroupOfTheChosenTypeInvitesAFriend() throws Exception {
		HotGroupsListActivity hot = hotGroups(this, logIn("13800000001", "654321"));
		tap(hot.getNavigationBarHelper().rightText);
		CreateGroupInfoActivity create = Robolectric.buildActivity(CreateGroupInfoActivity.class, nextStarted()).setup().get();
		// Submitting with no name stops at a toast before anything reaches the server.
		tap(create.findViewById(R.id.submit));
		assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());
		create.groupNameEdit.setText("汽配采购群");
		create.groupIntroEdit.setText("汽配采购信息交流");
		tap(create.groupTypeView);
		settle(800);
		// Item 1 of the type dialog is the one the next assertion expects to read 同城群.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 0);
		assertEquals("同城群", create.groupTypeView.getText().toString());
		tap(create.findViewById(R.id.submit));
		settle(800);
		// Confirming the dialog starts the invite screen for the new group, which the stub server
		// gave id 104.
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Intent invite = nextStarted();
		assertEquals(104, invite.getIntExtra("extra_groupId", 0));
		InnerInviteMyFriendsToMyGroupActivity inviting = Robolectric.buildActivity(InnerInviteMyFriendsToMyGroupActivity.class, invite).setup().get();
		ListView friends = (ListView) inviting.findViewById(R.id.list);
		// Picking friend 0 and sending must record exactly one invited uid for user 10002 in group
		// 104.
		friends.performItemClick(null, 0, 0);
		tap(inviting.findViewById(R.id.send_button));
		settle(800);
		assertEquals(1, TempInviteMyFriendsToMyGroupStore.listInvitedUids(10002, 104).size());
	}

	@Test
	public void anInvitationInTheSystemMessagesIsAcceptedAndTheInviteeJoinsTheGroup() throws Exception {
		logIn("13800000000", "123456");
		SysNotifyMessageListActivity messages = Robolectric.buildActivity(SysNotifyMessageListActivity.class).setup().get();
		settle(800);
		// shownRow gets the row at the first position after the headers, which holds the
		// invitation.
		View row = shownRow(messages.getListView(), messages.getListView().getHeaderViewsCount());
		// The row's text is passed as the failure message, so a mismatch shows what was displayed.
		assertTrue(text(row), text(row).contains("邀请你加入群「汽配行业群」"));
		tap(row.findViewById(R.id.agree));
		settle(800);
		// The row is fetched again after accepting, because the list redraws its rows.
		row = shownRow(messages.getListView(), messages.getListView().getHeaderViewsCount());
		assertEquals(View.GONE, row.findViewById(R.id.agree).getVisibility());
		assertTrue(text(row), text(row).contains(app.getString(R.string.text_already_accept)));
		// The invitation's group is the third entry (index 2) in the stub server's group list, and
		// accepting must add uid 10001 to its members.
		JsonArray members = GroupRoutes.records(server).getAsJsonArray("list").get(2).getAsJsonObject().getAsJsonArray("memberUids");
		assertTrue(members.toString(), members.contains(new com.google.gson.JsonPrimitive(10001)));
	}

	@Test
	public void groupEventsAreCreatedAndChangedWithTheirTime() throws Exception {
		GroupMainActivity main = openGroupMain();
		// The events row opens an empty event form, which is filled in below.
		tap(main.findViewById(R.id.row_events));
		GroupEventDetailActivity event = Robolectric.buildActivity(GroupEventDetailActivity.class, nextStarted()).setup().get();
		((TextView) event.findViewById(R.id.event_name)).setText("秋季面料展");
		((TextView) event.findViewById(R.id.event_description)).setText("一起逛展");
		((TextView) event.findViewById(R.id.event_address)).setText("杭州国际博览中心");
		((TextView) event.findViewById(R.id.event_time)).setText("下周");
		tap(event.getNavigationBarHelper().rightText);
		settle(800);
		// "下周" is not a date in the expected format, so saving is rejected with a validation toast
		// and the form stays open.
		assertEquals("参数未通过验证", ShadowToast.getTextOfLatestToast());
		((TextView) event.findViewById(R.id.event_time)).setText("2027-09-20 09:30");
		tap(event.getNavigationBarHelper().rightText);
		settle(800);
		// A saved event switches the right button back to 编辑.
		assertEquals("编辑", event.getNavigationBarHelper().rightText.getText().toString());
		// The home page is built again from its own intent so the events list reloads from the
		// server: 3 events now.
		main = Robolectric.buildActivity(GroupMainActivity.class, main.getIntent()).setup().get();
		settle(800);
		ListView events = (ListView) main.findViewById(R.id.list);
		assertEquals(3, events.getAdapter().getCount());
		// The event at position 1 is the one the assertion below expects to show the saved time.
		events.performItemClick(null, 1, 0);
		event = Robolectric.buildActivity(GroupEventDetailActivity.class, nextStarted()).setup().get();
		assertEquals("2027-09-20 09:30", text(event, R.id.event_time));
		// The first tap switches the form to edit mode; the second one saves the new time.
		tap(event.getNavigationBarHelper().rightText);
		((TextView) event.findViewById(R.id.event_time)).setText("2027-10-01 10:00");
		tap(event.getNavigationBarHelper().rightText);
		settle(800);
		assertEquals("编辑", event.getNavigationBarHelper().rightText.getText().toString());
	}

	@Test
	public void aMemberJoinsAnEventDeletesHisOwnAndPublishesATopicWithHisPhone() throws Exception {
		GroupMainActivity main = openGroupMain();
		settle(800);
		ListView events = (ListView) main.findViewById(R.id.list);
		events.performItemClick(null, 0, 0);
		GroupEventDetailActivity event = Robolectric.buildActivity(GroupEventDetailActivity.class, nextStarted()).setup().get();
		settle(800);
		assertEquals("面料展会碰头", text(event, R.id.event_name));
		// This event has one sign-up, and its delete button is hidden for this user.
		assertEquals("已报名1人", text(event, R.id.event_member_count));
		assertEquals(View.GONE, event.findViewById(R.id.button_delete).getVisibility());
		tap(event.findViewById(R.id.button_join));
		settle(800);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已报名2人", text(event, R.id.event_member_count));
		assertEquals("已报名", text(event, R.id.button_join));
		assertEquals(2, ((ListView) event.findViewById(R.id.event_members)).getAdapter().getCount());
		// Joining appends the user to the stored memberList, so "10002" becomes "10002,10001".
		assertEquals("10002,10001", GroupRoutes.records(server).getAsJsonArray("events").get(0).getAsJsonObject().get("memberList").getAsString());

		events.performItemClick(null, 1, 0);
		event = Robolectric.buildActivity(GroupEventDetailActivity.class, nextStarted()).setup().get();
		settle(800);
		// The user has already joined this second event, and the delete button is available here.
		assertEquals("已报名", text(event, R.id.button_join));
		tap(event.findViewById(R.id.button_delete));
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		settle(800);
		// After deleting and confirming, the screen finishes and the server holds one event
		// instead of two.
		assertTrue(event.isFinishing());
		assertEquals(1, GroupRoutes.records(server).getAsJsonArray("events").size());

		tap(main.findViewById(R.id.row_topics));
		GroupInnerTopicListActivity topics = Robolectric.buildActivity(GroupInnerTopicListActivity.class, nextStarted()).setup().get();
		settle(800);
		tap(topics.getNavigationBarHelper().rightText);
		Intent publishing = nextStarted();
		PublishGroupTopicActivity publish = Robolectric.buildActivity(PublishGroupTopicActivity.class, publishing).setup().get();
		EditText subject = (EditText) publish.findViewById(R.id.topic_subject);
		subject.setText("涤纶面料找货源，电话13912345678");
		tap(publish.findViewById(R.id.submit));
		// A subject holding a phone number is refused with an alert, and nothing is submitted.
		assertEquals("信息中不能留联系方式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		subject.setText("谁有涤纶面料的货源？");
		tap(publish.findViewById(R.id.topic_contact));
		// The contact choice fills the logged-in user's own number into topic_contact; the wait
		// lets that view update.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_call_phone));
		settle(100);
		assertEquals("打电话：13800000000", text(publish, R.id.topic_contact));
		tap(publish.findViewById(R.id.submit));
		settle(800);
		assertTrue(publish.isFinishing());
		JsonArray stored = GroupRoutes.records(server).getAsJsonArray("topics");
		// The new topic is the last one the server stored, and its mobile field carries the chosen
		// number.
		JsonObject topic = stored.get(stored.size() - 1).getAsJsonObject();
		assertEquals("谁有涤纶面料的货源？", topic.get("subject").getAsString());
		assertEquals("13800000000", topic.get("mobile").getAsString());
		// The topic list only reloads when the publish result is delivered to it; afterwards the
		// new topic is item 0 of 3.
		shadowOf(topics).receiveResult(publishing, Activity.RESULT_OK, null);
		settle(800);
		assertEquals(3, topics.getListView().getAdapter().getCount());
		assertEquals("谁有涤纶面料的货源？", ((GroupTopicAdapterBean) topics.getListView().getAdapter().getItem(0)).subject);
	}
}
