/*
 * Holds a static list of parameter sets, each tied to a group of product codes, loaded from the
 * disk cache and then from the app service. getFabricAndAutoPartsCode searches that list by
 * product code, ignoring case. initRawIndustry parses the cached "Result" object's "result" array,
 * then requests fresh data with the cached lastTime; a non-empty server array replaces the list
 * and is written back to disk. A static flag, cleared in onComplete, blocks overlapping loads.
 */
package com.bellatro.client.android.entity.constant;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductFabricAndAutoPartsConstant {

	/**
	 * Shared list in parse order; getFabricAndAutoPartsCode returns the first group that matches,
	 * so order decides ties.
	 */
	public static final ArrayList<FabricAndAutoPartsCode> ALL_FABRICS = new ArrayList<FabricAndAutoPartsCode>();
	/**
	 * lastTime from the most recently parsed data, sent with the next request; set to -1 at load
	 * start and kept when the data has no "lastTime".
	 */
	public static long LATEST_DATA_LAST_TIME = 0;

	public ProductFabricAndAutoPartsConstant() {
		super();
	}

	/**
	 * 根据当前产品获取当前产品的参数名称和参数值
	 * 
	 * @param productName
	 *            产品名称
	 * @return FabricAndAutoPartsCode
	 */
	public static final FabricAndAutoPartsCode getFabricAndAutoPartsCode(String productName) {
		// Scans groups in list order and each group's codes in turn; for example "abc" matches a
		// group listing "ABC". Null comes back for an empty name or when no group lists the code.
		if (StringUtils.isNotEmpty(productName)) {
			for (FabricAndAutoPartsCode fabricCode : ALL_FABRICS) {
				for (String productIUCode : fabricCode.productIUCodes) {
					if (productName.equalsIgnoreCase(productIUCode)) {
						return fabricCode;
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Appends one FabricAndAutoPartsCode per non-empty node and never clears the list, so callers
	 * clear it first; parent is not read. A node without params or codes still adds an entry with
	 * empty lists, and missing param fields become optString's empty string.
	 */
	private static final void _parseProductIndustryData(String parent, JSONArray nodes) {
		if (!JSONUtils.isEmpty(nodes)) {
			final int len = nodes.length();
			for (int i = 0; i < len; i++) {
				JSONObject node = nodes.optJSONObject(i);
				if (JSONUtils.isNotEmpty(node)) {
					JSONArray params = JSONUtils.getJSONArray(node, "params", JSONUtils.EMPTY_JSONARRAY);
					JSONArray productNames = JSONUtils.getJSONArray(node, "productIUCodes", JSONUtils.EMPTY_JSONARRAY);
					ArrayList<FabricAndAutoPartsCode.FabricAndAutoParts> paramsList = new ArrayList<FabricAndAutoPartsCode.FabricAndAutoParts>();
					ArrayList<String> productIUCodes = new ArrayList<String>();
					for (int j = 0; j < params.length(); j++) {
						JSONObject param = params.optJSONObject(j);
						if (JSONUtils.isNotEmpty(param)) {
							String paramName = param.optString("paramName");
							String paramType = param.optString("paramType");
							String paramValue = param.optString("paramValue");
							String placeHolder = param.optString("placeHolder");
							String valueType = param.optString("valueType");
							FabricAndAutoPartsCode.FabricAndAutoParts partParam = new FabricAndAutoPartsCode.FabricAndAutoParts(paramName, paramType, paramValue, placeHolder, valueType);
							paramsList.add(partParam);
						}
					}
					// 获取产品名称
					for (int j = 0; j < productNames.length(); j++) {
						String productName = productNames.optString(j);
						productIUCodes.add(productName);
					}
					FabricAndAutoPartsCode nodeCode = new FabricAndAutoPartsCode(productIUCodes, paramsList);
					ALL_FABRICS.add(nodeCode);
				}
			}
		}
	}

	private static boolean _temp_industry_is_loading = false;

	public static final void initRawIndustry(final AbstractBaseActivity ctx, boolean bForceRefresh) {
		// An already filled list is kept unless a refresh is forced.
		if (!ALL_FABRICS.isEmpty() && !bForceRefresh) {
			return;
		}

		if (_temp_industry_is_loading) {
			return;
		}

		_temp_industry_is_loading = true;
		LATEST_DATA_LAST_TIME = -1;

		JSONObject result = ctx.getFileDiskCacheHelper().getFabricPartsData();
		// The cached JSON wraps lastTime and the array in a "Result" object, the same shape the
		// server answer is unwrapped from below.
		result = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);

		LATEST_DATA_LAST_TIME = JSONUtils.getLong(result, "lastTime", LATEST_DATA_LAST_TIME);
		JSONArray parsedObj = JSONUtils.getJSONArray(result, "result", JSONUtils.EMPTY_JSONARRAY);

		// The list is cleared only when the cache holds a non-empty array, so an empty cache keeps
		// whatever entries are already loaded.
		if (JSONUtils.isNotEmpty(parsedObj)) {
			ALL_FABRICS.clear();
		}

		_parseProductIndustryData("", parsedObj);

		ctx.getAppService().getProductCategoryAttributes(LATEST_DATA_LAST_TIME, new CallbackProxy<JSONObject>() {

			@Override
			public void onComplete() {
				_temp_industry_is_loading = false;
			}

			@Override
			public void onFinish(JSONObject result, LoadCallback.CacheOptions cacheOptions) throws Exception {
				JSONObject resultObj = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
				LATEST_DATA_LAST_TIME = JSONUtils.getLong(resultObj, "lastTime", LATEST_DATA_LAST_TIME);
				JSONArray parsedObj = JSONUtils.getJSONArray(resultObj, "result", JSONUtils.EMPTY_JSONARRAY);
				// Same rule for the server answer: an empty array leaves the list as it is and
				// nothing is saved.
				if (JSONUtils.isNotEmpty(parsedObj)) {
					ALL_FABRICS.clear();
				}
				_parseProductIndustryData("", parsedObj);
				// 存入本地磁盘缓存
				if (JSONUtils.isNotEmpty(parsedObj)) {
					// Saves the whole response, "Result" wrapper included, so the next cache read
					// can unwrap it the same way.
					ctx.getFileDiskCacheHelper().saveFabricPartsData(result);
				}

			}
		});
	}

}
