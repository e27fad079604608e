/*
 * Checks the Home timelines against stub server data. home opens a sub-tab of Home; rows are read
 * by binding them through the list's TimelineAdapter, and after taps the stored news records from
 * TimelineRoutes are compared. row binds a detached view for a news id, while shownRow goes
 * through the ListView so the view is the one on screen. A row that a tap changes is fetched again
 * with shownRow before the next step. GraphicsMode NATIVE gives real bitmaps, which the publish
 * test needs to encode and decode its JPEG.
 */
package com.quadavik.app.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadavik.AppTest;
import com.quadavik.FriendTrendsListActivity;
import com.quadavik.IndexSearchAllActivity;
import com.quadavik.MainActivity;
import com.quadavik.PublishDailyDynamicActivity;
import com.quadavik.R;
import com.quadavik.TrendCommentDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TimelineRoutes;

/** Home's timelines: rows, praise, spread, comment, publish, pin and a trend's comments. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelineTest extends AppTest {

	/** The row of news id in a timeline list, as the list binds it. */
	static View row(TimelineAdapter adapter, ViewGroup list, int id) {
		// Finds the id by the bean's mId and binds a new view with no view to reuse, so the result
		// is not attached to the list on screen.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((TimelineAdapterBean) adapter.getItem(i)).mId == id) return adapter.getView(i, null, list);
		}
		// Thrown as an AssertionError, so a missing id fails the test and names the id.
		throw new AssertionError("no row " + id);
	}

	/** The row of news id as the list shows it on screen, scrolled to. */
	static View shownRow(TimelineAdapter adapter, android.widget.ListView list, int id) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// Header views take list positions but not adapter indices; with one header, adapter
			// item 0 is list position 1.
			if (((TimelineAdapterBean) adapter.getItem(i)).mId == id) return shownRow(list, i + list.getHeaderViewsCount());
		}
		throw new AssertionError("no row " + id);
	}

	static String rows(TimelineAdapter adapter, ViewGroup list) {
		StringBuilder sb = new StringBuilder();
		// Binds every adapter item anew and joins their text, so rows scrolled out of view count
		// too and the result follows the adapter's current data.
		for (int i = 0; i < adapter.getCount(); i++) sb.append(text(adapter.getView(i, null, list)));
		return sb.toString();
	}

	JsonObject news(int id) {
		for (JsonElement e : TimelineRoutes.records(server).getAsJsonArray("news")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
		}
		// Returns null when no record has the id, which the delete checks rely on.
		return null;
	}

	/** Logs in, taps Home's main tab and its sub-tab (1 to 4), and answers the screen it shows. */
	Activity home(int subTab) throws Exception {
		MainActivity main = logInToMain();
		tap(main.findViewById(R.id.tab_1));
		// Home is hosted in the main screen's LocalActivityManager; after tab_1 its current
		// activity is the group that holds the four sub-tabs.
		AbstractBaseActivity group = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		// subTab 1 to 4 maps onto tab1 to tab4; 0 or 5 throws ArrayIndexOutOfBoundsException.
		tap(group.findViewById(new int[] { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 }[subTab - 1]));
		settle(1500);
		// Clearing here keeps intents started by login and tab switching away from the tests'
		// nextStarted calls.
		shadowOf(app).clearNextStartedActivities();
		return group.getLocalActivityManager().getCurrentActivity();
	}

	FriendTimelineListActivity openFriendsTimeline() throws Exception {
		return (FriendTimelineListActivity) home(2);
	}

	/** Types a comment into the row's comment popup and sends it. */
	void comment(View row, String text) throws Exception {
		tap(row.findViewById(R.id.comment_layout));
		// The comment input lives in the latest popup window the app opened after the tap.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.input_comment)).setText(text);
		tap(popup.getContentView().findViewById(R.id.button_sent));
		settle(700);
	}

	@Test
	public void friendsTimelinePraiseSpreadAndComment() throws Exception {
		// Signs in through the stub's HTTP route and takes _SNID from the Set-Cookie object of the
		// JSON reply. That session binds LinkedIn for a second account, so its binding shows up as
		// a row.
		String snid = new JSONObject(post("/user/signIn.do", "Account=13800000001&Password=654321")).getJSONObject("Set-Cookie").getString("_SNID");
		post("/user/userBind.do?method=bindLinkedIn", "_SNID=" + snid + "&linkedInId=li-lina"); // 李娜 binds LinkedIn on her phone
		FriendTimelineListActivity list = openFriendsTimeline();
		String shown = rows(list.adapter, list.getListView());
		assertTrue(shown, shown.contains("本周到了一批新的刹车片") && shown.contains("新到一批针织面料") && shown.contains("采购经理"));
		assertTrue(shown, shown.contains("绑定了LinkedIn账号"));
		// This post shows on Home (see the next test) but must stay off the friends timeline.
		assertTrue(shown, !shown.contains("印染厂新增两条生产线"));
		// Row 1 is taken as shown so taps go through the real list; row 2 is only bound to read
		// its hot marker.
		View row = shownRow(list.adapter, list.getListView(), 1);
		assertEquals(View.VISIBLE, row(list.adapter, list.getListView(), 2).findViewById(R.id.image_hot_timeline).getVisibility());
		assertTrue(row.findViewById(R.id.image_hot_timeline).getVisibility() != View.VISIBLE);
		TextView author = (TextView) row.findViewById(R.id.text_timeline_username);
		assertTrue(author.isShown() && "李娜".equals(author.getText().toString()));
		tap(row.findViewById(R.id.user_icon));
		Intent profile = nextStarted();
		assertEquals("com.quadavik.UserProfileActivity", profile.getComponent().getClassName());
		// The profile intent must carry the author's uid under extra_uid; the default 0 would mean
		// it is missing.
		assertEquals(10002, profile.getLongExtra("extra_uid", 0));
		tap(row.findViewById(R.id.praise_layout));
		// Fetched again after each tap, because the earlier view can hold the state from before
		// the update.
		row = shownRow(list.adapter, list.getListView(), 1);
		tap(row.findViewById(R.id.spread_layout));
		row = shownRow(list.adapter, list.getListView(), 1);
		// A single space counts as empty and must be refused with the empty-comment toast.
		comment(row, " ");
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		comment(row, "多少钱一片？");
		row = shownRow(list.adapter, list.getListView(), 1);
		assertEquals("张伟, 王芳", ((TextView) row.findViewById(R.id.text_praise_names)).getText().toString()); // bound again, the praisers are named
		JsonObject stored = news(1);
		// The stored record must now hold uid 10001 in its praise and spread lists, and keep the
		// comment.
		assertTrue(stored.toString(), stored.getAsJsonArray("praiseUids").toString().contains("10001"));
		assertTrue(stored.toString(), stored.getAsJsonArray("spreadUids").toString().contains("10001"));
		assertTrue(stored.toString(), stored.getAsJsonArray("comments").toString().contains("多少钱一片？"));
		// The interest button on row 7 opens a dialog whose delete entry must remove the post from
		// the server and from the list.
		tap(shownRow(list.adapter, list.getListView(), 7).findViewById(R.id.image_interested));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.ln_delete));
		settle(700);
		assertEquals(null, news(7));
		assertTrue(!rows(list.adapter, list.getListView()).contains("新到一批针织面料"));
	}

	@Test
	public void homeIndustryAndPurchaseTimelinesListTheirPosts() throws Exception {
		FriendTrendsListActivity home = (FriendTrendsListActivity) home(1);
		// All four sub-tabs share the group that is Home's parent; tapping a tab makes its screen
		// the group's current activity.
		AbstractBaseActivity group = (AbstractBaseActivity) home.getParent();
		tap(group.findViewById(R.id.tab3));
		IndustryTimelineActivity industry = (IndustryTimelineActivity) group.getLocalActivityManager().getCurrentActivity();
		tap(group.findViewById(R.id.tab4));
		IndustryPurchaseTimeLineActivity purchases = (IndustryPurchaseTimeLineActivity) group.getLocalActivityManager().getCurrentActivity();
		// One settle after all three screens are open lets each list load before its rows are
		// read.
		settle(1500);
		String homeRows = rows((TimelineAdapter) home.getListAdapter(), home.getListView());
		assertTrue(homeRows, homeRows.contains("本周到了一批新的刹车片") && homeRows.contains("印染厂新增两条生产线"));
		String industryRows = rows(industry.adapter, industry.getListView());
		assertTrue(industryRows, industryRows.contains("印染厂新增两条生产线"));
		String purchaseRows = rows(purchases.adapter, purchases.getListView());
		assertTrue(purchaseRows, purchaseRows.contains("求购分散染料一吨") && purchaseRows.contains("求购全棉坯布两万米"));
		// Among the purchase posts, this one must be left out of the purchase timeline.
		assertTrue(purchaseRows, !purchaseRows.contains("求购刹车盘五百套"));
		tap(group.findViewById(R.id.tab1));
		tap(home.findViewById(R.id.search_bar));
		assertEquals(IndexSearchAllActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void industryNewsOfMyIndustry() throws Exception {
		IndustryTimelineActivity industry = (IndustryTimelineActivity) home(3);
		tap(industry.findViewById(R.id.nav_right_text));
		// The news list is built from the intent that the navigation bar's right text started.
		AbstractIndustryNewsTimeLineActivity news = Robolectric.buildActivity(AbstractIndustryNewsTimeLineActivity.class, nextStarted()).setup().get();
		settle(1000);
		String shown = "";
		for (int i = 0; i < news.adapter.getCount(); i++) shown += text(news.adapter.getView(i, null, news.getListView()));
		assertTrue(shown, shown.contains("印染企业开工率回升") && shown.contains("面料出口订单增加") && !shown.contains("滤清器企业扩产"));
		// Each row tells when it was taken in, and opens its article in the news module.
		assertTrue(shown, shown.matches("(?s).*\\n(刚刚|\\d+分钟前|\\d+小时前|\\d{1,3}天前)\\n.*"));
		// Cleared so that the next started intent is the article's.
		shadowOf(app).clearNextStartedActivities();
		// performItemClick with a null view at position 0 runs the list's item click listener for
		// the first row.
		news.getListView().performItemClick(null, 0, 0);
		com.bellatro.client.android.news.WebNewsActivity article = Robolectric.buildActivity(com.bellatro.client.android.news.WebNewsActivity.class, nextStarted()).setup().get();
		settle(800);
		assertEquals("印染企业开工率回升", ((TextView) article.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void publishADailyPostThenPinIt() throws Exception {
		FriendTimelineListActivity list = openFriendsTimeline();
		tap(list.findViewById(R.id.nav_right_text));
		Intent publish = nextStarted();
		PublishDailyDynamicActivity editor = Robolectric.buildActivity(PublishDailyDynamicActivity.class, publish).setup().get();
		// Submitting with no content must fail with the prompt toast.
		tap(editor.findViewById(R.id.button_ok));
		assertEquals("说点什么", ShadowToast.getTextOfLatestToast());
		((EditText) editor.findViewById(R.id.edit_content)).setText("明天参加杭州面料展");
		// A 60 by 40 JPEG is written to a temp file, so the picked picture is real image data that
		// can be decoded after upload.
		File picture = File.createTempFile("booth", ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		((GridView) editor.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		// One picked picture brings the grid to 2 cells.
		assertEquals(2, ((GridView) editor.findViewById(R.id.gridview)).getAdapter().getCount());
		tap(editor.findViewById(R.id.button_ok));
		settle(1500);
		assertTrue(rows(list.adapter, list.getListView()).contains("明天参加杭州面料展"));
		JsonArray news = TimelineRoutes.records(server).getAsJsonArray("news");
		// The new post is the last news record, and its first image address must serve data that
		// BitmapFactory can decode.
		String img = news.get(news.size() - 1).getAsJsonObject().getAsJsonArray("imgs").get(0).getAsString();
		try (InputStream in = new URL(img).openStream()) {
			assertTrue(android.graphics.BitmapFactory.decodeStream(in) != null);
		}
		// After publishing, the latest dialog offers to pin the post at once.
		View ok = ShadowDialog.getLatestDialog().findViewById(R.id.button_ok);
		assertEquals("立即置顶", ((TextView) ok).getText().toString());
		tap(ok);
		Intent pin = nextStarted();
		TopTimelineSelectActivity select = Robolectric.buildActivity(TopTimelineSelectActivity.class, pin).setup().get();
		settle(1000);
		LinearLayout choices = (LinearLayout) select.findViewById(R.id.content_layout);
		// Only in-industry pinning may be offered here, not site-wide.
		assertTrue(text(choices), text(choices).contains("本行业置顶") && !text(choices).contains("全站置顶"));
		// Child 2 of the choices layout is picked; the order stored for it must record 72 hours.
		tap(choices.getChildAt(2));
		PopupWindow pay = shadowOf(app).getLatestPopupWindow();
		tap(pay.getContentView().findViewById(R.id.cell_order_pay_yinlian));
		tap(pay.getContentView().findViewById(R.id.button_ok));
		settle(1000);
		// Paying is cancelled, yet an order is stored, at index 2 of stickOrders, with status 0.
		assertEquals(app.getString(R.string.text_pay_cancel), ShadowToast.getTextOfLatestToast());
		JsonObject order = TimelineRoutes.records(server).getAsJsonArray("stickOrders").get(2).getAsJsonObject();
		assertEquals(72, order.get("stickHour").getAsInt());
		assertEquals(0, order.get("status").getAsInt());
		tap(select.findViewById(R.id.nav_right_text));
		MyTimelineTopRecordListActivity records = Robolectric.buildActivity(MyTimelineTopRecordListActivity.class, nextStarted()).setup().get();
		settle(1000);
		assertEquals(2, records.getListView().getAdapter().getCount());
		// Pinning can also be reached from an existing row's menu, whose intent must carry the
		// news id as extra_intNewsId.
		tap(shownRow(list.adapter, list.getListView(), 7).findViewById(R.id.image_interested));
		shadowOf(app).clearNextStartedActivities();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.ln_top));
		assertEquals(7, nextStarted().getIntExtra("extra_intNewsId", 0));
	}

	@Test
	public void trendDetailListsAndTakesComments() throws Exception {
		FriendTimelineListActivity list = openFriendsTimeline();
		// comment_layout2 on row 8 opens that trend's comment detail.
		tap(shownRow(list.adapter, list.getListView(), 8).findViewById(R.id.comment_layout2));
		TrendCommentDetailActivity detail = Robolectric.buildActivity(TrendCommentDetailActivity.class, nextStarted()).setup().get();
		settle(1500);
		String shown = text(detail.getListView());
		assertTrue(shown, shown.contains("恭喜升职") && shown.contains("祝贺！"));
		// Empty input must be refused with its own toast before the real comment is sent.
		tap(detail.findViewById(R.id.btn_send_comment));
		assertEquals("输入不能为空。", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.edit_comment)).setText("合作愉快");
		tap(detail.findViewById(R.id.btn_send_comment));
		settle(1000);
		assertTrue(news(8).toString(), news(8).getAsJsonArray("comments").toString().contains("合作愉快"));
	}
}
