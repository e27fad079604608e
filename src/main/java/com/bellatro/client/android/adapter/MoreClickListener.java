/*
 * Opens a bottom-anchored action dialog for a timeline item when its more control is tapped, turns
 * the item's arrow icon up, and wires the dialog's rows to the small listener classes in this
 * package. Each row listener receives this object, and through it the shared TimelineAdapter,
 * along with the item bean and the dialog. The dialog is closed either by the row's own handler
 * or, for the top row, by TopStatusCallback. Closing it in any way runs ArrowDownDismissListener,
 * which turns the arrow back down.
 */
package com.bellatro.client.android.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MoreClickListener implements View.OnClickListener {

    final TimelineAdapter timelineAdapter;

    MoreClickListener(TimelineAdapter timelineAdapter) {
        this.timelineAdapter = timelineAdapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Host the dialog on an outer parent activity (up to two levels)
        timelineAdapter.activity = (Activity) timelineAdapter.context;
        if(timelineAdapter.activity.getParent() != null) {
            timelineAdapter.activity = timelineAdapter.activity.getParent();
        }
        if(timelineAdapter.activity.getParent() != null) {
            timelineAdapter.activity = timelineAdapter.activity.getParent();
        }
        // The tapped view must contain image_interested; the item comes from its tag_bean tag, and
        // when that tag is null no dialog opens.
        final ImageView image = (ImageView) v.findViewById(R.id.image_interested);
        final TimelineAdapterBean bean = (TimelineAdapterBean) v.getTag(R.id.tag_bean);
        if (bean != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(timelineAdapter.activity);
            builder.setTitle(null);
            final AlertDialog dialog = builder.create();
            // The window is positioned, sized and given its content only after show(), so the row
            // views below can be found on the dialog only after these calls.
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.timeline_delete_dialog);
            // The arrow turns up only if the dialog actually showed; the dismiss listener set next
            // turns it back down.
            if (dialog.isShowing()) {
                image.setImageResource(R.drawable.timeline_arrow_up);
            }
            dialog.setOnDismissListener(new ArrowDownDismissListener(this, image));

            View topView = dialog.findViewById(R.id.ln_top);
            View shareView = dialog.findViewById(R.id.ln_share);
            View interestedView = dialog.findViewById(R.id.ln_delete);
            View cancel = dialog.findViewById(R.id.ln_cancel);
            topView.setOnClickListener(new TopClickListener(this, bean, dialog));

            shareView.setOnClickListener(new ShareClickListener(this, bean, dialog));
            interestedView.setOnClickListener(new DeleteClickListener(this, bean, dialog));
            cancel.setOnClickListener(new CancelClickListener(this, dialog));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
