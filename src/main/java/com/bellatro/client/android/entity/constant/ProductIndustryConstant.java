/*
 * Flattens a nested category tree into one static list of industry codes, each entry recording its
 * parent code, and answers tree queries by filtering that list on parent code. Top-level entries
 * have parent "", so getIndustryCollection("") yields the roots and a code's children are the
 * entries naming it as parent. initRawIndustry parses the cached tree, then asks the app service
 * for newer categories with the cached lastTime, replacing the list and the disk cache only when
 * the answer has a non-empty array. A static flag cleared in onComplete blocks overlapping loads.
 */
package com.bellatro.client.android.entity.constant;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class ProductIndustryConstant {

	public static final ArrayList<IndustryUniteCode> ALL_INDUSTRIES = new ArrayList<IndustryUniteCode>();
	public static long LATEST_DATA_LAST_TIME = 0;

	public ProductIndustryConstant() {
		super();
	}

	/**
	 * True when at least one entry has secondIndustryCode as its parent.
	 */
	public static final boolean isHasThreeIndustry(String secondIndustryCode) {
		IndustryUniteCode[] list = list(secondIndustryCode);
		return list.length > 0;
	}

	/**
	 * Each call filters the whole list again; the array is a fresh copy in list order.
	 */
	public static final IndustryUniteCode[] list(String secondIndustryCode) {
		Collection<? extends IndustryUniteCode> filter = getIndustryCollection(secondIndustryCode);
		IndustryUniteCode[] result = filter.toArray(new IndustryUniteCode[filter.size()]);
		return result;
	}

	public static final Collection<? extends IndustryUniteCode> getFirstIndustryCollection() {
		return getIndustryCollection("");
	}

	/**
	 * Walks the roots in list order and returns the first child of the first root that has any;
	 * null when no root has children or nothing is loaded.
	 */
	public static final IndustryUniteCode getFirstIndustryUniteCode() {
		IndustryUniteCode result = null;
		IndustryUniteCode[] roots = list("");
		for (IndustryUniteCode root : roots) {
			IndustryUniteCode[] second = list(root.iuCode);
			result = 0 < second.length ? second[0] : null;
			if (result != null) {
				break;
			}
		}
		return result;
	}

	public static final String getFirstStringUniteCode() {
		IndustryUniteCode firstUniteCode = getFirstIndustryUniteCode();
		// Gives "" instead of null when no second-level code exists.
		return firstUniteCode != null ? firstUniteCode.iuCode : "";
	}

	/**
	 * Exact, case-sensitive match on parentIUCode; a null argument matches nothing and yields an
	 * empty collection.
	 */
	public static final Collection<? extends IndustryUniteCode> getIndustryCollection(String secondIminiUniteCode) {
		Collection<IndustryUniteCode> list = new ArrayList<IndustryUniteCode>();
		for (IndustryUniteCode c : ALL_INDUSTRIES) {
			if (c.parentIUCode.equals(secondIminiUniteCode)) {
				list.add(c);
			}
		}
		return list;
	}

	/**
	 * Looks for an exact iuCode; when none matches, drops the first two characters and retries.
	 * For example "A1B2C3" missing, then "B2C3", then "C3"; if "C3" is missing too, its length of
	 * 2 stops the recursion and null returns.
	 */
	public static final IndustryUniteCode getIndustryUniteCode(String iuCode) {
		if (StringUtils.isNotEmpty(iuCode)) {
			StringBuilder builder = new StringBuilder(iuCode);
			IndustryUniteCode result = null;
			for (IndustryUniteCode code : ALL_INDUSTRIES) {
				if (code.iuCode.equals(builder.toString())) {
					result = code;
					break;
				}
			}
			if (result == null && builder.length() > 2) {
				// 往前找(也就是要找第一级行业)
				builder.delete(0, 2);
				if (builder.length() > 0) {
					return getIndustryUniteCode(builder.toString());
				} else {
					return result;
				}
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * Returns the sum of "productCount" over this level's nodes only. A node whose own count is
	 * zero or less is stored with its children's summed counts instead; for example a node with
	 * count 0 and children with 3 and 4 is stored with 7 but adds 0 to its parent's sum. Children
	 * are added before their parent.
	 */
	private static final int _parseProductIndustryData(String parent, JSONArray nodes) {
		if (JSONUtils.isEmpty(nodes)) {
			return 0;
		}

		int countProduct = 0;

		final int len = nodes.length();
		for (int i = 0; i < len; i++) {
			JSONObject node = nodes.optJSONObject(i);
			if (JSONUtils.isNotEmpty(node)) {
				String iuCode = node.optString("codeVal");
				String name = node.optString("categoryName");
				String iconUrl = node.optString("icon");
				JSONArray subNodes = node.optJSONArray("secNodes");
				// optInt gives 0 when "productCount" is missing, so such a node falls back to its
				// children's sum.
				int fixProductCount = node.optInt("productCount");
				countProduct += fixProductCount;
				if (JSONUtils.isNotEmpty(subNodes)) {
					int r = _parseProductIndustryData(iuCode, subNodes);
					if (fixProductCount <= 0) {
						fixProductCount = r;
					}
				}
				// A node failing this check is not added, yet its children already were, with the
				// skipped node's code as their parent.
				if (StringUtils.isNotEmpty(iuCode, name)) {
					ALL_INDUSTRIES.add(new IndustryUniteCode(iconUrl, parent, name, iuCode, fixProductCount));
				}
			}
		}

		return countProduct;

	}

	private static boolean _temp_industry_is_loading = false;

	public static final void initRawIndustry(final AbstractBaseActivity ctx, boolean bForceRefresh) {
		// An already filled list is kept unless a refresh is forced.
		if (!ALL_INDUSTRIES.isEmpty() && !bForceRefresh) {
			return;
		}

		if (_temp_industry_is_loading) {
			return;
		}

		_temp_industry_is_loading = true;
		LATEST_DATA_LAST_TIME = -1;

		JSONObject result = ctx.getFileDiskCacheHelper().getProductData();
		// The cached JSON wraps lastTime and the category array in a "Result" object, matching
		// what saveProductData stores.
		result = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);

		LATEST_DATA_LAST_TIME = JSONUtils.getLong(result, "lastTime", LATEST_DATA_LAST_TIME);
		JSONArray parsedObj = JSONUtils.getJSONArray(result, "result", JSONUtils.EMPTY_JSONARRAY);

		// Clearing only on a non-empty cached array keeps existing entries when the cache is
		// empty, since _parseProductIndustryData only appends.
		if (JSONUtils.isNotEmpty(parsedObj)) {
			ALL_INDUSTRIES.clear();
		}

		_parseProductIndustryData("", parsedObj);

		ctx.getAppService().getProductCategories(LATEST_DATA_LAST_TIME, new CallbackProxy<JSONObject>() {

			@Override
			public void onComplete() {
				_temp_industry_is_loading = false;
			}

			@Override
			public void onFinish(JSONObject result, LoadCallback.CacheOptions cacheOptions) throws Exception {
				JSONObject resultObj = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
				LATEST_DATA_LAST_TIME = JSONUtils.getLong(resultObj, "lastTime", LATEST_DATA_LAST_TIME);
				JSONArray parsedObj = JSONUtils.getJSONArray(resultObj, "result", JSONUtils.EMPTY_JSONARRAY);
				// An empty server array leaves the list from the cache in place and skips the disk
				// write below.
				if (JSONUtils.isNotEmpty(parsedObj)) {
					ALL_INDUSTRIES.clear();
				}
				_parseProductIndustryData("", parsedObj);
				// 存入本地磁盘缓存
				if (JSONUtils.isNotEmpty(parsedObj)) {
					ctx.getFileDiskCacheHelper().saveProductData(result);
				}

			}
		});
	}

}
