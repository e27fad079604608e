/*
 * Handles the server reply to one add-friend request sent by AddFriendClickListener, keeping the
 * settings of that click: notification mode, uid and serverId, the clicked view and optional
 * success and failure runnables. onStart shows a loading indicator in notification mode. onFinish
 * passes the JSON to handleResponse, which extracts a display message and posts an
 * AddFriendResultRunnable to the helper's handler, so the dialogs and callbacks run there. onError
 * reports the exception, removes the friend entry when needsUpdate is set, and posts an
 * AddFriendErrorRunnable when a failure runnable was given.
 */
package com.bellatro.client.android.cache;

import android.view.View;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import org.json.JSONObject;

/* package */ class AddFriendCallback extends CallbackProxy {

    final AddFriendClickListener clickListener;
    final boolean notification;
    final boolean needsUpdate;
    final long uid;
    final long serverId;
    final Runnable failureCallback;
    final View view;
    final Runnable successCallback;

    AddFriendCallback(AddFriendClickListener clickListener, boolean notification, boolean needsUpdate, long uid, long serverId, Runnable failureCallback, View view, Runnable successCallback) {
        this.clickListener = clickListener;
        this.notification = notification;
        this.needsUpdate = needsUpdate;
        this.uid = uid;
        this.serverId = serverId;
        this.failureCallback = failureCallback;
        this.view = view;
        this.successCallback = successCallback;
    }

    /**
     * In notification mode the loading indicator from onStart is hidden here; otherwise a
     * non-empty Message object is handed to the helper's message handling.
     */
    public void handleResponse(JSONObject response, CacheOptions options) throws Exception {
        if (notification) {
            clickListener.helper.hideLoading();
        } else { //handle if message exists, such as tips
            final JSONObject jsobMessage = JSONUtils.getJSONObject(response, "Message", JSONUtils.EMPTY_JSONOBJECT);
            if(JSONUtils.isNotEmpty(jsobMessage)){
                clickListener.helper.handleMessageObject(jsobMessage);
            }
        }
        // Message may be a string or an object. For an object its Tips field is used, so
        // {"Message":{"Tips":"x"}} gives "x"; any other type gives null. A missing Message falls
        // back to "" through the default.
        final Object objMessage = JSONUtils.getObject(response, "Message", "");
        final String message;
        if(objMessage instanceof String){
            message = String.valueOf(objMessage);
        } else if(objMessage instanceof JSONObject){
            message = JSONUtils.getString((JSONObject) objMessage, "Tips", null);
        } else {
            message = null;
        }

        // Nothing is posted when the activity is gone or finishing, so no result dialog appears
        // and neither the success nor the failure runnable runs.
        if(clickListener.helper.getActivity() != null && !clickListener.helper.getActivity().isFinishing()){
            clickListener.helper.handler.post(new AddFriendResultRunnable(this, options, response, message));
        }
    }

    @Override
    public void onError(Exception e) {
        clickListener.helper.handleError(e);

        // A uid of -1 means the view had no uid tag, so serverId names the user instead.
        if (needsUpdate) {
            clickListener.helper.getUserService().removeFriend(uid != -1 ? uid : serverId);
        }

        if(failureCallback != null) {
            clickListener.helper.handler.post(new AddFriendErrorRunnable(this));
        }
    }

    @Override
    public void onFinish(Object object, CacheOptions options) throws Exception {
        handleResponse((JSONObject) object, options);
    }

    @Override
    public void onStart() {
        // Only notification mode shows progress; silent requests run with no indicator.
        if (notification) {
            clickListener.helper.showLoading(R.string.text_loading_card_exchange);
        }
    }
}
