package com.quadavik;

import android.os.Bundle;
import android.widget.EditText;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.CommentAdapter;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.adapterbean.CommentAdapterBean;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One trend (extra_Id, its owner extra_UID) at the top, its comments below, and the comment
 * input at the bottom. With extra_isSDRComments the trend is a supply-demand item.
 */
public class TrendCommentDetailActivity extends AbstractListActivity {

	private static final int PAGE_SIZE = 20;

	int trendId;
	long trendUid;

	EditText commentInput;

	/** The comment, and the reply inside it, that the input answers; null for a new comment. */
	CommentAdapterBean replyingComment;
	CommentAdapterBean.ReplyAdapterBean replyingReply;

	/** True when the screen lists the comments of commentTargetId rather than a trend's. */
	boolean isCommentList;
	boolean useActivityId;
	int commentTargetId;

	TimelineAdapterBean timelineBean;
	/** The list item this screen was opened from, whose comment count follows new comments. */
	TimelineAdapterBean sourceTimeline;

	CommentAdapter commentAdapter;

	/** Binds timelineBean into timelineItemView, the list's header. */
	TimelineAdapter timelineAdapter;
	View timelineItemView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_trend_comment_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_trend_comment_detail);

		trendId = getIntent().getIntExtra("extra_Id", -1);
		trendUid = getIntent().getLongExtra("extra_UID", -1);
		isCommentList = getIntent().getBooleanExtra("extra_isSDRComments", false);
		commentTargetId = trendId;

		commentInput = (EditText) findViewById(R.id.edit_comment);
		findViewById(R.id.btn_send_comment).setOnClickListener(new CommentSubmitListener(this));

		timelineAdapter = new TimelineAdapter(this, getListView());
		timelineAdapter.avatarClickListener = getActivityHelper().openUserInfoListener;
		commentAdapter = new CommentAdapter(this, getListView());
		setOnScrollListener(new CommentScrollListener(this));
		setListAdapter(commentAdapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		if (refresh) {
			CallbackProxy<JSONObject> detailCallback = new CallbackProxy<JSONObject>() {

				@Override
				public void onFinish(JSONObject data, CacheOptions options) throws Exception {
					final JSONObject result = JSONUtils.getJSONObject(data, "Result", null);
					if (JSONUtils.isNotEmpty(result)) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								showTimeline(new TimelineAdapterBean(TrendCommentDetailActivity.this, result));
							}
						});
					}
				}
			};
			if (isCommentList) {
				getAppService().getSdrDetail(trendId, -1, detailCallback);
			} else {
				getAppService().getNewsDetail(trendId, detailCallback);
			}
		}
		// Comments of a trend are listed as type 2, those of a supply-demand item as type 4, the
		// typeOf values of CommentAdapterBean.
		String type = String.valueOf(isCommentList ? CommentAdapterBean.TYPE_OF_SDR_COMMENT
				: CommentAdapterBean.TYPE_OF_TREND_COMMENT);
		getAppService().listComments(getPage(refresh), PAGE_SIZE, commentTargetId, type, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				JSONArray array = JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY);
				final List<CommentAdapterBean> comments = new ArrayList<CommentAdapterBean>();
				for (int i = 0; i < array.length(); i++) {
					comments.add(new CommentAdapterBean(TrendCommentDetailActivity.this, array.getJSONObject(i)));
				}
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (refresh) {
							commentAdapter.clearItems();
						}
						commentAdapter.addAllItems(comments);
						commentAdapter.notifyDataSetChanged();
					}
				});
				notifyLaunchDataCompleted(true, comments.size() < PAGE_SIZE);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}

	/**
	 * Puts the trend at the head of the list. A tap on it opens the trend's own comment input.
	 */
	void showTimeline(TimelineAdapterBean bean) {
		timelineBean = bean;
		timelineAdapter.clearItems();
		timelineAdapter.addItem(bean);
		if (timelineItemView == null) {
			timelineItemView = timelineAdapter.getView(0, null, getListView());
			timelineItemView.setOnClickListener(new ReplyButtonClickListener(this));
			getListView().addHeaderView(timelineItemView);
		} else {
			mHandler.post(new RefreshItemRunnable(this));
		}
	}
}
