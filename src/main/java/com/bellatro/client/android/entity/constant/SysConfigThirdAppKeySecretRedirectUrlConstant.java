/*
 * Loads the Weibo and LinkedIn app key, secret and OAuth callback URL, first from the disk cache
 * and then from the server, and writes any non-empty values into the static fields of WeiboConnect
 * and LinkedInConnect.Constants. initRawData reads the cached response, applies it at once, and
 * then asks the service for newer data using the cached lastTime. The server reply is applied and
 * cached only when it reports hasNew. Two static flags are shared across calls: one records
 * whether both sections have been loaded, and one stops a second request while one is in flight.
 */
package com.bellatro.client.android.entity.constant;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import org.json.JSONObject;

/**
 * 第三方微博Linkedin开放平台的获取的key、secret、redirectUrl常量管理
 */
public class SysConfigThirdAppKeySecretRedirectUrlConstant {
	
	/**
	 * True only after a parse in which both the weibo and the linkedin objects were non-empty; a
	 * forced call reloads even when it is true.
	 */
	private static boolean _flag_is_loaded = false;
	
	/**
	 * Set before the request is sent and cleared in onComplete, so repeated calls return early
	 * until the request ends.
	 */
	private static boolean _temp_is_loading = false;

	public static final void initRawData(final AbstractBaseActivity activity,boolean isForce) {
		if (!_flag_is_loaded || isForce) {
			if(_temp_is_loading){
				return;
			}
			
			_temp_is_loading = true;
			// 加载本地缓存数据
			JSONObject jsonObject = activity.getFileDiskCacheHelper().getThirdData();
			// A missing "Result" or "data" key gives an empty object, so the lookups below fall
			// back to their defaults: lastTime becomes 0 and no fields are overwritten.
			jsonObject = JSONUtils.getJSONObject(jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
			jsonObject = JSONUtils.getJSONObject(jsonObject, "data", JSONUtils.EMPTY_JSONOBJECT);
			long lastTime = JSONUtils.getLong(jsonObject, "lastTime", 0);

			JSONObject weiboObject = JSONUtils.getJSONObject(jsonObject,"weibo", JSONUtils.EMPTY_JSONOBJECT);
			JSONObject linkedinObject = JSONUtils.getJSONObject(jsonObject,"linkedin", JSONUtils.EMPTY_JSONOBJECT);
			parseWeiboLinkedin(weiboObject, linkedinObject);

			// The cached values are applied before the network reply arrives, so callers can use
			// them straight away.
			_flag_is_loaded = JSONUtils.isNotEmpty(weiboObject) && JSONUtils.isNotEmpty(linkedinObject);

			// 异步网络请求数据
			activity.getAppService().getThirdPartyConfig(lastTime, new CallbackProxy<JSONObject>() {
				@Override
				public void onComplete() {
					_temp_is_loading = false;
				}

				@Override
				public void onFinish(JSONObject jsonObject, CacheOptions cacheOptions) throws Exception {
					JSONObject dataObject = JSONUtils.getJSONObject(jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
					dataObject = JSONUtils.getJSONObject(dataObject, "data", JSONUtils.EMPTY_JSONOBJECT);
					boolean hasNew = JSONUtils.getBoolean(dataObject, "hasNew", false);

					JSONObject weiboObject = JSONUtils.getJSONObject(dataObject,"weibo", JSONUtils.EMPTY_JSONOBJECT);
					JSONObject linkedinObject = JSONUtils.getJSONObject(dataObject,"linkedin", JSONUtils.EMPTY_JSONOBJECT);
					// When hasNew is false the reply is neither applied nor cached, and the cached
					// values stay in use.
					if(hasNew){
						// 把获取到的数据缓存下来
						activity.getFileDiskCacheHelper().saveThirdData(jsonObject);
						
						parseWeiboLinkedin(weiboObject, linkedinObject);
						_flag_is_loaded = JSONUtils.isNotEmpty(weiboObject) && JSONUtils.isNotEmpty(linkedinObject);
					}
				}
			});
		}
	}
	
	/**
	 * 解析微博LinkedIn的key secret url
	 */
	private static final void parseWeiboLinkedin(JSONObject weiboObject, JSONObject linkedinObject) {
		// Each value is trimmed and written only if it is non-empty, so a blank or missing key
		// leaves the earlier value in place.
		if(JSONUtils.isNotEmpty(weiboObject)){
			String wb_key = JSONUtils.getString(weiboObject, "wb.key", "").trim();
			String wb_secret = JSONUtils.getString(weiboObject, "wb.secret", "").trim();
			String wb_redirectUrl = JSONUtils.getString(weiboObject, "wb.oauth.callback", "").trim();
			if(StringUtils.isNotEmpty(wb_key)){
				WeiboConnect.WEIBO_KEY = wb_key;
			}
			if(StringUtils.isNotEmpty(wb_secret)){
				WeiboConnect.WEIBO_SECRET = wb_secret;
			}
			if(StringUtils.isNotEmpty(wb_redirectUrl)){
				WeiboConnect.WEIBO_REDIRECTURL = wb_redirectUrl;
			}
		}
		if(JSONUtils.isNotEmpty(linkedinObject)){
			String linkedin_key = JSONUtils.getString(linkedinObject, "linkedin.key", "").trim();
			String linkedin_secret = JSONUtils.getString(linkedinObject, "linkedin.secret", "").trim();
			String linkedin_redirectUrl = JSONUtils.getString(linkedinObject, "linkedin.oauth.callback", "").trim();
			
			if(StringUtils.isNotEmpty(linkedin_key)){
				LinkedInConnect.Constants.CONSUMER_KEY = linkedin_key;
			}
			if(StringUtils.isNotEmpty(linkedin_secret)){
				LinkedInConnect.Constants.CONSUMER_SECRET = linkedin_secret;
			}
			if(StringUtils.isNotEmpty(linkedin_redirectUrl)){
				LinkedInConnect.Constants.OAUTH_CALLBACK_URL = linkedin_redirectUrl;
			}
		}
	}

}
