package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.MeetingAdapterBean;
import com.bellatro.client.android.app.AbstractMeetingListActivity;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A meeting list whose pages answer the meetings in Result.MeetingArray, twenty to a full page.
 */
public abstract class AbstractMeetingArrayListActivity extends AbstractMeetingListActivity {

	/**
	 * Puts one answered page into the list and ends the load, reported as successful or not by
	 * success.
	 */
	protected class MeetingPageCallback extends CallbackProxy<JSONObject> {

		private final boolean refresh;
		private final boolean success;

		public MeetingPageCallback(boolean refresh, boolean success) {
			this.refresh = refresh;
			this.success = success;
		}

		@Override
		public void onFinish(JSONObject json, CacheOptions options) throws Exception {
			int count = loadMeetings(refresh, JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT));
			notifyLaunchDataCompleted(success, count < 20);
		}

		@Override
		public void onError(Exception e) {
			notifyLaunchDataFail(e);
		}
	}

	@Override
	public Collection<? extends MeetingAdapterBean> parseMeetings(JSONObject jsonResult) throws JSONException {
		return MeetingAdapterBean.parseList(JSONUtils.getJSONArray(jsonResult, "MeetingArray", JSONUtils.EMPTY_JSONARRAY));
	}
}
