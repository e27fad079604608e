/*
 * Redraws the waterfall list's views when run; FavoriteClickListener.postRefresh posts it to the
 * adapter's handler after a favorite reply changes a product.
 */
package com.bellatro.client.android.adapter;

import com.bellatro.client.android.view.XListView;

class RefreshListRunnable implements Runnable {

    final FavoriteClickListener listener;

    RefreshListRunnable(FavoriteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((XListView) listener.adapter.parent).refreshViews();
    }
}
