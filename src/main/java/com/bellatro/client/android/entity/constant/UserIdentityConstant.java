/*
 * Keeps the shared list of user identity codes. The list is filled first from the disk cache and
 * then from the server, and it can be looked up by code or by text. initRawIdentity parses the
 * cached array into ALL_IDENTITY at once, then requests updates using the cached lastTime. It
 * re-parses and caches the reply only when the reply holds entries. The lookup and listing methods
 * read ALL_IDENTITY as it stands, so they return empty results until a load has put entries in it.
 */
package com.bellatro.client.android.entity.constant;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户身份代码常量<br/>
 */
public class UserIdentityConstant {
	
	/**
	 * Cleared and refilled in place by _parseIdentityData, so references returned by
	 * getIdentityCollections see later reloads.
	 */
	public static final ArrayList<UserIdentityCode> ALL_IDENTITY = new ArrayList<UserIdentityCode>();
	
	private static boolean _temp_user_identity_is_loading = false;
	
	/**
	 * The list is cleared only when the array has entries, so an empty array keeps the previous
	 * entries. A JSONException part way through leaves only the entries parsed before it. A
	 * missing code becomes 0 and a missing remark becomes "".
	 */
	private static final void _parseIdentityData(JSONArray jsonArray) {
		try {
			if(JSONUtils.isNotEmpty(jsonArray)){
				ALL_IDENTITY.clear();
				
				JSONObject jsonObject;
				int code;
				String remark;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					code = JSONUtils.getInt(jsonObject, "code", 0);
					remark = JSONUtils.getString(jsonObject, "remark", "").trim();
					ALL_IDENTITY.add(new UserIdentityCode(code, remark));
				}
			}
		} catch (JSONException e) {
			LogUtils.printStackTrace(e);
		}
	}

	public static final void initRawIdentity(final AbstractBaseActivity activity, boolean isForce) {
		// Loads only when the list is empty or the call is forced; the in-flight flag stops
		// overlapping requests until onComplete clears it.
		if(ALL_IDENTITY.isEmpty() || isForce){
			if (_temp_user_identity_is_loading) {
				return;
			}

			_temp_user_identity_is_loading = true;

			// 加载本地缓存数据
			JSONObject jsonObject = activity.getFileDiskCacheHelper().getIdentityUserData();
			jsonObject = JSONUtils.getJSONObject(jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
			// With no cached data, lastTime is -1.
			long lastTime = JSONUtils.getLong(jsonObject, "lastTime", -1);

			JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "result",JSONUtils.EMPTY_JSONARRAY);
			_parseIdentityData(jsonArray);

			// 异步网络请求数据
			activity.getAppService().getIdentityTypes(lastTime,new CallbackProxy<JSONObject>() {
				@Override
				public void onComplete() {
					_temp_user_identity_is_loading = false;
				}

				@Override
				public void onFinish(JSONObject jsonObject,CacheOptions cacheOptions) throws Exception {
					JSONObject resultObject = JSONUtils.getJSONObject(jsonObject,"Result", JSONUtils.EMPTY_JSONOBJECT);
					JSONArray jsonArray = JSONUtils.getJSONArray(resultObject,"result", JSONUtils.EMPTY_JSONARRAY);
					_parseIdentityData(jsonArray);
					// The whole response is cached only when its array has entries, matching the
					// condition under which _parseIdentityData replaces the list.
					if(JSONUtils.isNotEmpty(jsonArray)){
						// 把获取到的数据缓存下来
						activity.getFileDiskCacheHelper().saveIdentityUserData(jsonObject);
					}
				}
			});
		}
	}
	
	/**
	 * 获取用户身份代码 集合列表
	 */
	public static final ArrayList<UserIdentityCode> getIdentityCollections() {
		return ALL_IDENTITY;
	}
	
	/**
	 * 获取用户身份字符串集合列表
	 */
	public static final ArrayList<String> getIdentityStringArrays() {
		final int len = ALL_IDENTITY.size();
		ArrayList<String> lists = new ArrayList<String>(len);
		for (int i = 0; i < len; i++) {
			lists.add(ALL_IDENTITY.get(i).remark);
		}
		return lists;
	}
	
	/**
	 * 获取用户身份字符串数组列表
	 */
	public static final String[] getIdentityStrings() {
		final int len = ALL_IDENTITY.size();
		String[] rawIdentityString = new String[len];
		for (int i = 0; i < len; i++) {
			rawIdentityString[i] = ALL_IDENTITY.get(i).remark;
		}
		return rawIdentityString;
	}
	
	/**
	 * 根据用户身份代码文本获取匹配的用户身份代码
	 */
	public static final UserIdentityCode getIdentityCode(String identityCodeTextRemark) {
		UserIdentityCode identityCode = null;
		for (UserIdentityCode rawIdentity : ALL_IDENTITY) {
			// Matches the remark exactly. The first match wins, and null is returned when nothing
			// matches.
			if (rawIdentity.remark.equals(identityCodeTextRemark)) {
				identityCode = rawIdentity;
				break;
			}
		}
		return identityCode;
	}
	
	/**
	 * 获取对应得用户身份代码
	 */
	public static final UserIdentityCode getIdentityCode(final int userIdentity) {
		UserIdentityCode identityCode = null;
		for (UserIdentityCode rawIdentity : ALL_IDENTITY) {
			if (rawIdentity.code == userIdentity) {
				identityCode = rawIdentity;
				break;
			}
		}
		return identityCode;
	}
	
	/**
	 * 获取对应用户身份的说明文本
	 */
	public static final String getIdentityCodeTextRemark(final int userIdentity){
		// Returns "" rather than null when no identity has the code; with duplicate codes the
		// first entry wins.
		String remark = "";
		for (UserIdentityCode rawIdentity : ALL_IDENTITY) {
			if (rawIdentity.code == userIdentity) {
				remark = rawIdentity.remark;
				break;
			}
		}
		return remark;
	}
}
