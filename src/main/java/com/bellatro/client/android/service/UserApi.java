/*
 * Exposes the current User and a profile request reporting to a LoadCallback.
 */
package com.bellatro.client.android.service;

import org.json.JSONObject;

public interface UserApi extends BackstageRunner {

	public User getUser();
	
	public void requestProfile(long uid, LoadCallback<JSONObject> api);
	
}
