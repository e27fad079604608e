/*
 * Reads the first item of an "upgrades" array and keeps its trimmed description and url; both
 * fields stay null when the array is missing or empty.
 */
package com.bellatro.client.android.adapterbean.timeline;

import com.bellatro.android.util.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeBean {

	public String description;
	public String url;

	public UpgradeBean(JSONObject obj) {

		JSONArray upgrades = JSONUtils.getJSONArray(obj, "upgrades", JSONUtils.EMPTY_JSONARRAY);
		
        if (JSONUtils.isNotEmpty(upgrades)) {
        	JSONObject upgradeInfo = upgrades.optJSONObject(0);
            
        	description = JSONUtils.getString(upgradeInfo, "description", "").trim();
        	url = JSONUtils.getString(upgradeInfo, "url", "").trim();
        }
	}
}
