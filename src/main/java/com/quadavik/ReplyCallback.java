/*
 * Receives a reply response, in the same way as NewCommentCallback but reading Result.replyId. On
 * finish it stores that id, closes the progress dialog and posts AddReplyRunnable. On error it
 * reports through the activity helper and posts RestoreReplyTextRunnable to refill the input.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONObject;

final class ReplyCallback extends CallbackProxy<JSONObject> {
    final CommentSubmitListener listener;
    /**
     * Stays -1 unless the response carries a replyId.
     */
    int resultId = -1;
    
    ReplyCallback(CommentSubmitListener o) 
    {
        listener = o;
    }
    
    @Override
    public void onFinish(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
        handleResponse(data, options);
    }

    public void handleResponse(JSONObject response, LoadCallback.CacheOptions cacheOptions)
            throws Exception {
        // The key here is replyId, not resultId. When it is absent the field keeps -1, and
        // AddReplyRunnable shows the failure toast.
        resultId = JSONUtils.getInt(JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT), "replyId", resultId);
        listener.activity.getActivityHelper().dismissProgressDialog();            

        // 回复成功后，将回复内容添加展示到列表并发布评论的按钮置为“评论”
        listener.activity.mHandler.post(new AddReplyRunnable(this));   
    }

    
    @Override
    public void onError(Exception error)
    {
        listener.activity.getActivityHelper().handleError(error);
        
        // 回复失败后，将文本内容回填到输入框
        listener.activity.mHandler.post(new RestoreReplyTextRunnable(this));
    }
}
