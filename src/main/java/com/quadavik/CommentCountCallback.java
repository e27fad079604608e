/*
 * Receives the response to a comment sent by CommentSubmitListener.sendComment. onFinish stores
 * Result.resultId and closes the progress dialog. onComplete posts the one AppendCommentRunnable
 * made for this callback, which reads whatever id has been stored when it runs. Errors go to the
 * activity helper.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONObject;

final class CommentCountCallback extends CallbackProxy<JSONObject> {
    final CommentSubmitListener listener;
    /**
     * Stays -1 until a response supplies resultId; the runnable treats any value of 0 or less as
     * failure.
     */
    int resultId = -1;
    Runnable updateRunnable = new AppendCommentRunnable(this);
    
    CommentCountCallback(CommentSubmitListener o) 
    {
        listener = o;
    }
    
    @Override
    public void onFinish(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
        handleResponse(data, options);
    }

    public void handleResponse(JSONObject response, LoadCallback.CacheOptions cacheOptions)
            throws Exception {
        // A missing Result object falls back to an empty one, and a missing resultId keeps the
        // current value, so the field stays -1.
        resultId = JSONUtils.getInt(JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT), "resultId", resultId);
        listener.activity.getActivityHelper().dismissProgressDialog();            
    }
    
    @Override
    public void onComplete()
    {
    	listener.activity.mHandler.post(updateRunnable); 
    }
    
    @Override
    public void onError(Exception error)
    {
        listener.activity.getActivityHelper().handleError(error);
    }
}
