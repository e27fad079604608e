/*
 * Callback for the delete-contacts request. onFinish casts the response to JSONObject and passes
 * it to handleResponse. That method dismisses the loading indicator, reads the optional Message
 * and posts it to the activity handler inside UserProfileActivity$8$2$1$1, which decides what
 * happens next. Errors go to the activity helper's handleException.
 */
package com.quadavik;

import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class UserProfileActivity$8$2$1 extends CallbackProxy {

    UserProfileActivity$8$2$1(final UserProfileActivity$8$2 parent) {
        this.parent = parent;
    }

    final UserProfileActivity$8$2 parent;

    public void handleResponse(JSONObject object, LoadCallback.CacheOptions options)
            throws Exception {
        parent.owner.activity.getActivityHelper().dismissLoading();
        // Both a missing key and a JSON null give null here, and the runnable treats null as no
        // success.
        final String message = object.isNull("Message") ? null : object
                .getString("Message");

        parent.owner.activity.mHandler.post(new UserProfileActivity$8$2$1$1(this, message));
    }

    @Override
    public void onError(Exception e) {
        parent.owner.activity.getActivityHelper().handleException(e);
    }

    @Override
    public void onFinish(Object response, LoadCallback.CacheOptions options)
            throws Exception {
        // The cast throws ClassCastException if the response is not a JSONObject.
        handleResponse((JSONObject) response, options);
    }
}
