/*
 * Handles the reply to an event update: it reads the message code and closes the progress dialog.
 * On code 2 it leaves edit mode on the UI thread; any other code, including -1 for a missing one,
 * goes to the activity helper. Unlike the create path, it does not change the event id.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class UpdateEventCallback extends CallbackProxy {
	final EventEditClickListener listener;

	UpdateEventCallback(EventEditClickListener listener) {
        this.listener = listener;
    }
	
	public void handleUpdateEventResponse(JSONObject jsonObject, LoadCallback.CacheOptions options) throws Exception {
		JSONObject resultJson = JSONUtils.getJSONObject(jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
		int messageCode = JSONUtils.getInt(resultJson, "messageCode", -1);
		
		listener.activity.getActivityHelper().dismissProgressDialog();
		
		if (messageCode == 2) {
			listener.activity.runOnUiThread(new ToggleEditModeRunnable(this));
		} else {
			listener.activity.getActivityHelper().handleMessageCode(messageCode);
		}
	}
	
	@Override
	public void onFinish(Object resultObj, LoadCallback.CacheOptions options) throws Exception {
		handleUpdateEventResponse((JSONObject)resultObj, options);
	}
	
	@Override
	public void onError(Exception e) {
		listener.activity.getActivityHelper().handleException(e);
	}
}
