/*
 * Handles taps on a list of comment notifications. Each tapped row is resolved to a
 * CommentAdapterBean, either directly or from a CPSAdapterBean wrapper. An analytics event is
 * logged, and the row is routed by typeOf to one of the open methods, which build an Intent and
 * start it through the shared ActivityHelper. Type 0 instead shows a loading dialog and asks the
 * app service for the comment, and TypeCallback receives the result.
 */
package com.bellatro.client.android.cache;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadavik.GroupTopicDetailAndCommentListActivity;
import com.quadavik.MeetingProfileActivity;
import com.quadavik.R;
import com.quadavik.TrendCommentDetailActivity;
import com.bellatro.client.android.adapterbean.CPSAdapterBean;
import com.bellatro.client.android.adapterbean.CommentAdapterBean;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
// comment item Click
class CommentItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Supplies the Context, activity launching, the loading dialog and the app service for every
	 * action in this listener.
	 */
	final ActivityHelper helper;

	CommentItemClickListener(ActivityHelper helper) {
		this.helper = helper;
	}

	// open meeting profile
	void openMeetingProfile(int meetingId) {
		Intent intent = new Intent(helper.getContext(), MeetingProfileActivity.class);
		intent.putExtra("extra_meetingId", meetingId);
		intent.putExtra("extra_isQuickOpenComments",
				true);
		helper.startActivity(intent);
	}

	// open trend comments
	void openTrendCommentDetail(int id, long uid) {
		// Both extras are sent. For type 4, onItemClick passes -1 as id and the bean's typeId as
		// uid, so the target gets the entity through the UID extra.
		Intent intent = new Intent(helper.getContext(), TrendCommentDetailActivity.class);
		intent.putExtra("extra_Id", id);
		intent.putExtra("extra_UID", uid);
		intent.putExtra("extra_isSDRComments", true);
		helper.startActivity(intent);
	}

	// load comment content
	void loadCommentContent(final CommentAdapterBean bean) {
		// The dialog is shown before the request goes out. TypeCallback is built with this
		// listener and receives the findComment result. typeId is a long narrowed to int here, as
		// in the other branches.
		helper.showLoadingDialog(R.string.text_loading);
		helper.getAppService().findComment((int) bean.typeId, new TypeCallback(this));
	}

	// open group topic detail
	void openGroupTopicDetail(int topicId) {
		Intent intent = new Intent(helper.getContext(),
				GroupTopicDetailAndCommentListActivity.class);
		intent.putExtra(
				"extra_groupTopicId",
				topicId);
		intent.putExtra(
				"extra_activity_name",
				false);
		helper.startActivity(intent);
	}

	// open trend detail
	void openTrendDetail(int id) {
		Intent intent = new Intent(helper.getContext(), TrendCommentDetailActivity.class);
		intent.putExtra("extra_Id", id);
		helper.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The enter and exit trace calls bracket the whole handler. The exit below runs on every
		// path because nothing returns early.
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Object obj = parent.getItemAtPosition(position);
		// Rows that are neither bean type leave this null, so only the trace calls run.
		CommentAdapterBean commentBean = null;
		if (obj instanceof CommentAdapterBean) {
			commentBean = (CommentAdapterBean) obj;
		} else if (obj instanceof CPSAdapterBean) {
			commentBean = ((CPSAdapterBean) obj).mCommentAdapterBean;
		}
		if (commentBean != null) {
			// tongji
			AnalyticsHelper.onEventWithLabel(helper.getContext(),
					"HP_CommentNotification_CommentDetail_v1635",
					"\u9996\u9875_\u8bc4\u8bba\u901a\u77e5_\u67e5\u770b\u8bc4\u8bba\u7684\u8be6\u60c5");
			// Type 0 loads the comment before opening anything. Type 2 opens trend detail, type 3
			// opens the group topic, and type 4 opens trend comment detail. Type 1 and any other
			// value do nothing beyond the analytics event.
			switch (commentBean.typeOf) {
			case 0:
				loadCommentContent(commentBean);
				break;
			case 2:
				openTrendDetail((int) commentBean.typeId);
				break;
			case 3:
				openGroupTopicDetail((int) commentBean.typeId);
				break;
			case 4:
				openTrendCommentDetail(-1, commentBean.typeId);
				break;
			default:
				break;
			}
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}
