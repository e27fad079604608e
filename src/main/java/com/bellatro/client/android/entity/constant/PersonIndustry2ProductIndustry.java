/*
 * Keeps two static lookup tables between person industry codes and product industry codes, filled
 * first from the disk cache and then refreshed from the app service. initIndustryMap has to run
 * before person2Product or product2Person can find anything; until then both lookups return null.
 * A static loading flag, set when a load starts and cleared in the callback's onComplete, stops a
 * second load from starting while one is in flight. The cached lastTime is sent with the request,
 * and the server answer replaces both tables and the disk cache only when it carries both maps
 * non-empty.
 */
package com.bellatro.client.android.entity.constant;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人行业转产品行业
 */

public class PersonIndustry2ProductIndustry {
	/**
	 * Keys are person industry codes and values product codes; product2PersonMap below holds the
	 * reverse direction and is filled from its own JSON object.
	 */
	private static HashMap<String, String> person2ProductMap = new HashMap<String, String>();
	private static HashMap<String, String> product2PersonMap = new HashMap<String, String>();
	private static long LATEST_DATA_LAST_TIME;

	private PersonIndustry2ProductIndustry() {

	}

	private static boolean isLoading = false;

	public static void initIndustryMap(final AbstractBaseActivity ctx, boolean bForceRefresh) {
		// A reload happens when either table is empty, so a half-filled state also reloads;
		// bForceRefresh reloads even when both are filled.
		if (person2ProductMap.isEmpty() || product2PersonMap.isEmpty() || bForceRefresh) {
			if (isLoading) {
				return;
			}
			isLoading = true;
			// -1 stays as the lastTime sent to the server when the cached JSON has no "lastTime"
			// key.
			LATEST_DATA_LAST_TIME = -1;
			JSONObject result = ctx.getFileDiskCacheHelper().getIndustryProductData();
			LATEST_DATA_LAST_TIME = JSONUtils.getLong(result, "lastTime", LATEST_DATA_LAST_TIME);
			JSONObject person2ProductMap = JSONUtils.getJSONObject(result, "person2ProductMap", JSONUtils.EMPTY_JSONOBJECT);
			JSONObject product2PersonMap = JSONUtils.getJSONObject(result, "product2PersonMap", JSONUtils.EMPTY_JSONOBJECT);
			// Both tables are cleared before the cache is parsed, so a forced refresh with an
			// empty cache leaves them empty until the server answers.
			PersonIndustry2ProductIndustry.person2ProductMap.clear();
			PersonIndustry2ProductIndustry.product2PersonMap.clear();
			parsePerson2ProductMap(person2ProductMap);
			parseProduct2PersonMap(product2PersonMap);
			ctx.getAppService().getPersonToProductMap(LATEST_DATA_LAST_TIME, new CallbackProxy<ApiResponse>() {

				@Override
				public void onComplete() {
					isLoading = false;
				}

				@Override
				public void onFinish(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
					if (response.isSuccess() && JSONUtils.isNotEmpty(response.resultJson)) {
						JSONObject result = response.resultJson;
						LATEST_DATA_LAST_TIME = JSONUtils.getLong(result, "lastTime", LATEST_DATA_LAST_TIME);
						JSONObject person2ProductMap = JSONUtils.getJSONObject(result, "person2ProductMap",
								JSONUtils.EMPTY_JSONOBJECT);
						JSONObject product2PersonMap = JSONUtils.getJSONObject(result, "product2PersonMap",
								JSONUtils.EMPTY_JSONOBJECT);
						// Both maps must be non-empty; otherwise the tables parsed from the cache
						// stay in place and nothing is written to disk.
						if (JSONUtils.isNotEmpty(person2ProductMap) && JSONUtils.isNotEmpty(product2PersonMap)) {
							PersonIndustry2ProductIndustry.person2ProductMap.clear();
							PersonIndustry2ProductIndustry.product2PersonMap.clear();
							parsePerson2ProductMap(person2ProductMap);
							parseProduct2PersonMap(product2PersonMap);
							// 存入本地磁盘缓存
							ctx.getFileDiskCacheHelper().saveIndustryProductData(response.resultJson);
						}
					}
				}
			});
		}
	}

	/**
	 * Copies each key and value into person2ProductMap without clearing it first, so the caller
	 * must clear the table when a full replacement is wanted.
	 */
	private static void parsePerson2ProductMap(JSONObject person2Product) {

		if (JSONUtils.isNotEmpty(person2Product)) {
			Iterator<String> ite = person2Product.keys();
			while (ite.hasNext()) {
				try {
					String key = ite.next();
					String value = (String) person2Product.get(key);
					person2ProductMap.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Works like parsePerson2ProductMap but fills product2PersonMap.
	 */
	private static void parseProduct2PersonMap(JSONObject person2Product) {
		if (JSONUtils.isNotEmpty(person2Product)) {
			Iterator<String> ite = person2Product.keys();
			while (ite.hasNext()) {
				try {
					String key = ite.next();
					String value = (String) person2Product.get(key);
					product2PersonMap.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null for a null or empty code, for a code with no entry, and before any load has
	 * filled the table.
	 */
	public static String person2Product(String person) {
		if (StringUtils.isNotEmpty(person)) {
			return person2ProductMap.get(person);
		} else {
			return null;
		}
	}

	public static String product2Person(String product) {
		if (StringUtils.isNotEmpty(product)) {
			return product2PersonMap.get(product);
		} else {
			return null;
		}
	}
}
