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
 * The meetings I have collected, of the type extra_Type (all when absent); the nav button filters
 * them by type.
 */
public class MyFavoriteMeetingListActivity extends AbstractMeetingListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_my_favorite_meetings);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().showRightText(getString(R.string.text_filter), createFavoriteFilterClickListener());
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		String type = getIntent().getStringExtra("extra_Type");
		getAppService().fetchFavoriteMeetings(getPage(refresh), type == null ? "" : type, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				int count = loadMeetings(refresh, JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT));
				notifyLaunchDataCompleted(refresh, count < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}

	@Override
	public Collection<? extends MeetingAdapterBean> parseMeetings(JSONObject jsonResult) throws JSONException {
		return MeetingAdapterBean.parseList(JSONUtils.getJSONArray(jsonResult, "MeetingArray", JSONUtils.EMPTY_JSONARRAY));
	}
}
