/*
 * Handles the server reply to an event-creation request sent by
 * EventEditClickListener.createEvent. It reads the result code and new event id, stores the id on
 * the activity's event info, and closes the progress dialog. On success it leaves edit mode on the
 * UI thread; otherwise it hands the code to the activity helper.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class CreateEventCallback extends CallbackProxy {
	final EventEditClickListener listener;

	CreateEventCallback(EventEditClickListener listener) {
        this.listener = listener;
    }
	
	public void handleCreateEventResponse(JSONObject jsonObject, LoadCallback.CacheOptions options) throws Exception {
		JSONObject resultJson = JSONUtils.getJSONObject(jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
		int messageCode = JSONUtils.getInt(resultJson, "messageCode", -1);
		int eventId = JSONUtils.getInt(resultJson, "eventId", -1);
		
		// The id is written whatever the message code is, so a reply without an eventId leaves -1
		// here.
		listener.activity.eventInfo.id = eventId;
		
		listener.activity.getActivityHelper().dismissProgressDialog();
		
		// Code 2 is the only success case; since a save only starts in edit mode, the toggle
		// switches edit mode off.
		if (messageCode == 2) {
			listener.activity.runOnUiThread(new CreateEventSuccessRunnable(this));
		} else {
			listener.activity.getActivityHelper().handleMessageCode(messageCode);
		}
	}
	
	@Override
	public void onFinish(Object resultObj, LoadCallback.CacheOptions options) throws Exception {
		handleCreateEventResponse((JSONObject)resultObj, options);
	}
	
	@Override
	public void onError(Exception e) {
		listener.activity.getActivityHelper().handleException(e);
	}
}
