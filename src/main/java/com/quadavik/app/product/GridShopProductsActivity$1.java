/*
 * Item click handler for a recycler grid of shop products. When a tapped item is a product bean
 * with a usable product id and owner uid, it opens the product detail screen. It passes the owner
 * uid, product id, industry union code and the search statistics bean as intent extras.
 */
package com.quadavik.app.product;

import android.content.Intent;
import android.view.View;

import com.quadavik.view.recyclerview.AbstractRecyclerAdapter;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.app.ProductDetailActivity;

class GridShopProductsActivity$1 implements AbstractRecyclerAdapter.OnItemClickListener {

    final GridShopProductsActivity activity;

    GridShopProductsActivity$1(GridShopProductsActivity gridshopproductsactivity) {
        activity = gridshopproductsactivity;
    }

    @Override
    public void onItemClick(View view, int position,
            AbstractBaseAdapter.AdapterBean adapterBean) {
        // Items that are not product beans are ignored, so taps on them start nothing.
        if (adapterBean == null
                || !(adapterBean instanceof ProductAdapterBean))
            return;
        ProductAdapterBean productBean = (ProductAdapterBean) adapterBean;
        // A product id of 0 or less, or an owner uid of -1, leaves the tap without effect; both
        // values are needed by the detail screen's extras.
        if (productBean.mId > 0 && productBean.mUid != -1) {
            Intent intent = new Intent();
            // The main activity is used as the intent's context, while startActivity is still
            // called on the grid activity itself.
            intent.setClass(activity.getMainActivity(),
                    ProductDetailActivity.class);
            intent.putExtra("extra_friendUid", productBean.mUid);
            intent.putExtra("extra_productId", productBean.mId);
            intent.putExtra("extra_industryUnionCode",
                    productBean.mPersonIUCode);
            intent.putExtra(
                    "Base_Extra_ParentSearchListResultBackStatisticsBean",
                    productBean.mSearchListResultBackStatisticsBean);
            activity.startActivity(intent);
        }
    }
}
