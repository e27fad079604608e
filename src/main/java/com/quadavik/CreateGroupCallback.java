/*
 * Processes the reply to a group-creation request sent by SubmitGroupClickListener.submitGroup. It
 * closes the progress dialog and records the returned group id on the listener. It then posts the
 * result code to the activity's handler, where CreateGroupResultRunnable chooses the dialog or
 * toast to show.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class CreateGroupCallback extends CallbackProxy {
    final SubmitGroupClickListener listener;

    CreateGroupCallback(SubmitGroupClickListener listener) {
        this.listener = listener;
    }

    public void handleCreateGroupResponse(JSONObject jsonObject, LoadCallback.CacheOptions options) throws Exception {
        listener.activity.getActivityHelper().dismissProgressDialog();

        JSONObject resultJsonObject = JSONUtils.getJSONObject(jsonObject, "Result",
                JSONUtils.EMPTY_JSONOBJECT);
        // Stored before the post so the invite-now button can pass it on; a missing groupId leaves
        // -1.
        listener.groupId = JSONUtils.getInt(resultJsonObject, "groupId", -1);
        int messageCode = JSONUtils.getInt(resultJsonObject, "messageCode", -1);

        listener.activity.mHandler.post(new CreateGroupResultRunnable(this, messageCode));
    }

    @Override
    public void onFinish(Object resultObj, LoadCallback.CacheOptions options) throws Exception {
        handleCreateGroupResponse((JSONObject) resultObj, options);
    }

    @Override
    public void onError(Exception e) {
        listener.activity.getActivityHelper().handleException(e);
    }
}
