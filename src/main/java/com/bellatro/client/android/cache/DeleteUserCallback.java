/*
 * Receives the reply to a contact deletion started by UserLongClickListener. It hides the loading
 * indicator, stores the reply's Message, and posts itself to the helper's handler. There, run
 * removes the friend and posts a TimedFlagEvent on success, and shows a toast either way.
 */
package com.bellatro.client.android.cache;

import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.android.util.StringUtils;
import com.quadavik.event.TimedFlagEvent;

import org.json.JSONObject;

import cn.jpush.im.android.eventbus.EventBus;

import android.widget.Toast;

import com.quadavik.R;

class DeleteUserCallback extends CallbackProxy {

    final UserLongClickListener listener;
    String message;

    DeleteUserCallback(UserLongClickListener listener) {
        this.listener = listener;
    }

    public void handleResponse(JSONObject response, CacheOptions options) throws Exception {
        listener.helper.hideLoading();
        // A null or missing Message leaves message null, which run reports as a failed deletion.
        message = response.isNull("Message") ? null : response.getString("Message").trim();
        listener.helper.handler.post(this);
    }

    @Override
    public void onError(Exception e) {
        listener.helper.handleError(e);
    }

    @Override
    public void onFinish(Object object, CacheOptions options) throws Exception {
        handleResponse((JSONObject) object, options);
    }

    /* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
    @Override
    public void run() {
        // Only a Message equal to "success", ignoring case after trimming, counts as success. The
        // selected user is read from the listener when run executes.
        if (StringUtils.isNotEmpty(message) && "success".equalsIgnoreCase(message)) {
            listener.helper.getUserService().removeFriendUid(listener.selectedUser.mUid);
            EventBus.getDefault().post(new TimedFlagEvent(listener.selectedUser.mUid, listener.selectedUser.mIndustry, true));
            Toast.makeText(listener.helper.getActivity(), R.string.text_delete_ok, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(listener.helper.getActivity(), R.string.text_delete_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
