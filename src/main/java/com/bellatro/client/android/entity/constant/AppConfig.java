/*
 * Holds app-wide tip texts, fee values and host names as mutable static fields that start with
 * built-in defaults and are overwritten from a config JSON. initAppConfig first applies any cached
 * "app_config" bytes, then asks the app service for fresh config; a non-empty response is parsed
 * only after its raw data is stored back into the context cache. isLoading stops overlapping loads
 * until onComplete runs, and isLoadedFromNetwork, set only when a network parse yields every
 * required value, makes later calls do nothing unless isRefresh is true.
 */
package com.bellatro.client.android.entity.constant;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class AppConfig {

	/** 是否成功从网络加载 */
	private static boolean isLoadedFromNetwork = false;
	/** 是否正在加载 */
	private static boolean isLoading = false;

	public static String promoteMoneyTip = "成功推广至第三方，并有三个以上用户查看，将获得{s}元推广红包，每个商品只能获得一次推广红包。";

	public static String sellMoneyTip = "通过推广有商品交易完成，将获得商品的销售奖金。";

	public static double sellMoneyDiscount = 0.7;

	public static String sellMoneyTipSeller1 = "1.商品只显示70%的销售奖金金额，有订单成交时平台将收取剩余的30%的销售奖金服务费，销售奖金将从你的订单钱款入账时扣除。";

	public static String sellMoneyTipSeller2 = "2.当销售推广你的商品满足3个用户查看时，将根据你设置的区间内随机获取红包金额。";

	public static String hostName_h5 = "http://h5.app.example";

	public static String hostName_api = "http://api.app.example";

	public static String withdrawFeeTip = "提现将收取0.5%手续费，手续费不足2元的，按2元收取。";

	public static String openPromoteMoneyTip = "恭喜发财";

	public static double withdrawFee = 0.005d;

	private void AppConfig() {
	}

	/**
	 * Runs only when no load is in flight and either no complete network config exists yet or the
	 * caller forces a refresh. Example: after a successful network load, initAppConfig(a, false)
	 * returns at once, while initAppConfig(a, true) loads again.
	 */
	public static void initAppConfig(final AbstractBaseActivity activity, final boolean isRefresh) {
		if (!isLoading && (!isLoadedFromNetwork || isRefresh)) {
			isLoading = true;

			final byte[] cacheData = activity.getAppService().getContextCache("app_config");
			if (cacheData != null && cacheData.length > 0) {
				try {
					// Cached data is parsed with isRefrush false, so it updates the fields but can
					// never mark the config as loaded; a parse error is printed and the network
					// request still goes out.
					parse(NBSJSONObjectInstrumentation.init(new String(cacheData, "utf-8")), false);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			activity.getAppService().loadConfig(new CallbackProxy<JSONObject>() {
				@Override
				public void onFinish(JSONObject result, LoadCallback.CacheOptions cacheOptions) throws Exception {
					if (result != null && StringUtils.isNotEmpty(result.toString())) {
						// Parsing waits on a successful cache write, so the in-memory values only
						// change when the cache holds the same data.
						if (activity.getAppService().putContextCache("app_config", cacheOptions.data)) {
							parse(result, true);
						}
					}
				}

				@Override
				public void onError(Exception e) {
					super.onError(e);
				}

				@Override
				public void onComplete() {
					// Clearing the flag here lets the next call start a new load.
					isLoading = false;
				}
			});
		}
	}

	/**
	 * Each key missing from the JSON overwrites its field with "" or 0 rather than keeping the
	 * default; withdrawFee and withdrawFeeTip are never touched here.
	 */
	private static void parse(JSONObject result, boolean isRefrush) {
		if (JSONUtils.isNotEmpty(result)) {
			promoteMoneyTip = JSONUtils.getString(result, "promoteMoneyTip", "");
			sellMoneyTip = JSONUtils.getString(result, "sellMoneyTip", "");
			sellMoneyDiscount = JSONUtils.getDouble(result, "sellMoneyDiscount", 0D);

			sellMoneyTipSeller1 = JSONUtils.getString(result, "sellMoneyTipSeller1New", "");
			sellMoneyTipSeller2 = JSONUtils.getString(result, "sellMoneyTipSeller2New", "");

			hostName_h5 = JSONUtils.getString(result, "hostName_h5", "");
			if (StringUtils.isNotEmpty(hostName_h5)) {
				if (!hostName_h5.startsWith("http://") && !hostName_h5.startsWith("https://")) {
					hostName_h5 = "http://" + hostName_h5;
				}
			}

			hostName_api = JSONUtils.getString(result, "hostName_api", "");
			if (StringUtils.isNotEmpty(hostName_api)) {
				if (!hostName_api.startsWith("http://") && !hostName_api.startsWith("https://")) {
					hostName_api = "http://" + hostName_api;
				}
			}

			// Only a network result can set the loaded flag, and openPromoteMoneyTip, read
			// afterwards, is not part of the check.
			if (isRefrush) {
				if (StringUtils.isNotEmpty(promoteMoneyTip) //
						&& StringUtils.isNotEmpty(sellMoneyTip) //
						&& sellMoneyDiscount != 0D //
						&& StringUtils.isNotEmpty(sellMoneyTipSeller1) //
						&& StringUtils.isNotEmpty(sellMoneyTipSeller2) //
						&& StringUtils.isNotEmpty(hostName_h5) //
						&& StringUtils.isNotEmpty(hostName_api)) {
					isLoadedFromNetwork = true;
				}
			}

			openPromoteMoneyTip = JSONUtils.getString(result, "openPromoteMoneyTip", "");
		}
	}
}
