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
 * The meetings matching a filter: extra_dateType, extra_countryId, extra_cityId, extra_industryId.
 */
public class FilterMeetingListActivity extends AbstractMeetingListActivity {

	private int dateType, countryId, cityId, industryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dateType = getIntent().getIntExtra("extra_dateType", 0);
		countryId = getIntent().getIntExtra("extra_countryId", 0);
		cityId = getIntent().getIntExtra("extra_cityId", 0);
		industryId = getIntent().getIntExtra("extra_industryId", 0);
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_filter_meetings);
		getNavigationBarHelper().showBackButton();
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().loadMeetingsForCondition(getPage(refresh), countryId, cityId, industryId, dateType, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				int count = loadMeetings(refresh, JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT));
				notifyLaunchDataCompleted(true, count < 20);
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
