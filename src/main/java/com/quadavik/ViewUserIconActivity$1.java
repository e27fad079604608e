/*
 * Image-load listener that hides the loading view once the loader reports completion; the bitmap
 * and request arguments are ignored.
 */
package com.quadavik;

import android.graphics.Bitmap;
import android.view.View;

import com.bellatro.client.android.image.BaseImageLoader;

class ViewUserIconActivity$1 implements BaseImageLoader.OnImageLoadedListener {
    ViewUserIconActivity$1(ViewUserIconActivity activity) {
        this.activity = activity;
    }

    final ViewUserIconActivity activity;

    @Override
    public void call(Bitmap bitmap, BaseImageLoader.PhotoToLoad p) {
        // GONE also frees the layout space the indicator took, unlike INVISIBLE.
        activity.loadingView.setVisibility(View.GONE);
    }

}
