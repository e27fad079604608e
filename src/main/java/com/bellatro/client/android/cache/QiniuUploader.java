/*
 * Uploads byte arrays for the logged-in user with an upload token stored per user in shared
 * preferences, and turns full resource URLs into relative keys. uploadBytes first makes sure a
 * token exists, fetching and saving one through fetchAndStoreToken when it is absent. It then asks
 * the server for a resKey and hands it to a TokenRetryCallback, which starts the upload through
 * the lazily created uploader and retries on failure. Failures are reported through the activity
 * helper, so the context must be an AbstractBaseActivity.
 */
package com.bellatro.client.android.cache;

import android.content.Context;

import com.quadavik.R;
import com.c.a.d.e;
import com.c.a.d.g;
import com.c.a.d.h;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public final class QiniuUploader {
	public static String cdnHost = "http://cdn.example/";
	private Context context;
	private g uploader;
	private String userId;

	public QiniuUploader(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	/**
	 * Mode 0 keeps the file private to the app, and a separate file per userId keeps the tokens of
	 * different users apart.
	 */
	private void saveToken(String token) {
		context.getSharedPreferences(getTokenPrefsName(), 0).edit()
				.putString("token", token).commit();
	}

	private String getTokenPrefsName() {
		return "__local_qiniu_token_" + userId;
	}

	/**
	 * Created on first use and reused for every later upload from this instance.
	 */
	public g getUploader() {
		if (uploader == null) {
			uploader = new g();
		}
		return uploader;
	}

	public String toRelativeKey(String key) {

		if (StringUtils.isNotEmpty(key)) {
			if (key.indexOf("buy_") != -1) {
				return key.substring(key.indexOf("buy_"), key.length());
			}
			if (key.indexOf("store_show") != -1) {
				return key.substring(key.indexOf("store_show"), key.length());
			}
			if (key.indexOf("user_avatar") != -1) {
				return key.substring(key.indexOf("user_avatar"), key.length());
			}
			if (key.indexOf("ohter") != -1) {
				return key.substring(key.indexOf("ohter"), key.length());
			}
			if (key.startsWith(cdnHost)) {
				return key.replace(cdnHost, "");
			}

			if (key.startsWith("http://")) {
				key = key.replace("http://", "");
				if (key.indexOf("/") != -1) {
					return key.substring(key.indexOf("/"), key.length());
				}
			}

		}
		return "";
	}

	/**
	 * Returns "", never the default null, when no token is saved, and the value is always trimmed.
	 */
	public String getToken() {
		return context.getSharedPreferences(getTokenPrefsName(), 0)
				.getString("token", "").trim();
	}

	/**
	 * The data field is a JSON string that is parsed again to read resKey. Only a non-empty resKey
	 * reaches callback.onFinish, marked stale; otherwise loading is hidden, an error is shown, and
	 * callback is never called.
	 */
	public void fetchResKey(int resType, final LoadCallback<String> callback) {
		BellatroApiService service = BellatroApiService.getInstance(context);
		service.getResKey(resType, new CallbackProxy() {
			String resKey;
			public void handleResponse(ApiResponse response,
					CacheOptions options) throws Exception {

				// 获取resKey值
				if (response.isSuccess() && JSONUtils.isNotEmpty(response.json)) {
					JSONObject data = NBSJSONObjectInstrumentation.init(response.json.optString("data").trim());
					resKey = data.optString("resKey");
					LogUtils.e(getClass().getName(), "keyyyy==" + resKey);
				}
				if (StringUtils.isNotEmpty(resKey)) {
					if (callback != null) {
						callback.onFinish(resKey, CacheOptions.MARKED_STALE);
					}
				}else {
					getActivityHelper().hideLoading();
					getActivityHelper().showErrorMessage(response, R.string.text_load_failure);
				}
				
			}

			@Override
			public void onError(Exception exception) {
				// Errors go to the activity helper only; callback is not told.
				getActivityHelper().handleException(exception);
			}

			@Override
			public void onFinish(Object o, CacheOptions options) throws Exception {
				handleResponse((ApiResponse) o, options);
			}
		});
	}

	public void requestToken(final LoadCallback<ApiResponse> callback) {
		fetchAndStoreToken(callback);
	}

	/**
	 * Throws ClassCastException when the context is not an AbstractBaseActivity.
	 */
	public ActivityHelper getActivityHelper() {
		return ((AbstractBaseActivity) context).getActivityHelper();
	}

	/**
	 * 上传数据
	 */
	public void uploadBytes(final byte[] data, final int type,
			final e callback, final h progress) {

		// Callers must check the login state first, because this throws instead of waiting for a
		// login.
		if (!BellatroApiService.getInstance(context).getUser().isLoggedIn()) {
			throw new RuntimeException(
					"current user is not login. can not be call this method.");
		}

		// With a token in place, the resKey is fetched and the upload begins in a new
		// TokenRetryCallback, so each call starts with a retry count of 0.
		if (hasToken()) {
			fetchResKey(type, new TokenRetryCallback(this, data, callback,
					progress));
		} else {
			// Without a token, one is fetched first, and this method runs again once that request
			// completes with a stored token; without one the upload ends with a tip.
			requestToken(new CallbackProxy<ApiResponse>() {
				@Override
				public void onComplete() {
					if (hasToken()) {
						uploadBytes(data, type, callback, progress);
					} else {
						getActivityHelper().hideLoading();
						getActivityHelper().showToast(R.string.text_upload_failure);
					}
				}
			});
		}
	}

	/**
	 * Clears every key in this user's token file, not only the token; hasToken returns false
	 * afterwards.
	 */
	public void clearToken() {
		context.getSharedPreferences(getTokenPrefsName(), 0).edit().clear()
				.commit();
	}

	/**
	 * 转存token
	 */
	public void fetchAndStoreToken(final LoadCallback<ApiResponse> callback) {
		BellatroApiService service = BellatroApiService.getInstance(context);
		service.loadUploadToken(new CallbackProxy() {
			String token;

			public void handleResponse(ApiResponse response, CacheOptions options) throws Exception {				
				// 获取token值
				if (response.isSuccess() && JSONUtils.isNotEmpty(response.json)) {
					token = response.json.optString("data");
				}
				if (StringUtils.isNotEmpty(token)) {
					saveToken(token);
				}
				super.onFinish(response, options);
			}

			@Override
			public void onError(Exception exception) {
				 super.onError(exception);
			}

			@Override
			public void onFinish(Object o, CacheOptions options) throws Exception {
				handleResponse((ApiResponse) o, options);
			}

		}.setCallback(callback));
	}

	public boolean hasToken() {
		return StringUtils.isNotEmpty(getToken());
	}
}
