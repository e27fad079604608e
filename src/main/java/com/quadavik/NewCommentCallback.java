/*
 * Receives a new-comment response and passes the result to the UI thread. On finish it stores
 * Result.resultId, closes the progress dialog and posts AddNewCommentRunnable. On error it reports
 * through the activity helper and posts RestoreCommentTextRunnable. Both runnables read the
 * submitted text from the shared CommentSubmitListener.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONObject;

final class NewCommentCallback extends CallbackProxy<JSONObject> {
    final CommentSubmitListener listener;
    /**
     * Stays -1 until a response supplies resultId, and keeps its value when the key is absent.
     */
    int resultId = -1;
    
    NewCommentCallback(CommentSubmitListener o) 
    {
        listener = o;
    }
    
    @Override
    public void onFinish(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
        handleResponse(data, options);
    }

    public void handleResponse(JSONObject response, LoadCallback.CacheOptions cacheOptions)
            throws Exception {
        // The id is stored before the runnable is posted, because the runnable reads it from this
        // object.
        resultId = JSONUtils.getInt(JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT), "resultId", resultId);
        listener.activity.getActivityHelper().dismissProgressDialog();
        
        // 评论成功后，将回复内容添加展示到列表并发布评论的按钮置为“评论”
        listener.activity.mHandler.post(new AddNewCommentRunnable(this));   
    }

    
    @Override
    public void onError(Exception error)
    {
        listener.activity.getActivityHelper().handleError(error);
        
        // 评论失败后，将文本内容回填到输入框
        listener.activity.mHandler.post(new RestoreCommentTextRunnable(this));
    }
}
