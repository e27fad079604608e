/*
 * Keeps a flat list of industry codes built from a nested tree fetched from the disk cache and
 * then the server. Each entry records its parent's code, and root entries have "" as their parent.
 * initRawIndustry rebuilds the list from the cache, then requests updates using the stored
 * lastTime. It replaces and caches the list when the reply holds entries, and it notifies the app
 * service when the request completes. The lookup methods walk the list by parent code, or by code
 * with a prefix-stripping fallback.
 */
package com.bellatro.client.android.entity.constant;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户所属行业常量<br/>
 */
public final class UserIndustryConstant {
	
	/**所有行业常量列表*/
	public static final ArrayList<IndustryUniteCode> ALL_INDUSTRIES = new ArrayList<IndustryUniteCode>();
	
	/**
	 * Set before the request and cleared in onComplete; while it is set, further calls return at
	 * once.
	 */
	private static boolean _temp_user_industry_is_loading = false;
	
	/**最近加载数据上传时间*/
	public static long LATEST_DATA_LAST_TIME = 0L;
	
	/**
	 * Recursively flattens the tree, tagging each node with its parent's IUCode. Nodes missing a
	 * code or name are not added, but their subNodes are still parsed, using that node's possibly
	 * empty code as their parent.
	 */
	private static final void _parseUserIndustryData(String parentIUCode, JSONArray jsonArray) {
		if(!JSONUtils.isEmpty(jsonArray)){
			final int len = jsonArray.length();
			JSONObject item;
			for (int i = 0; i < len; i++) {
				item = jsonArray.optJSONObject(i);
				if(JSONUtils.isNotEmpty(item)){
					
					String iuCode = item.optString("IUCode");
					String name = item.optString("name");
					JSONArray subNodes = item.optJSONArray("subNodes");
					int productCount = item.optInt("productCount");
					
					if(StringUtils.isNotEmpty(iuCode, name)){
						ALL_INDUSTRIES.add(new IndustryUniteCode(parentIUCode, name, iuCode, productCount));
					}
					
					if(JSONUtils.isNotEmpty(subNodes)){
						_parseUserIndustryData(iuCode, subNodes);
					}
				}
			}
		}
	}
	
	/**
	 * 初始化行业数据
	 */
	public static final void initRawIndustry(final AbstractBaseActivity activity, boolean isForce){
		if(ALL_INDUSTRIES.isEmpty() || isForce){
			if(_temp_user_industry_is_loading){
				return;
			}
			
			_temp_user_industry_is_loading = true;
			
			// Reset to -1 so that a cache without lastTime yields -1 for the request.
			LATEST_DATA_LAST_TIME = -1;
			// 加载本地缓存数据
			JSONObject jsonObject = activity.getFileDiskCacheHelper().getUserData();
			jsonObject = JSONUtils.getJSONObject(jsonObject,"Result",JSONUtils.EMPTY_JSONOBJECT);
			long lastTime = JSONUtils.getLong(jsonObject, "lastTime", LATEST_DATA_LAST_TIME);
			LATEST_DATA_LAST_TIME = lastTime;
			
			JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject,"result",JSONUtils.EMPTY_JSONARRAY);
			
			// Cleared before parsing so a forced reload replaces the entries instead of appending.
			ALL_INDUSTRIES.clear();
			
			_parseUserIndustryData("", jsonArray);
			
			// 异步网络请求数据
			activity.getAppService().getUserIndustryList(LATEST_DATA_LAST_TIME,new CallbackProxy<JSONObject>() {
				@Override
				public void onComplete() {
					_temp_user_industry_is_loading = false;
					// Listeners are notified when the request completes, after the loading flag is
					// cleared.
					activity.getAppService().notifyIndustryDataLoaded(null);
				}

				@Override
				public void onFinish(JSONObject jsonObject,CacheOptions cacheOptions) throws Exception {
					JSONObject resultObject = JSONUtils.getJSONObject(jsonObject,"Result", JSONUtils.EMPTY_JSONOBJECT);
					
					// The server's lastTime is stored even when its result array is empty and the
					// list is left unchanged.
					long lastTime = JSONUtils.getLong(resultObject, "lastTime", LATEST_DATA_LAST_TIME);
					LATEST_DATA_LAST_TIME = lastTime;
					
					JSONArray jsonArray = JSONUtils.getJSONArray(resultObject,"result", JSONUtils.EMPTY_JSONARRAY);
					
					if(JSONUtils.isNotEmpty(jsonArray)){
						
						// 重新解析数据
						ALL_INDUSTRIES.clear();
						_parseUserIndustryData("", jsonArray);
						
						// 把获取到的数据缓存下来
						activity.getFileDiskCacheHelper().saveUserData(jsonObject);
					}
				}
			});
		}
	}

	/**
	 * 根据parentIUCode行业代码获取行业列表
	 */
	public static final Collection<? extends IndustryUniteCode> getIndustryCollection(String parentIUCode) {
		ArrayList<IndustryUniteCode> codes = new ArrayList<IndustryUniteCode>();
		for (IndustryUniteCode industryCode : ALL_INDUSTRIES) {
			// Exact match, so passing "" returns the root entries; a null parentIUCode on an entry
			// would throw here.
			if(industryCode.parentIUCode.equals(parentIUCode)){
				codes.add(industryCode);
			}
		}
		return codes;
	}
	
	/**
	 * 根据parentIUCode行业代码获取行业数组
	 */
	public static final IndustryUniteCode[] list(String parentIUCode){
		IndustryUniteCode[] industryCodes = getIndustryCollection(parentIUCode).toArray(new IndustryUniteCode[]{});
		return industryCodes;
	}
	
	/**
	 * 获取默认的第一个行业列表
	 * 
	 * @return the firstIndustryCollection
	 */
	public static final Collection<? extends IndustryUniteCode> getFirstIndustryCollection() {
		return getIndustryCollection("");
	}
	
	/**
	 * 获取默认第一个行业
	 */
	public static final IndustryUniteCode getFirstIndustryUniteCode(){
		// Returns the first child of the first root that has any children. For example, with roots
		// A (no children) and B (children B1, B2), the result is B1; with no children at all, the
		// result is null.
		IndustryUniteCode industryUniteCode = null;
		for (IndustryUniteCode rootCode : list("")) {
			IndustryUniteCode tempCode = null;
			for (IndustryUniteCode industryUniteCode2 : list(rootCode.iuCode)) {
				if(tempCode == null){
					tempCode = industryUniteCode2;
				}
			}
			if(tempCode != null){
				industryUniteCode = tempCode;
			}
			
			if(industryUniteCode != null){
				break;
			}
		}
		return industryUniteCode;
	}
	
	/**
	 * 获取默认第一个行业代码
	 */
	public static final String getFirstStringUniteCode(){
		IndustryUniteCode industryUniteCode = getFirstIndustryUniteCode();
		return industryUniteCode!=null ? industryUniteCode.iuCode : "";
	}
	
	/**
	 * 根据行业代码获取行业
	 */
	public static final IndustryUniteCode getIndustryUniteCode(String iuCode){
		IndustryUniteCode industryUniteCode = null;
		// Iterates over a copy of ALL_INDUSTRIES made at entry.
		ArrayList<IndustryUniteCode> industryList = new ArrayList<IndustryUniteCode>(ALL_INDUSTRIES);
		if(StringUtils.isNotEmpty(iuCode)){
			StringBuilder builder = new StringBuilder(iuCode);
			for (IndustryUniteCode code : industryList) {
				if(code != null){
					if(code.iuCode.equals(builder.toString())){
						industryUniteCode = code;
						break;
					}
				}
			}
			
			// When there is no exact match, drops the first two characters and retries while more
			// than two remain. For example, "010203" is tried as "0203" and then as "03"; a
			// two-character code that is not found gives null.
			if(industryUniteCode == null){
				int len = builder.length();
				if(len > 2){
					builder.delete(0, 2);
					if(builder.length() > 0){
						industryUniteCode = getIndustryUniteCode(builder.toString());
					}
				}
			}
			
		}
		return industryUniteCode;
	}
	
	/**
	 * 是否为微商
	 */
	public static final boolean isWeiShang(String iuCode){
		// Tests the trimmed code for the suffix "21"; null or empty gives false.
		return StringUtils.isNotEmpty(iuCode) && iuCode.trim().endsWith("21");
	}
	
	/**
	 * 是否为微商
	 */
	public static final boolean isWeiShang(IndustryUniteCode iUCode2){
		return iUCode2!=null && isWeiShang(iUCode2.iuCode);
	}
	
}
