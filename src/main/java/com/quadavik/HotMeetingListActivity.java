package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.MeetingAdapterBean;
import com.bellatro.client.android.app.AbstractMeetingListActivity;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hot meetings; a tap opens the meeting's check-in users.
 */
public class HotMeetingListActivity extends AbstractMeetingListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_hot_meetings);
		getNavigationBarHelper().showBackButton();
		getListView().setOnItemClickListener(new HotMeetingListActivity$2(this));
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		class HotMeetingsCallback extends CallbackProxy<JSONObject> {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				int count = loadMeetings(refresh, JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT));
				notifyLaunchDataCompleted(refresh, count < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		}
		getAppService().listHotMeetings(getPage(refresh), new HotMeetingsCallback());
	}

	@Override
	public Collection<? extends MeetingAdapterBean> parseMeetings(JSONObject jsonResult) throws JSONException {
		return MeetingAdapterBean.parseList(JSONUtils.getJSONArray(jsonResult, "MeetingArray", JSONUtils.EMPTY_JSONARRAY));
	}
}
