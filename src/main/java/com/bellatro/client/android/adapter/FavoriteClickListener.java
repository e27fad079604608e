/*
 * Toggles a product's favorite state when the tapped view carries a ProductAdapterBean under
 * R.id.tag_bean. The bean and the list are updated at once, before the request is sent. The add or
 * cancel callback later corrects the bean and calls postRefresh if the reply calls for it.
 */
package com.bellatro.client.android.adapter;

import android.view.View;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.view.XListView;

/** 产品收藏点击monitor */
class FavoriteClickListener implements View.OnClickListener {

    final WaterfallAdapter adapter;

    FavoriteClickListener(WaterfallAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Posts the redraw to the adapter's handler, so it runs on that handler's thread whichever
     * thread the callback runs on.
     */
    void postRefresh() {
        adapter.handler.post(new RefreshListRunnable(this));
    }

    @Override
    public void onClick(View v) {
        ProductAdapterBean productInfo = (ProductAdapterBean) v.getTag(R.id.tag_bean);
        if (productInfo == null)
            return;

        // Each branch flips the flag and count first, clamping at zero on removal. It then passes
        // the same bean to the callback so the callback can undo the change.
        if (productInfo.mIsFavorited) {
            productInfo.mIsFavorited = false;
            productInfo.mFavoriteCount--;
            if (productInfo.mFavoriteCount < 0) {
                productInfo.mFavoriteCount = 0;
            }
            ((XListView) adapter.parent).refreshViews();
            adapter.getUserService().removeFavoriteProduct(productInfo.mId,
                    new CancelFavoriteCallback(this, productInfo));
        } else {
            productInfo.mIsFavorited = true;
            productInfo.mFavoriteCount++;
            ((XListView) adapter.parent).refreshViews();

            adapter.getUserService().favoriteProduct(productInfo.mId, new AddFavoriteCallback(this, productInfo));
        }
    }
}
