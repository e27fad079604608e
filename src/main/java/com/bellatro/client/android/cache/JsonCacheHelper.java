/*
 * Reads and writes JSON snapshots in a byte cache reached through BellatroApiService, keyed by
 * paths from UrlPaths. Reads fetch the bytes, decode them as UTF-8 and parse them. Writes
 * serialize to UTF-8 bytes and store them. Some paths are global, such as config by type, user,
 * product and city data. Others embed the current user's uid (profile, named lists, hot groups,
 * last created groups), so those look up getUser() on every call. Failures are logged and turned
 * into null or false rather than thrown.
 */
package com.bellatro.client.android.cache;

import android.content.Context;

import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.service.UrlPaths;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public final class JsonCacheHelper {
	/**
	 * Used only to look up the BellatroApiService instance on each access.
	 */
	private Context context;

	public JsonCacheHelper(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when the cache has no bytes or an empty array for the path, or when decoding or
	 * parsing fails. Any exception is logged, not rethrown.
	 */
	private JSONObject readJson(String path) {
		JSONObject json = null;
		byte[] data = getCacheManager().getCache(path);
		if (data != null && data.length > 0) {
			try {
				json = NBSJSONObjectInstrumentation.init(new String(data, "utf-8"));
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			}
		}
		return json;
	}

	/**
	 * A null json writes nothing and returns false. Otherwise the result is whatever putCache
	 * reports, or false if serialization throws.
	 */
	private boolean writeJson(String path, JSONObject json) {
		boolean result = false;
		try {
			if (json != null) {
				byte[] data = (json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)json) : json.toString()).getBytes("utf-8");
				result = getCacheManager().putCache(path, data);
			}
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
		return result;
	}

	/**
	 * Fetched on every call through getInstance(context) rather than kept in a field.
	 */
	public final BellatroApiService getCacheManager() {
		return BellatroApiService.getInstance(context);
	}

	public JSONObject getJsonByType(int type) {
		return readJson(UrlPaths.multiAppConfigPath(type));
	}

	public JSONObject getJsonByEntityId(long entityId) {
		JSONObject json = null;
		// An id of 0 or -1 counts as no entity and returns null without touching the cache.
		// Otherwise the path combines the current uid with the id, so uid 7 and entity 42 read
		// profilePath(7, 42).
		if (entityId != -1 && entityId != 0) {
			String path = UrlPaths.profilePath(getCurrentUser().uid, entityId);
			byte[] data = getCacheManager().getCache(path);
			if (data != null && data.length > 0) {
				try {
					json = NBSJSONObjectInstrumentation.init(new String(data, "utf-8"));
				} catch (Exception e) {
					LogUtils.printStackTrace(e);
				}
			}
		}
		return json;
	}

	public JSONObject getJsonByName(String name) {
		JSONObject json = null;
		// The path is scoped to the current user's uid, so the same name reads a different entry
		// after the user changes.
		String path = UrlPaths.listPath(getCurrentUser().uid, name);
		byte[] data = getCacheManager().getCache(path);
		if (data != null && data.length > 0) {
			try {
				json = NBSJSONObjectInstrumentation.init(new String(data, "utf-8"));
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			}
		}
		return json;
	}

	public boolean saveJsonByType(int type, JSONObject json) {
		return writeJson(UrlPaths.multiAppConfigPath(type), json);
	}

	public boolean saveBytesByEntityId(long entityId, byte[] data) {
		boolean result = false;
		// Stores the raw bytes without checking that they are JSON. An id of 0 or -1, null data or
		// empty data returns false and writes nothing.
		if (entityId != -1 && entityId != 0 && data != null && data.length > 0) {
			String path = UrlPaths.profilePath(getCurrentUser().uid, entityId);
			result = getCacheManager().putCache(path, data);
		}
		return result;
	}

	public boolean saveJsonByName(String name, JSONObject json) {
		boolean result = false;
		try {
			// There is no null check here, unlike writeJson. A null json throws inside the try, is
			// logged, and the method returns false.
			byte[] data = (json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject)json) : json.toString()).getBytes("utf-8");
			result = saveBytesByName(name, data);
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
		return result;
	}

	/**
	 * The data is passed to putCache as given, with no emptiness check.
	 */
	public boolean saveBytesByName(String name, byte[] data) {
		String path = UrlPaths.listPath(getCurrentUser().uid, name);
		return getCacheManager().putCache(path, data);
	}

	public boolean saveIdentityUserData(final JSONObject json) {
		return writeJson(UrlPaths.getIdentityUserDataPath(), json);
	}

	/**
	 * Read fresh from the cache manager each time, so every uid-scoped path follows the currently
	 * stored user.
	 */
	public final User getCurrentUser() {
		return getCacheManager().getUser();
	}

	public boolean saveUserData(final JSONObject json) {
		return writeJson(UrlPaths.getUserDataPath(), json);
	}

	public JSONObject getIdentityUserData() {
		return readJson(UrlPaths.getIdentityUserDataPath());
	}

	public boolean saveIndustryProductData(final JSONObject json) {
		return writeJson(UrlPaths.getIndustryProductPath(), json);
	}

	public JSONObject getUserData() {
		return readJson(UrlPaths.getUserDataPath());
	}

	public boolean saveProductData(final JSONObject json) {
		return writeJson(UrlPaths.getProductDataPath(), json);
	}

	public JSONObject getIndustryProductData() {
		return readJson(UrlPaths.getIndustryProductPath());
	}

	public boolean saveProductDataV170(final JSONObject json) {
		return writeJson(UrlPaths.getProductDataV170Path(), json);
	}

	public JSONObject getProductData() {
		return readJson(UrlPaths.getProductDataPath());
	}

	public boolean saveThirdData(final JSONObject json) {
		return writeJson(UrlPaths.getThirdDataPath(), json);
	}

	public JSONObject getProductDataV170() {
		return readJson(UrlPaths.getProductDataV170Path());
	}

	public boolean saveFilterWordData(final JSONObject json) {
		return writeJson(UrlPaths.getFilterWordDataPath(), json);
	}

	public JSONObject getThirdData() {
		return readJson(UrlPaths.getThirdDataPath());
	}

	public boolean saveLastCreatedGroups(final JSONObject json) {
		String path = UrlPaths.lastCreatedGroupsPath(getCacheManager().getUser().uid);
		return writeJson(path, json);
	}

	public JSONObject getFilterWordData() {
		return readJson(UrlPaths.getFilterWordDataPath());
	}

	public boolean saveHotGroupList(final JSONObject json) {
		// Save and get build the same uid-based path, so a list saved under one user is not
		// returned for another.
		String path = UrlPaths.hotGroupListPath(getCacheManager().getUser().uid);
		return writeJson(path, json);
	}

	public JSONObject getHotGroupList() {
		String path = UrlPaths.hotGroupListPath(getCacheManager().getUser().uid);
		return readJson(path);
	}

	public boolean saveFabricPartsData(final JSONObject json) {
		return writeJson(UrlPaths.getFabricPartsDataPath(), json);
	}

	public JSONObject getFabricPartsData() {
		return readJson(UrlPaths.getFabricPartsDataPath());
	}

	public boolean saveCityData(final JSONObject json) {
		return writeJson(UrlPaths.getCityDataPath(), json);
	}

	public JSONObject getCityData() {
		return readJson(UrlPaths.getCityDataPath());
	}
}
