package com.bellatro.client.android.service;

import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.MD5;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Http url paths.
 *
 */
public class UrlPaths {

	/**
	 * Same as hashKey: MD5 of path + "GET" with no params.
	 */
	public static String cacheKey(String path) {
		return hashKey(path);
	}

	/**
	 * Etag and last-modified keys are plain suffixes, not hashed, so they stay distinct from
	 * cacheKey output.
	 */
	public static String etagKey(String path) {
		return path + "-etag";
	}
	
	public static final String getCityDataPath() {
		return "/dictionary/city_data";
	}
	
	public static final String getFabricPartsDataPath() {
		return "/industry/product_data_fabricandautoparts";
	}
	
	public static final String getFilterWordDataPath() {
		return "/sys/filter_word_data";
	}
	
	public static final String getIdentityUserDataPath() {
		return "/identity/user_data";
	}
	
	public static final String getIndustryProductPath() {
		return "/industry/industry_person_2_product";
	}
	
	public static final String getProductDataPath() {
		return "/industry/product_data";
	}
	
	public static final String getProductDataV170Path() {
		return "/industry/product_data_v170";
	}
	
	public static final String getThirdDataPath() {
		return "/sys/third_data";
	}
	
	public static final String getUserDataPath() {
		return "/industry/user_data_2";
	}
	
	/**
	 * uid is appended without a separator, e.g. uid 42 gives "/group/hot_group_list_42".
	 */
	public static final String hotGroupListPath(long uid) {
		return "/group/hot_group_list_" + uid;
	}
	
	public static final String lastCreatedGroupsPath(long uid) {
		return "/group/last_created_groups_id_" + uid;
	}
	
	/**
	 * Group page key. The path is '/.u/{uid}/group/{groupId}/.groupPage'. 
	 * 
	 * @param uid	User id.
	 * @param groupId	Group id.
	 * @return
	 */
	public static final String groupPagePath(long uid, int groupId) {
		// Per-user keys start with "/.u/{uid}", so entries for different users never share a path.
		return "/.u/" + uid + "/group/" + groupId + "/.groupPage";
	}
	
	public static final String  hashKey(String path) {
		return buildSignature(path, HttpMethod.GET, null);
	}
	
	public static String lastModifiedKey(String path) {
		return path + "-last-modified";
	}
	
	/**
	 * Creates a list path with given user id and list name.
	 * 
	 * @param uid
	 * @param name
	 * @return
	 */
	public static String listPath(long uid, String name) {
		return "/.u/" + uid + "/list/" + name;
	}
	
	public static final String	multiAppConfigPath(final int appID) {
		return "/dictionary/multi_app_config_" + appID;
	}
	
	/**
	 * Build a signature with path, method, and params.
	 * 
	 * @param path
	 * @param method
	 * @param params
	 * @return
	 */
	public static final String buildSignature(String path, HttpMethod method, Map<String, String> params) {
		// The signature input is path, method name, then each key and value, all concatenated with
		// no separators.
		StringBuffer sb = new StringBuffer(path);
		if(method != null) {
			sb.append(method.toString());
		}
		// Null and empty params add nothing, so hashKey(p), buildSignature(p, GET, null) and
		// buildSignature(p, GET, emptyMap) are equal.
		if(params != null && params.size() > 0) {
			// Entries are appended in the map's iteration order, so equal params give the same
			// signature only if they iterate in the same order.
			Iterator<Entry<String, String>> it = params.entrySet().iterator();
			while(it.hasNext()) {
				Entry<String, String> entry = it.next();
				sb.append(entry.getKey()).append(entry.getValue());
			}
		}
		// getBytes() uses the platform default charset.
		return MD5.getMD5(sb.toString().getBytes());
	}
	
	/**
	 * The path for the product profile. 
	 *  
	 * @param uid // User id.
	 * @param productId
	 * @return
	 */
	public static final String productProfilePath(long uid, int productId) {
		return "/.u/" + uid + "/product/" + productId + "/profile";
	}
	
	public static String profilePath(long uid, long profileId) {
		return "/.u/" + uid + "/profile/" + profileId;
	}
	
}
