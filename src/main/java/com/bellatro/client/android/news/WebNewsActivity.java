/*
 * Shows one news article fetched by the news service and offers collect, praise, report-error and
 * share actions on it. The ids come from the intent with -1 as the default, or 0 for the plate id.
 * The content request answers from the cache and then from the server, and each answer goes
 * through show, which fills the title and HTML body and keeps the result in news on the UI thread.
 * Collecting toggles the article in the local collection service and relabels the button. The
 * share rows open ShareWithCommentActivity with the row's view id as the target.
 */
package com.bellatro.client.android.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.news.service.CollectionBean;
import com.bellatro.client.android.news.widget.SharePopWindow;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONObject;

/**
 * One news article (extra_industyId, extra_siteId, extra_plateId, extra_newsId): its title and
 * content, with buttons to collect it and to praise it, and the share sheet.
 */
public class WebNewsActivity extends AbstractBaseActivity {

	private int industryId;
	private int siteId;
	private int newsId;
	private TextView titleView;
	private WebView contentView;
	private Button collectButton;
	/**
	 * Last Result shown, set on the UI thread; null until the first answer arrives, and while it
	 * is null collecting adds nothing.
	 */
	private JSONObject news;
	private SharePopWindow sharePopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_web_news);
		super.onCreate(savedInstanceState);
		industryId = getIntent().getIntExtra("extra_industyId", -1);
		siteId = getIntent().getIntExtra("extra_siteId", -1);
		newsId = getIntent().getIntExtra("extra_newsId", -1);
		mLabelTitle.setText(R.string.text_news);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);
		mNavRightGroup.setVisibility(View.VISIBLE);
		mNavRightControl.setVisibility(View.GONE);
		mNavRightTextControl.setVisibility(View.VISIBLE);
		mNavRightTextControl.setText(R.string.text_share);
		mNavRightTextControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet is anchored to the title view at the bottom of the window;
				// sharePopWindow is built just below, before any click can reach here.
				sharePopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
			}
		});
		// Each row of the sheet shares the article, with a comment, to its network.
		sharePopWindow = new SharePopWindow(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopWindow.dismiss();
				// The target is the tapped row's view id. The title is read from the view at click
				// time. No image URL is passed, so the share screen starts no image task.
				startSlideActivity(new Intent(WebNewsActivity.this, ShareWithCommentActivity.class).putExtra("extra_title", titleView.getText().toString())
						.putExtra("extra_industyId", industryId).putExtra("extra_newsId", newsId).putExtra("extra_shareTarget", v.getId()));
			}
		});
		titleView = (TextView) findViewById(R.id.title);
		contentView = (WebView) findViewById(R.id.content);
		collectButton = (Button) findViewById(R.id.collect);
		updateCollectButton();
		collectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An article already in the collection is removed; otherwise it is added only once
				// content has loaded.
				if (getNewsCollectionService().queryOne(newsId) != null) {
					getNewsCollectionService().delFav(newsId);
				} else if (news != null) {
					CollectionBean bean = new CollectionBean();
					// Both the content id and the news id are set to the news id.
					bean.mContentId = newsId;
					bean.mNewsId = newsId;
					bean.mSiteId = siteId;
					bean.mIndustryId = industryId;
					bean.mArticleName = titleView.getText().toString();
					// Body and publish time come from the last shown Result, with empty text when
					// a key is missing.
					bean.mContent = JSONUtils.getString(news, "content", "");
					bean.mPublishTime = JSONUtils.getString(news, "publishTime", "");
					getNewsCollectionService().addFav(bean);
				}
				// Relabels after either branch, including when nothing was added because the
				// content had not loaded.
				updateCollectButton();
			}
		});
		findViewById(R.id.praise).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled before the request and not enabled again here, so one
				// praise is sent per opening of the screen.
				v.setEnabled(false);
				getNewsAppService().doPraiseNew(industryId, newsId, new TipsCallback());
			}
		});
		findViewById(R.id.report_error).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNewsAppService().doReportNewsErrorInfo(industryId, siteId, newsId, titleView.getText().toString(), new TipsCallback());
			}
		});

		// The cached and the fresh answer both go through show, so the fresh one replaces the
		// cached page.
		getNewsAppService().doGetNewsContent(industryId, siteId, getIntent().getIntExtra("extra_plateId", 0), newsId,
				new CallbackProxy<JSONObject>() {
					@Override
					public void onCache(JSONObject json, CacheOptions options) throws Exception {
						show(json);
					}

					@Override
					public void onFinish(JSONObject json, CacheOptions options) throws Exception {
						show(json);
					}

					@Override
					public void onError(Exception e) {
						showServiceError(e);
					}
				});
	}

	private void show(JSONObject json) {
		// A missing Result gives the empty object, so the title and body become empty text; result
		// is final so the UI runnable can read it.
		final JSONObject result = JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				news = result;
				titleView.setText(JSONUtils.getString(result, "articleName", ""));
				// Loaded with no base URL, as UTF-8 HTML text.
				contentView.loadDataWithBaseURL(null, JSONUtils.getString(result, "content", ""), "text/html", "utf-8", null);
			}
		});
	}

	/** Shows the tips the server answers, or its failure. */
	class TipsCallback extends CallbackProxy<JSONObject> {
		@Override
		public void onFinish(JSONObject json, CacheOptions options) throws Exception {
			// Tips is read from the Message object; if either one is missing, the toast shows
			// empty text.
			final String tips = JSONUtils.getString(JSONUtils.getJSONObject(json, "Message", JSONUtils.EMPTY_JSONOBJECT), "Tips", "");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(WebNewsActivity.this, tips, Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onError(Exception e) {
			showServiceError(e);
		}
	}

	private void updateCollectButton() {
		// The label reads the collection service each time, so it follows any change made on this
		// screen.
		collectButton.setText(getNewsCollectionService().queryOne(newsId) != null ? R.string.text_uncollect : R.string.text_collect);
	}
}
