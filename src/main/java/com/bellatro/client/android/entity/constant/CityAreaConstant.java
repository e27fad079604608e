/*
 * Keeps every area (provinces, cities, districts) in one flat static list, linked only through
 * parentID, where 0 marks a province. initRawCityArea fills the list synchronously from the disk
 * cache, then asks the app service for areas using the cached lastTime; a non-empty network result
 * replaces the list and is written back to disk. Each lookup scans ALL_CITIES linearly, and citys
 * lazily caches the children of the provinces, cleared whenever the list reloads. Name lookups
 * match by substring and return 0 when nothing matches.
 */
package com.bellatro.client.android.entity.constant;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 城市地区(常量)<br>
 */
public final class CityAreaConstant {

	/**
	 * Stops a second load from starting while one is running; the network callback's onComplete
	 * resets it.
	 */
	private static boolean _temp_is_loading = false;

	/**
	 * 所有城市地区
	 */
	public static final ArrayList<CityArea> ALL_CITIES = new ArrayList<CityArea>();

	/**
	 * Depth-first flattening: each object is added before its "child" array, so a province with
	 * two cities yields [province, city1, city2]. Each area's parentID comes from its own JSON,
	 * not from where it is nested.
	 */
	private static void _parseCityAreaData(JSONArray allArea) {
		if (!JSONUtils.isEmpty(allArea)) {
			for (int i = 0, size = allArea.length(); i < size; i++) {
				JSONObject item = allArea.optJSONObject(i);
				if (item != null) {
					CityArea cityArea = new CityArea(item);
					ALL_CITIES.add(cityArea);

					JSONArray child = item.optJSONArray("child");
					if (JSONUtils.isNotEmpty(child)) {
						_parseCityAreaData(child);
					}
				}
			}
		}
	}

	public static final void initRawCityArea(final AbstractBaseActivity activity, boolean isRefresh) {
		// Loads only when the list is empty or a refresh is asked for, and no load is already
		// running.
		if (ALL_CITIES.isEmpty() || isRefresh) {
			if (!_temp_is_loading) {
				_temp_is_loading = true;

				JSONObject resultData = activity.getFileDiskCacheHelper().getCityData();
				JSONObject result = JSONUtils.getJSONObject(resultData, "Result",
						JSONUtils.EMPTY_JSONOBJECT);
				JSONObject data = JSONUtils
						.getJSONObject(result, "data", JSONUtils.EMPTY_JSONOBJECT);
				// lastTime is 0 when the cache has no data, and is passed on to getAllArea.
				long lastAreaTime = JSONUtils.getLong(data, "lastTime", 0L);

				JSONArray allArea = JSONUtils.getJSONArray(data, "allArea", JSONUtils.EMPTY_JSONARRAY);
				// The list is cleared even if the cache has no allArea, so a refresh with an empty
				// cache leaves it empty until the network answers; citys is cleared so it is
				// rebuilt from the new data.
				ALL_CITIES.clear();
				citys.clear();
				_parseCityAreaData(allArea);

				activity.getAppService().getAllArea(lastAreaTime, new CallbackProxy<ApiResponse>() {

					@Override
					public void onFinish(ApiResponse result, LoadCallback.CacheOptions cacheOptions) throws Exception {
						// An unsuccessful response or an empty allArea keeps the cache-loaded
						// list; only non-empty data replaces it and saves the raw JSON to disk.
						if (result.isSuccess()) {
							if (JSONUtils.isNotEmpty(result.data)) {
								JSONArray allArea = JSONUtils.getJSONArray(result.data, "allArea",
										JSONUtils.EMPTY_JSONARRAY);
								if (JSONUtils.isNotEmpty(allArea)) {
									ALL_CITIES.clear();
									citys.clear();
									_parseCityAreaData(allArea);
									// 存入到缓存中
									activity.getFileDiskCacheHelper().saveCityData(result.rawJson);

								}
							}
						}
					}

					@Override
					public void onComplete() {
						_temp_is_loading = false;
					}

				});
			}
		}
	}

	/**
	 * 获取子Area
	 * <p>
	 * Tips : 如果需要获取省数据，可以输入parentID为0，如果是需要获取城市数据，请用此方法获取出来的area的areaID为参数
	 * 
	 * @param parentID
	 * @return
	 */
	public static final ArrayList<CityArea> getCityAreas(int parentID) {
		// Returns a new list on each call, in ALL_CITIES order; parentID 0 yields the provinces.
		ArrayList<CityArea> _temp_areas = new ArrayList<CityArea>();
		for (CityArea area : CityAreaConstant.ALL_CITIES) {
			if (area.parentID == parentID) {
				_temp_areas.add(area);
			}
		}
		return _temp_areas;
	}

	/**
	 * 获取CityArea
	 * 
	 * @param areaID
	 * @return
	 */
	public static final CityArea getCityArea(int areaID) {
		// Returns the first area with a matching ID, or null when none matches.
		CityArea tempCity = null;
		for (CityArea city : CityAreaConstant.ALL_CITIES) {
			if (areaID == city.areaID) {
				tempCity = city;
				break;
			}
		}
		return tempCity;
	}

	/**
	 * 获取CityArea Names 使用本方法之前，务必调用 {@link #CityAreaConstant.initRawCityArea}
	 * 方法，用于首次启动（不调用此方法也没事,但可能会耗时）
	 * <p>
	 * Tips : 如果需要获取省数据，可以输入parentID为0，如果是需要获取城市数据，请用此方法获取出来的area的areaID为参数
	 * 
	 * @param parentID
	 * @return
	 */
	public static final ArrayList<String> getCityAreaNames(int parentID) {
		// With no data loaded this returns an empty list.
		ArrayList<CityArea> temp_citys = getCityAreas(parentID);
		return getCityAreaNames(temp_citys);
	}

	/**
	 * 把指定List转换成CityArea Names
	 * 
	 * @param areas
	 * @return
	 */
	public static final ArrayList<String> getCityAreaNames(final List<CityArea> areas) {
		ArrayList<String> temp_citys = new ArrayList<String>();
		for (CityArea city : areas) {
			temp_citys.add(city.areaName);
		}
		return temp_citys;
	}

	/**
	 * 获取第一组的CityArea Names （分类，省）<br>
	 * <p>
	 * Tips : 常量<br>
	 * 使用本方法之前，务必调用 {@link #CityAreaConstant.initRawCityArea}
	 * 方法，用于首次启动（不调用此方法也没事,但可能会耗时）
	 * <p>
	 * 
	 * @return
	 */
	public static final ArrayList<String> getFirstCityNames() {
		return getCityAreaNames(0);
	}

	/**
	 * 获取第一组的CityArea Names （分类，省）<br>
	 * <p>
	 * Tips : 非常量<br>
	 * 使用本方法之前，务必调用 {@link #CityAreaConstant.initRawCityArea}
	 * 方法，用于首次启动（不调用此方法也没事,但可能会耗时）
	 * <p>
	 * 
	 * @return
	 */
	public static final ArrayList<CityArea> getFirstCityAreas() {
		return getCityAreas(0);
	}

	/** 所有地级市（首次查询时填充） */
	private static ArrayList<CityArea> citys = new ArrayList<CityArea>();

	/**
	 * 获取城市Area的ID<br>
	 * <p>
	 * Tips : 非常量<br>
	 * 使用本方法之前，务必调用 {@link #CityAreaConstant.initRawCityArea}
	 * 方法，用于首次启动（不调用此方法也没事,但可能会耗时）
	 * <p>
	 * 
	 * @param areaName
	 * @return
	 */
	public static final int getCityAreaId(String areaName) {
		// citys holds the children of the provinces. It is emptied when ALL_CITIES reloads and
		// refilled here. If no data is loaded yet it stays empty, and the fill is retried on
		// the next call.
		if (citys == null || citys.isEmpty()) {
			// Fills citys with every area whose parent is a province; if nothing is loaded it
			// stays empty and the fill is retried on the next call.
			for (CityArea provice : getCityAreas(0)) {
				citys.addAll(getCityAreas(provice.areaID));
			}
		}

		if (StringUtils.isNotEmpty(areaName)) {
			for (CityArea city : citys) {
				if (city.areaName.indexOf(areaName) != -1) {
					return city.areaID;
				}
			}
		}
		return 0;
	}

	/**
	 * 获取区县Area的ID<br>
	 * <p>
	 * Tips : 非常量<br>
	 * 使用本方法之前，务必调用 {@link #CityAreaConstant.initRawCityArea}
	 * 方法，用于首次启动（不调用此方法也没事,但可能会耗时）
	 * <p>
	 * 
	 * @param areaName
	 * @return
	 */
	public static final int getDistrictAreaId(String areaName) {
		// Same lazy fill of citys as in getCityAreaId.
		if (citys == null || citys.isEmpty()) {
			for (CityArea provice : getCityAreas(0)) {
				citys.addAll(getCityAreas(provice.areaID));
			}
		}

		// Districts are rebuilt on every call, with one scan of ALL_CITIES per city.
		ArrayList<CityArea> districts = new ArrayList<CityArea>();
		for (CityArea city : citys) {
			districts.addAll(getCityAreas(city.areaID));
		}

		if (StringUtils.isNotEmpty(areaName)) {
			for (CityArea district : districts) {
				// The first district whose name contains areaName wins; 0 when nothing matches or
				// areaName is empty.
				if (district.areaName.indexOf(areaName) != -1) {
					return district.areaID;
				}
			}
		}
		return 0;

	}

	/**
	 * 获取地区及其上两级地区的名称文字
	 * <p>
	 * Tips : 非常量<br>
	 * 使用本方法之前，务必调用 {@link #CityAreaConstant.initRawCityArea}
	 * 方法，用于首次启动（不调用此方法也没事,但可能会耗时）
	 * <p>
	 * 
	 * @param areaID
	 * @return
	 */
	public static final String getShowProvinceCityAreaNameInfo(int areaID) {
		// Walks up at most two parent links. Example: a district whose parent is a city under a
		// province gives "Province City District " with a trailing space; missing levels are left
		// out and an unknown areaID gives "".
		StringBuilder _then_province_city_area = new StringBuilder();

		// 当前地区
		CityArea currentCityArea = getCityArea(areaID);
		// 市
		CityArea tempCity = null;
		if (currentCityArea != null) {
			tempCity = getCityArea(currentCityArea.parentID);
		}
		// 省
		CityArea _tempProvince = tempCity != null ? getCityArea(tempCity.parentID) : null;

		if (_tempProvince != null) {
			_then_province_city_area.append(_tempProvince.areaName).append(" ");
		}
		if (tempCity != null) {
			_then_province_city_area.append(tempCity.areaName).append(" ");
		}

		if (currentCityArea != null) {
			_then_province_city_area.append(currentCityArea.areaName).append(" ");
		}

		return _then_province_city_area.toString();
	}

	/**
	 * 根据选中的省市区信息拼成字符串
	 * 
	 * @param province
	 *            省
	 * @param city
	 *            市
	 * @param area
	 *            区
	 * @return
	 */
	public static final String getShowProvinceCityAreaText(final CityArea province, final CityArea city,
			final CityArea area) {
		final StringBuilder areaText = new StringBuilder();
		if (province != null) {
			areaText.append(province.areaName).append(" ");
		}
		if (city != null) {
			areaText.append(city.areaName).append(" ");
		}
		if (area != null) {
			areaText.append(area.areaName).append(" ");
		}
		// trim drops the trailing space; with all three null the result is "".
		return areaText.toString().trim();
	}

	/**
	 * The CharSequence methods delegate to areaName so an area can be used where text is expected,
	 * and compareTo orders areas by name.
	 */
	public static final class CityArea implements Serializable, CharSequence, Comparable<CityArea> {

		private static final long serialVersionUID = -7247739314102877691L;

		/** 地区ID */
		public int areaID;

		/** 父地区ID（0 表示省级） */
		public int parentID;

		/** 地区名字 */
		public String areaName;

		/** 父地区 */
		public String parentArea;

		public CityArea(int areaID, int parentID, String areaName, String parentArea) {
			this.areaID = areaID;
			this.parentID = parentID;
			this.areaName = areaName;
			this.parentArea = parentArea;
		}

		/**
		 * optInt and optString give 0 and "" for missing keys, so an area without parentID is
		 * treated as a province.
		 */
		public CityArea(JSONObject jsonObj) {
			this(jsonObj.optInt("areaID"), jsonObj.optInt("parentID"), jsonObj.optString("areaName"), jsonObj
					.optString("parentArea"));
		}

		/**
		 * Writes the same four keys the JSON constructor reads, so the result can be read back
		 * with it.
		 */
		public JSONObject toJSONObject() throws JSONException {
			return new JSONObject().put("areaID", areaID).put("parentID", parentID).put("areaName", areaName)
					.put("parentArea", parentArea);
		}

		@Override
		public String toString() {
			return areaName;
		}

		@Override
		public char charAt(int index) {
			return areaName.charAt(index);
		}

		@Override
		public int length() {
			return areaName.length();
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			return areaName.subSequence(start, end);
		}

		@Override
		public int compareTo(CityArea another) {
			return areaName.compareTo(another.areaName);
		}
	}
}
