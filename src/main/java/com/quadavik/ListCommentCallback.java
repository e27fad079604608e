/*
 * Receives the response to a comment posted from the plain comment list. It closes the progress
 * dialog, reads Result.resultId and posts ListCommentRunnable to the activity's handler to show
 * the result. An error only closes the dialog; no runnable is posted.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONObject;

final class ListCommentCallback extends CallbackProxy<JSONObject> {
    final CommentSubmitListener listener;
    int resultId;
    
    ListCommentCallback(CommentSubmitListener o) 
    {
        listener = o;
    }
    
    @Override
    public void onFinish(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
        handleResponse(data, options);
    }

    public void handleResponse(JSONObject response, LoadCallback.CacheOptions cacheOptions)
            throws Exception {
        listener.activity.getActivityHelper().dismissProgressDialog();
        // A missing id becomes -1 rather than the field's starting 0, and the runnable treats both
        // as failure.
        resultId = JSONUtils.getInt(JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT), "resultId", -1);
        // The runnable is posted after resultId is set, so it reads this response's id.
        listener.activity.mHandler.post(new ListCommentRunnable(this));   
    }
    
    @Override
    public void onError(Exception error)
    {
    	listener.activity.getActivityHelper().dismissProgressDialog();
    }
}
