/*
 * Handles the reply to a request removing a product from favorites, sent by FavoriteClickListener
 * after it has already cleared the flag and lowered the count. Unless the parsed code is 1 or 0,
 * onComplete restores both and posts a list refresh.
 */
package com.bellatro.client.android.adapter;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/** 从我的收藏中删除产品回调 */
class CancelFavoriteCallback extends CallbackProxy {

    final FavoriteClickListener listener;
    final ProductAdapterBean product;

    /**
     * Starts at -99, so a reply without Result.result is treated like any other code outside 1 and
     * 0, and onComplete restores the favorite.
     */
    int resultCode = -99;

    CancelFavoriteCallback(FavoriteClickListener listener, ProductAdapterBean product) {
        this.listener = listener;
        this.product = product;
    }

    public void parseResult(JSONObject json, LoadCallback.CacheOptions cacheOptions) throws Exception {

        JSONObject resultJson = JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT);
        resultCode = JSONUtils.getInt(resultJson, "result", resultCode);
    }

    @Override
    public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
        parseResult((JSONObject) result, cacheOptions);
    }

    @Override
    public void onComplete() {
        // Both 1 and 0 leave the removal in place. Any other code, for example the default -99,
        // marks the product favorited again and raises its count by one.
        if (resultCode != 1 && resultCode != 0) {
            product.mIsFavorited = true;
            product.mFavoriteCount++;

            listener.postRefresh();
        }
    }
}
