package com.quadavik;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.app.UserPageCallback;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users near me: those last seen near the device's last known position (recorded with saveLocation),
 * nearest first, then my city, then my province.
 */
public class CityUserListActivity extends AbstractUserListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_nearby_people);
		getNavigationBarHelper().showBackButton();
		// The device's last known position is recorded first, so that the list is asked with it.
		try {
			Location here = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (here != null) {
				getAppService().saveLocation(String.valueOf(here.getLongitude()), String.valueOf(here.getLatitude()), new CallbackProxy<JSONObject>());
			}
		} catch (SecurityException e) {
			LogUtils.printStackTrace(e);
		}
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		int page = getPage(refresh);
		getAppService().loadNearbyUsers(page, (page - 1) * 20, new UserPageCallback(this, refresh, 20));
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(jsonResult, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}
}
