/*
 * Resolves what a tapped comment refers to. The reply's Result holds a typeId and a typeOf, which
 * are stored here. The one TypeResultRunnable built in the constructor is then posted to the
 * helper's handler to open the matching screen.
 */
package com.bellatro.client.android.cache;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import org.json.JSONObject;

/* package */ class TypeCallback extends CallbackProxy {

    final CommentItemClickListener clickListener;
    final Runnable resultRunnable;
    int typeId;
    int typeOf;

    TypeCallback(CommentItemClickListener clickListener) {
        this.resultRunnable = new TypeResultRunnable(this);
        this.typeId = -1;
        this.typeOf = -1;

        this.clickListener = clickListener;
    }

    public void handleResponse(JSONObject response, CacheOptions options) throws Exception {
        final JSONObject jsobResult = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
        // A missing field keeps its earlier value. That value starts at -1, so a reply without
        // typeOf reaches the default case of TypeResultRunnable, and nothing is opened.
        typeId = JSONUtils.getInt(jsobResult, "typeId", typeId);
        typeOf = JSONUtils.getInt(jsobResult, "typeOf", typeOf);

        clickListener.helper.handler.post(resultRunnable);
    }

    @Override
    public void onFinish(Object object, CacheOptions options) throws Exception {
        handleResponse((JSONObject) object, options);
    }

}
