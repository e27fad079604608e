/*
 * Tests the news module through Robolectric. Pushes are handed straight to MyJPushReceiver, and
 * articles open from a push, from the trade tab's news cell and from the news reader's own
 * launcher entry. An article's praise, error report, collect and share actions are checked by
 * their toasts, their started Intents and the server's stored shares. Industry news is paged by
 * scroll events and switched to the sites screen with its offline download and gallery. Most waits
 * poll an adapter count in 100 ms settles up to a fixed limit, then assert.
 */
package com.bellatro.client.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.client.android.service.BellatroApiService;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;
import com.quadavik.receiver.MyJPushReceiver;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The news module: a news push opens its article, industries list their news by page or by site. */
public class NewsTest extends AppTest {

	/**
	 * Calls onReceive directly with a JPush action and the JSON in EXTRA_EXTRA, rather than
	 * sending a broadcast.
	 */
	void push(String action, String extra) {
		new MyJPushReceiver().onReceive(app, new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra));
	}

	/**
	 * The receiver's JSON is nested: content holds a second JSON object as a string, with
	 * pushType.typeId and a data object. Industry, site and plate stay fixed, and only id and
	 * newsId vary, so newsPush(1, 1001) names article 1001.
	 */
	static String newsPush(int id, int newsId) throws Exception {
		JSONObject content = new JSONObject().put("pushType", new JSONObject().put("typeId", 104))
				.put("data", new JSONObject().put("id", id).put("industryId", 1).put("siteId", 11).put("plateId", 111).put("newsId", newsId));
		return new JSONObject().put("content", content.toString()).toString();
	}

	@Test
	public void newsPushOpensItsArticleToPraiseReportAndShare() throws Exception {
		logInToMain();
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, newsPush(1, 1001));
		settle(500);
		// After one message push the user's push count reads 2. After the article is opened, the
		// same push again leaves it at 1.
		assertEquals(2, BellatroApiService.getDefault().getUser().getSqtPushInfo().getCount());

		push(JPushInterface.ACTION_NOTIFICATION_OPENED, newsPush(1, 1001));
		WebNewsActivity article = Robolectric.buildActivity(WebNewsActivity.class, nextStarted()).setup().get();
		settle(800);
		assertEquals("棉纱价格小幅上涨", ((TextView) article.findViewById(R.id.title)).getText().toString());
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, newsPush(1, 1001));
		settle(500);
		assertEquals(1, BellatroApiService.getDefault().getUser().getSqtPushInfo().getCount());

		tap(article.findViewById(R.id.praise));
		settle(500);
		assertEquals("已赞", ShadowToast.getTextOfLatestToast());
		tap(article.findViewById(R.id.report_error));
		settle(500);
		assertEquals("感谢您的纠错，我们会尽快处理", ShadowToast.getTextOfLatestToast());
		// Collected, the article opens from the favourites in its industry again.
		tap(article.findViewById(R.id.collect));
		// The favourites screen is built without an Intent. Its first item starts an Intent with
		// extra_industyId 1, the industryId sent in the push.
		CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		((ListView) favourites.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(1, shadowOf(favourites).getNextStartedActivity().getIntExtra("extra_industyId", -1));
		tap(article.findViewById(R.id.nav_right_text));
		// The share menu is a popup window, and its email row starts ShareWithCommentActivity.
		tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_email_share));
		ShareWithCommentActivity share = Robolectric.buildActivity(ShareWithCommentActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
		((EditText) share.findViewById(R.id.content)).setText("值得一看");
		tap(share.findViewById(R.id.nav_right_text));
		settle(500);
		String mail = shadowOf(share).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		// The mail text starts with the typed comment and a newline and ends with the article's
		// path, named by its newsId.
		assertTrue(mail, mail.startsWith("值得一看\n") && mail.endsWith("/down/news/1001/"));
		assertTrue(share.isFinishing());

		// A share QQ answers cancelled is told so and not recorded.
		article.findViewById(R.id.nav_right_text).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_qq_share).performClick();
		share = Robolectric.buildActivity(ShareWithCommentActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
		tap(share.findViewById(R.id.nav_right_text));
		settle(500);
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
		// The server's private store is read through ReflectionHelpers, and its newsShares array
		// must hold no entries.
		Object store = org.robolectric.util.ReflectionHelpers.getField(server, "store");
		assertEquals(0, ((com.google.gson.JsonArray) org.robolectric.util.ReflectionHelpers.getField(store, "newsShares")).size());
	}

	@Test
	public void wantBuysNewsCellOpensIndustryNewsThatPagesAndSwitchesToSites() throws Exception {
		MainActivity main = logInToMain();
		loadIndustries(main);
		tap(main.findViewById(R.id.tab_3));
		ActivityGroup trade = (ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
		tap(trade.findViewById(R.id.tab2));
		// The want-buy list sits inside the trade tab's own nested ActivityGroup.
		ListView wantBuy = (ListView) trade.getLocalActivityManager().getCurrentActivity().findViewById(R.id.list);
		for (int i = 0; i < 50 && wantBuy.getAdapter().getCount() < 3; i++) {
			settle(100);
		}
		// The news cell comes first under the two headers: the user's industry (纺织服装, "01") opens.
		wantBuy.performItemClick(null, 2, 0);
		Intent opened = nextStarted();
		assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, opened).setup().get();
		ListView list = (ListView) news.findViewById(R.id.list);
		for (int i = 0; i < 50 && list.getAdapter().getCount() < 20; i++) {
			settle(100);
		}
		assertEquals(20, list.getAdapter().getCount());
		// The scroll is reported as first item 15 with 5 visible out of 20, so 15 + 5 reaches the
		// end. The next page then grows the list from 20 to 22.
		shadowOf(list).getOnScrollListener().onScroll(list, 15, 5, 20);
		settle(800);
		assertEquals(22, list.getAdapter().getCount());

		tap(news.findViewById(R.id.nav_right_text));
		// The controller is kept so that the sites screen can be paused later.
		ActivityController<IndustryWebSitesActivity> sitesScreen = Robolectric.buildActivity(IndustryWebSitesActivity.class, shadowOf(news).getNextStartedActivity()).setup();
		IndustryWebSitesActivity sites = sitesScreen.get();
		settle(800);
		assertEquals(2, ((GridView) sites.findViewById(R.id.grid)).getAdapter().getCount());
		Gallery top = (Gallery) sites.findViewById(R.id.gallery);
		int first = top.getSelectedItemPosition();
		assertTrue(text(top.getAdapter().getView(0, null, top)).contains("2026/12/15"));
		TextView download = (TextView) sites.findViewById(R.id.nav_right_text);
		tap(download);
		// The download button is disabled while the offline download runs. The loop waits up to
		// 150 rounds of 100 ms for it to come back.
		for (int i = 0; i < 150 && !download.isEnabled(); i++) {
			settle(100);
		}
		assertEquals("离线下载完成", ShadowToast.getTextOfLatestToast());
		settle(3500);
		// After the 3.5 s settle, the gallery's selection has moved on by exactly one.
		assertEquals(first + 1, top.getSelectedItemPosition());
		sitesScreen.pause();

		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Submitting with no text entered is refused with a toast.
		tap(feedback.findViewById(R.id.submit));
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsReadersOwnStartListsIndustriesOpensTheirNewsAndKeepsFavourites() throws Exception {
		// The news reader's launcher entry, as the launcher finds it.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String entries = "";
		// Each name gets a trailing space, so the contains check below cannot match a longer class
		// name that merely starts with WelcomeActivity's.
		for (android.content.pm.ResolveInfo entry : app.getPackageManager().queryIntentActivities(launch, 0)) {
			entries += entry.activityInfo.name + " ";
		}
		assertTrue(entries, entries.contains(WelcomeActivity.class.getName() + " "));
		// The same launch Intent is reused, now with an explicit class, to start the reader. The
		// grid screen comes from the Intent it starts.
		Robolectric.buildActivity(WelcomeActivity.class, launch.setClassName(app, WelcomeActivity.class.getName())).setup();
		ActivityController<IndustryActivity> gridScreen = Robolectric.buildActivity(IndustryActivity.class, nextStarted()).setup();
		GridView grid = (GridView) gridScreen.get().findViewById(R.id.grid);
		for (int i = 0; i < 50 && grid.getAdapter().getCount() < 3; i++) {
			settle(100);
		}
		// The text of the first three cells is joined: the favourites cell with its count of 0,
		// then the two industries.
		assertEquals("\n我的收藏(0)\n纺织服装\n汽车配件", text(shownRow(grid, 0)) + text(shownRow(grid, 1)) + text(shownRow(grid, 2)));

		// 汽车配件 opens its news as a list, the style kept for an industry not yet switched to sites.
		grid.performItemClick(shownRow(grid, 2), 2, 2);
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(gridScreen.get()).getNextStartedActivity()).setup().get();
		ListView list = (ListView) news.findViewById(R.id.list);
		for (int i = 0; i < 50 && list.getAdapter().getCount() < 4; i++) {
			settle(100);
		}
		list.performItemClick(shownRow(list, 0), 0, 0);
		WebNewsActivity article = Robolectric.buildActivity(WebNewsActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
		settle(800);
		String title = ((TextView) article.findViewById(R.id.title)).getText().toString();
		assertEquals("刹车片出口订单回暖", title);
		tap(article.findViewById(R.id.collect));

		// Back on the grid, 我的收藏 counts it and lists it; it opens in its industry.
		gridScreen.pause().resume();
		assertEquals("\n我的收藏(1)", text(shownRow(grid, 0)));
		grid.performItemClick(shownRow(grid, 0), 0, 0);
		CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class, shadowOf(gridScreen.get()).getNextStartedActivity()).setup().get();
		ListView favouriteList = (ListView) favourites.findViewById(R.id.list);
		assertEquals("\n" + title, text(shownRow(favouriteList, 0)));
		favouriteList.performItemClick(shownRow(favouriteList, 0), 0, 0);
		WebNewsActivity again = Robolectric.buildActivity(WebNewsActivity.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
		settle(800);
		assertEquals(title, ((TextView) again.findViewById(R.id.title)).getText().toString());
		// The article opened from favourites carries extra_industyId 2, the industry of the grid
		// cell it was collected from.
		assertEquals(2, again.getIntent().getIntExtra("extra_industyId", -1));

		// Back on the grid asks to leave the reader.
		gridScreen.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals("确定退出资讯吗？", shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage().toString());
	}
}
