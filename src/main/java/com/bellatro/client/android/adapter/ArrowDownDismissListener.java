/*
 * Resets a timeline item's arrow icon to its down image when that item's more-actions dialog is
 * dismissed, undoing the up image that MoreClickListener sets when the dialog shows.
 */
package com.bellatro.client.android.adapter;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.quadavik.R;

class ArrowDownDismissListener implements DialogInterface.OnDismissListener {
    final MoreClickListener moreListener;
    private final ImageView image;

    ArrowDownDismissListener(MoreClickListener moreListener, ImageView image) {
        this.moreListener = moreListener;
        this.image = image;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        image.setImageResource(R.drawable.timeline_arrow_down);
    }
}
