/*
 * Keeps per-app configuration in static fields: icon, theme color, WeChat-pay flag, splash picture
 * URL, tab and grid icons, and three industry code lists. initRawIndustry fills them. If the
 * current app id is not 0, it first parses the disk-cached response so values are ready at once.
 * It then requests fresh config, parses it, caches it and refreshes the splash picture when its
 * hash changed. _parseData sets every field from one config object and is synchronized. The lists
 * are private and handed out only as copies. A loading flag, set before the request and cleared in
 * onComplete, stops overlapping calls from sending a second request.
 */
package com.bellatro.client.android.entity.constant;

import android.graphics.Color;

import com.quadavik.RMTApplication;
import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于读取多店铺配置表中的高级参数配置
 * 
 * <p>
 * 数据通过 {@link #initRawIndustry(AbstractBaseActivity, boolean)} 加载
 * </p>
 */
public final class MultiAppConfigInfo {

	public static String appIcon;// app的logo

	/**
	 * APP的主题颜色
	 */
	public static int appThemeColor;
	/**
	 * True unless the config's hideWxPay equals 1. A missing key defaults to 1, so with no key the
	 * flag is false.
	 */
	public static boolean WXPayEnable;// 是否显示微信支付

	/**
	 * 启动屏图片地址
	 */
	public static String welcomeScreenPicture;

	/**
	 * APP个人行业代码列表<br>
	 * 注：请勿直接访问, 用{@link #getPersonIUCodeArray()}代替
	 */
	private static final ArrayList<String> personIUCodeArray = new ArrayList<String>();

	/**
	 * 产品采购行业代码列表<br>
	 * 注：请勿直接访问, 用{@link #getProductIUCodeArray()}代替
	 */
	private static final ArrayList<String> productIUCodeArray = new ArrayList<String>();

	/**
	 * 产品采购行业名称列表<br>
	 * 注：请勿直接访问, 用{@link #getProductIUCodeNameArray()}代替
	 */
	private static final ArrayList<String> productIUCodeNameArray = new ArrayList<String>();

	/**
	 * 主页面 底部TAB图标
	 */
	public static final class MainTabConfigInfo {
		/**
		 * Set in _parseData from the mainTabIcons object, each trimmed, with "" as the default for
		 * every key.
		 */
		public static String tab1Text;
		public static String tab1Default;
		public static String tab1Highlight;
		public static String tab2Text;
		public static String tab2Default;
		public static String tab2Highlight;
		public static String tab3Text;
		public static String tab3Default;
		public static String tab3Highlight;
		public static String tab4Text;
		public static String tab4Default;
		public static String tab4Highlight;
		public static String tab5Text;
		public static String tab5Default;
		public static String tab5Highlight;
	}

	/**
	 * 个人中心 功能图标
	 */
	public static final class MeGridIcons {
		/**
		 * Set in _parseData from meGridIcons keys me_grid_icon_1 to me_grid_icon_8, each trimmed.
		 */
		public static String icon1;
		public static String icon2;
		public static String icon3;
		public static String icon4;
		public static String icon5;
		public static String icon6;
		public static String icon7;
		public static String icon8;
	}

	/**
	 * 获取APP个人行业代码列表的副本
	 *
	 * @see #getPersonIUCodeJSONArray()
	 */
	public static final ArrayList<String> getPersonIUCodeArray() {
		// A copy, so callers can change the result without touching the shared list that
		// _parseData clears and refills.
		return new ArrayList<String>(personIUCodeArray);
	}

	/**
	 * 获取APP个人行业代码JSON列表
	 *
	 */
	public static final JSONArray getPersonIUCodeJSONArray() {
		return toJSONArray(getPersonIUCodeArray());
	}

	/**
	 * 辅助函数: 字符串列表转换为JSONArray
	 */
	private static JSONArray toJSONArray(final ArrayList<String> personIUCodeArray) {
		// Keeps the list's order. An empty list gives an empty JSONArray.
		JSONArray result = new JSONArray();
		for (String iuCode : personIUCodeArray) {
			result.put(iuCode);
		}
		return result;
	}

	/**
	 * 获取APP个人行业的行业实体
	 *
	 */
	public static final ArrayList<IndustryUniteCode> getPersonIUCodes() {
		ArrayList<IndustryUniteCode> result = new ArrayList<IndustryUniteCode>();
		for (String iuCode : getPersonIUCodeArray()) {
			// Codes with no entry in UserIndustryConstant are dropped, so the result can be
			// shorter than the code list.
			IndustryUniteCode industryUniteCode = UserIndustryConstant.getIndustryUniteCode(iuCode);
			if (industryUniteCode != null) {
				result.add(industryUniteCode);
			}
		}
		return result;
	}

	/**
	 * 获取APP的产品采购行业代码列表的副本
	 *
	 * @see #getProductIUCodeJSONArray()
	 */
	public static final ArrayList<String> getProductIUCodeArray() {
		return new ArrayList<String>(productIUCodeArray);
	}

	/**
	 * 获取APP的产品采购行业代码JSON列表
	 *
	 */
	public static final JSONArray getProductIUCodeJSONArray() {
		return toJSONArray(getProductIUCodeArray());
	}

	/**
	 * 获取APP的产品采购行业名称列表的副本
	 *
	 */
	public static final ArrayList<String> getProductIUCodeNameArray() {
		// Filled separately from productIUCodeArray; nothing here ties its length or order to the
		// code list.
		return new ArrayList<String>(productIUCodeNameArray);
	}

	/**
	 * 是否正在请求配置数据
	 */
	private static boolean _temp_industry_is_loading = false;

	/**
	 * 先读取缓存, 再请求接口初始化多店铺配置信息
	 */
	public static final void initRawIndustry(final AbstractBaseActivity activity, final boolean forceReload) {
		// An app id of 0 skips both the cache read and the request, leaving every field at its
		// current value.
		if (App20Utils.getCurrentAppId() == 0) {
			return;
		}

		// 行业数据为空或强制重新加载才重新请求且重复请求只限制一次
		if ((personIUCodeArray.isEmpty() || productIUCodeArray.isEmpty() || forceReload) && !_temp_industry_is_loading) {

			// Set before any other work, so a second call during the request is skipped by the
			// check above. It is cleared only in onComplete. For example, with both lists filled
			// and forceReload false, the call does nothing.
			_temp_industry_is_loading = true;

			// 加载缓存
			final JSONObject cachedJson = activity.getFileDiskCacheHelper().getJsonByType(App20Utils.getCurrentAppId());
			// The cache is keyed by app id and holds the whole response, with the config under
			// Result. A missing Result gives an empty object, which is skipped.
			JSONObject multiAppConfig = JSONUtils.getJSONObject(cachedJson, "Result", JSONUtils.EMPTY_JSONOBJECT);
			if (JSONUtils.isNotEmpty(multiAppConfig)) {
				_parseData(multiAppConfig);
			}

			// 重新获取数据
			activity.getAppService().getMultiAppConfig(App20Utils.getCurrentAppId(),
					new CallbackProxy<JSONObject>() {

						@Override
						public void onFinish(JSONObject response, LoadCallback.CacheOptions cacheOptions) throws Exception {
							final JSONObject multiAppConfig = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
							// The cache key for saving comes from the response, not from
							// getCurrentAppId; a missing appId gives 0.
							final int appId = JSONUtils.getInt(multiAppConfig, "appId", 0);
							if (JSONUtils.isNotEmpty(multiAppConfig)) {
								_parseData(multiAppConfig);
							}

							// 应用缓存数据
							if (JSONUtils.isNotEmpty(multiAppConfig)) {
								// Saves the whole response, not only Result, because the cache
								// read above unwraps Result itself.
								activity.getFileDiskCacheHelper().saveJsonByType(appId, response);
							}

							// 下载启动屏图片, 通过保存的哈希判断是否需要更新
							if (StringUtils.isNotEmpty(welcomeScreenPicture)) {
								File hashFile = new File(RMTApplication.instance.getFilesDir().getPath() + "/WelcomeScreenPictureHash");
								File pictureFile = new File(RMTApplication.instance.getFilesDir().getPath() + "/WelcomeScreenPicture");
								String savedHash;
								if (hashFile.exists()) {
									savedHash = new String(IOUtils.toByteArray(hashFile));
								} else {
									savedHash = null;
								}
								String hash = BellatroApiService.getDefault().getHash(welcomeScreenPicture);
								// Downloads when no hash was saved, when the server hash is null,
								// or when the two differ. A null server hash therefore means the
								// picture is downloaded on every load.
								if (savedHash == null || hash == null || !savedHash.equals(hash)) {
									byte[] pictureData = IOUtils.getByteArrayData(welcomeScreenPicture);
									if (pictureData != null && pictureData.length > 0) {
										IOUtils.writeFile(pictureFile, pictureData);
										// The hash is written only after picture data was received
										// and written. An empty or failed download keeps the old
										// hash, so the next load tries again.
										if (hash != null) {
											IOUtils.writeFile(hashFile, hash.getBytes());
										}
									}
								}
							}
						}

						@Override
						public void onComplete() {
							// Runs when the request ends; clearing the flag here lets a later call
							// request again.
							_temp_industry_is_loading = false;
						}
					});
		}
	}

	/**
	 * 解析数据
	 *
	 * @param multiAppConfig
	 *            多店铺配置数据
	 */
	private static synchronized void _parseData(JSONObject multiAppConfig) {

		// 图标
		appIcon = JSONUtils.getString(multiAppConfig, "appIcon", "").trim();

		// 屏蔽支付
		WXPayEnable = JSONUtils.getInt(multiAppConfig, "hideWxPay", 1) != 1 ? true : false;

		// 解析行业
		personIUCodeArray.clear();
		// All three lists are emptied before refilling, so a config without one of the arrays
		// leaves that list empty. An empty person or product list makes the next initRawIndustry
		// request again even without forceReload.
		productIUCodeArray.clear();
		productIUCodeNameArray.clear();
		JSONArray personIUCodeJSONArray = JSONUtils.getJSONArray(multiAppConfig, "personIUCodeArray", null);
		JSONArray productArrayJSONAraay = JSONUtils.getJSONArray(multiAppConfig, "productIUCodeArray", null);
		JSONArray productNameArrayJSONAraay = JSONUtils.getJSONArray(multiAppConfig, "productIUCodeNameArray", null);
		if (JSONUtils.isNotEmpty(personIUCodeJSONArray)) {

			int length = personIUCodeJSONArray.length();
			for (int i = 0; i < length; i++) {
				personIUCodeArray.add(personIUCodeJSONArray.optString(i));
			}
		}
		if (JSONUtils.isNotEmpty(productArrayJSONAraay)) {

			int length = productArrayJSONAraay.length();
			for (int i = 0; i < length; i++) {
				productIUCodeArray.add(productArrayJSONAraay.optString(i));
			}
		}

		if (JSONUtils.isNotEmpty(productNameArrayJSONAraay)) {
			int length = productNameArrayJSONAraay.length();
			for (int i = 0; i < length; i++) {
				productIUCodeNameArray.add(productNameArrayJSONAraay.optString(i));
			}
		}

		// 解析底部TAB图片
		JSONObject mainTabIconsJSON = JSONUtils.getJSONObject(multiAppConfig, "mainTabIcons", null);
		// Every tab text, default and highlight value is stored trimmed.
		MainTabConfigInfo.tab1Text = JSONUtils.getString(mainTabIconsJSON, "tab1Text", "").trim();
		MainTabConfigInfo.tab2Text = JSONUtils.getString(mainTabIconsJSON, "tab2Text", "").trim();
		MainTabConfigInfo.tab3Text = JSONUtils.getString(mainTabIconsJSON, "tab3Text", "").trim();
		MainTabConfigInfo.tab4Text = JSONUtils.getString(mainTabIconsJSON, "tab4Text", "").trim();
		MainTabConfigInfo.tab5Text = JSONUtils.getString(mainTabIconsJSON, "tab5Text", "").trim();

		MainTabConfigInfo.tab1Default = JSONUtils.getString(mainTabIconsJSON, "tab1Default", "").trim();
		MainTabConfigInfo.tab2Default = JSONUtils.getString(mainTabIconsJSON, "tab2Default", "").trim();
		MainTabConfigInfo.tab3Default = JSONUtils.getString(mainTabIconsJSON, "tab3Default", "").trim();
		MainTabConfigInfo.tab4Default = JSONUtils.getString(mainTabIconsJSON, "tab4Default", "").trim();
		MainTabConfigInfo.tab5Default = JSONUtils.getString(mainTabIconsJSON, "tab5Default", "").trim();

		MainTabConfigInfo.tab1Highlight = JSONUtils.getString(mainTabIconsJSON, "tab1Highlight", "").trim();
		MainTabConfigInfo.tab2Highlight = JSONUtils.getString(mainTabIconsJSON, "tab2Highlight", "").trim();
		MainTabConfigInfo.tab3Highlight = JSONUtils.getString(mainTabIconsJSON, "tab3Highlight", "").trim();
		MainTabConfigInfo.tab4Highlight = JSONUtils.getString(mainTabIconsJSON, "tab4Highlight", "").trim();
		MainTabConfigInfo.tab5Highlight = JSONUtils.getString(mainTabIconsJSON, "tab5Highlight", "").trim();

		// 我的
		JSONObject meGridIconsJSON = JSONUtils.getJSONObject(multiAppConfig, "meGridIcons", null);
		MeGridIcons.icon1 = JSONUtils.getString(meGridIconsJSON, "me_grid_icon_1", "").trim();
		MeGridIcons.icon2 = JSONUtils.getString(meGridIconsJSON, "me_grid_icon_2", "").trim();
		MeGridIcons.icon3 = JSONUtils.getString(meGridIconsJSON, "me_grid_icon_3", "").trim();
		MeGridIcons.icon4 = JSONUtils.getString(meGridIconsJSON, "me_grid_icon_4", "").trim();
		MeGridIcons.icon5 = JSONUtils.getString(meGridIconsJSON, "me_grid_icon_5", "").trim();
		MeGridIcons.icon6 = JSONUtils.getString(meGridIconsJSON, "me_grid_icon_6", "").trim();
		MeGridIcons.icon7 = JSONUtils.getString(meGridIconsJSON, "me_grid_icon_7", "").trim();
		MeGridIcons.icon8 = JSONUtils.getString(meGridIconsJSON, "me_grid_icon_8", "").trim();

		// APP启动屏图片地址
		welcomeScreenPicture = JSONUtils.getString(multiAppConfig, "qidongping", "").trim();

		// 解析主题色
		String themeColor = JSONUtils.getString(multiAppConfig, "appThemeColor", "").trim();
		// An empty or missing appThemeColor keeps the previous color. Color.parseColor takes forms
		// such as "#FF0000", which gives red. An unparsable string is logged and also keeps the
		// old value.
		if (StringUtils.isNotEmpty(themeColor)) {
			try {
				appThemeColor = Color.parseColor(themeColor);
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			}
		}

	}

}
