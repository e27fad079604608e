/*
 * Sends a reply tap on the detail screen to the timeline adapter's shared action click listener,
 * as if comment had been tapped on the timeline item. The item view's tag must hold an
 * ExtendedTimelineViewHolder. With no item view, tag or adapter, the tap does nothing.
 */
package com.quadavik;

import android.view.View;

import com.bellatro.client.android.adapter.TimelineAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ReplyButtonClickListener implements View.OnClickListener {
	final TrendCommentDetailActivity activity;

	ReplyButtonClickListener(final TrendCommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
		if (activity.timelineItemView != null && activity.timelineItemView.getTag() != null) {
			TimelineAdapter.ExtendedTimelineViewHolder holder = (TimelineAdapter.ExtendedTimelineViewHolder) activity.timelineItemView.getTag();
			if (activity.timelineAdapter != null) {
				if(holder.commentButton != null) {
					// The bean is put on the view's tag before the click is forwarded, because the
					// forwarded view is the only argument the listener receives.
					holder.commentButton.setTag(R.id.tag_bean, activity.timelineBean);
					activity.timelineAdapter.actionClickListener.onClick(holder.commentButton);
				} else {
					// When the holder has no comment button, the input box is passed as the
					// clicked view and carries the bean instead.
					activity.commentInput.setTag(R.id.tag_bean, activity.timelineBean);
					activity.timelineAdapter.actionClickListener.onClick(activity.commentInput);
				}
			}
		}
        NBSEventTraceEngine.onClickEventExit();
	}
}
