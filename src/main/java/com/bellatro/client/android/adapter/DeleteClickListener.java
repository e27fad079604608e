/*
 * Handles the delete row of the more-actions dialog. The item leaves the adapter's list at once,
 * the server delete is sent, and an EventBus TimelineItemEvent tells other listeners about the
 * removed bean.
 */
package com.bellatro.client.android.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.TrendCommentDetailActivity;
import com.quadavik.event.TimelineItemEvent;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteClickListener implements View.OnClickListener {
    final MoreClickListener moreListener;
    final TimelineAdapterBean bean;
    final AlertDialog dialog;

    DeleteClickListener(MoreClickListener moreListener, TimelineAdapterBean bean, AlertDialog dialog) {
        this.moreListener = moreListener;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The item is removed locally and the list refreshed before the server call, so it
        // disappears immediately; the null callback means no deleteNews result is handled here.
        moreListener.timelineAdapter.removeItem(bean);
        moreListener.timelineAdapter.notifyDataSetChanged();
        moreListener.timelineAdapter.getUserService().deleteNews(bean.mId, null);
        // On a post's detail screen the deleted post is gone, so that activity is finished.
        if(moreListener.timelineAdapter.context instanceof TrendCommentDetailActivity) {
            ((TrendCommentDetailActivity)moreListener.timelineAdapter.context).finish();
        }
        EventBus.getDefault().post(new TimelineItemEvent(bean));
        // Dismissing last also fires ArrowDownDismissListener, which resets the arrow icon.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
