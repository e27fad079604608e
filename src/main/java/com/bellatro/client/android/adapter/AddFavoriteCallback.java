/*
 * Handles the server reply to an add-favorite request sent by FavoriteClickListener, which has
 * already marked the product favorited and raised its count. onFinish parses the reply into
 * resultCode. onComplete then either sends an analytics event or lowers the count again and posts
 * a list refresh through the listener.
 */
package com.bellatro.client.android.adapter;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/** 添加产品到我的收藏回调 */
class AddFavoriteCallback extends CallbackProxy {

    final FavoriteClickListener listener;
    final ProductAdapterBean product;

    /**
     * Stays 0 unless the reply carries Result.result, because the current value is passed to
     * getInt as its default; 0 is neither 1 nor -1, so it ends in the last branch of onComplete.
     */
    int resultCode = 0;

    AddFavoriteCallback(FavoriteClickListener listener, ProductAdapterBean product) {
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
        // On 1 the flag and count set by onClick are kept, and only the analytics event is sent.
        if (resultCode == 1) {
            AnalyticsHelper.onEventWithLabel(listener.adapter.context, "LikeProduct", "瀑布流列表收藏点击");
        } else if (resultCode == -1) {
            // On -1 the product stays marked favorited, but the increment from onClick is taken
            // back and clamped. For example, a count of 0 becomes -1 and is reset to 0.
            product.mIsFavorited = true;
            product.mFavoriteCount--;
            if (product.mFavoriteCount < 0) {
                product.mFavoriteCount = 0;
            }
            listener.postRefresh();
        } else {
            // Any other code, including the default 0, undoes both changes from onClick: the flag
            // becomes false and the count drops by one, never below zero.
            if (resultCode != 1) {
                product.mIsFavorited = false;
                product.mFavoriteCount--;
                
                if (product.mFavoriteCount < 0) {
                    product.mFavoriteCount = 0;
                }
                listener.postRefresh();
            }
        }
    }
}
