package com.bellatro.client.android.service;
import com.quadavik.db.IndustryUniteCodeStore;
import com.quadavik.db.ProductFavoriteLocaleTempStore;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.db.UserInfoCache;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashMap;
import java.util.Map;

import main.com.bellatro.order_lib.dao.ShoppingCartDao;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public final class BellatroApiService extends CachedHttpService implements UserApi {
	
	public static String baseUrl = "http://api.service.example";
	public static String baseUrl2 = "http://api.service.example";
	public static String appVersion;
	public int pageSize;
	public int pageIndex;
	
	private JSONArray cachedArray = new JSONArray();
	private boolean cacheEnabled = false;
	private boolean initialized = false;

	
	public void getCompanyProfile(int companyId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/company/profile.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("companyId", String.valueOf(companyId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getApplyUserList(long activityId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/groupChat/groupActivity.do?method=getApplyUserList";
		Map<String, String> params = new HashMap<String, String>();
		params.put("activityId", String.valueOf(activityId));
		params.put("status", "2");
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void reportVisitorData(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/sdr/visitorData.do?method=reportData";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, 
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	
	public void deleteBankCard(String bankCardId,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/wallet.do?method=deleteBandcard";
		Map<String, String> params = new HashMap<String, String>();
		params.put("bankCardID", bankCardId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getTradingRecord(int pn, int ps, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/wallet.do?method=getTradingRecord&pn="+pn+"&ps="+ps;
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getMyAllPurchase(int type, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/purchase/common.do?method=getMyAllPurchase";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA, 
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void saveLastMsgTime(long groupId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/groupChat/groupChat.do?method=saveLastMsgTime";
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void reportProductVisitorData(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/product/visitorData.do?method=reportData";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, 
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void verifyPayPassword(String payPassword,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/wallet.do?method=verifyPayPassWord";
		Map<String, String> params = new HashMap<String, String>();
		params.put("paymentPWD", payPassword);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	

	public void getPromoteIncome(int pageIndex,int pageSize,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/product/promoteProductNew.do?method=myIncome&page="+pageIndex+"&pageSize="+pageSize;
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getPurchaseDetailAndBidList(int purchaseId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/purchase/common.do?method=getPurchaseDetailAndBidList";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("purchaseId", String.valueOf(purchaseId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getProductCategoryAttributes(long time, LoadCallback<JSONObject> callback) {
		 String url = baseUrl2+"/sys/industry.do?method=productCategoryDynamicAttributeList&lastTime="+time;
		 HashMap<String,String> params = new HashMap<String,String>();

		 processHttpJson(url,RequestMode.LAUNCH_NEW_DATA,
				 com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void reportUserVisitorData(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/visitorData.do?method=reportData";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void setPayPassword(String payPassword,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/wallet.do?method=setPayPassWord";
		Map<String, String> params = new HashMap<String, String>();
		params.put("paymentPWD", payPassword);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getSqtPushList(int page, int pageSize, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/sys/sqtMessage.do?method=getSqtPushList&page="+page+"&pageSize="+pageSize;
		Map<String, String> params = new HashMap<String, String>();
		params.put("province", getUser().province);
		params.put("city", getUser().city);
		params.put("personIUCode", getUser().personIUCode);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
		
	public void getMyBidInfo(int type, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/purchase.do?method=myBidInfo";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA, 
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void checkMsgBeforeSend(long uid, LoadCallback<ApiResponse> callback) {
		String url = baseUrl2 + "/sys/log.do?method=checkMsgBeforeSend";
		Map<String, String> params = new HashMap<String, String>();
		params.put("recieveUid", String.valueOf(uid));
		appendSessionParams(params);
		processWithCallback(url, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getMemberDesc(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/member/getMemberDesc.do";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void queryRefundReason(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/seller.do?method=queryRefundReason";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void submitMeetingOrder(int id,int payType, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/meeting/meetingNew.do?method=submitMeetingOrder";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("id", String.valueOf(id));
		params.put("payType", String.valueOf(payType));
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void favoriteProduct(final int productId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/product/favorite.do?method=favorite";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("productId", String.valueOf(productId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, new CallbackProxy() {
					@Override
					public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
						handleResult((JSONObject) response, cacheOptions);
					}

					public void handleResult(JSONObject response, LoadCallback.CacheOptions cacheOptions) throws Exception {
						JSONObject result = JSONUtils.getJSONObject(response,"Result", JSONUtils.EMPTY_JSONOBJECT);
						int status = JSONUtils.getInt(result, "result", 0);
						if(status == 1 || status == -1)
						{
							ProductFavoriteLocaleTempStore.addFavorites(getUser().uid, new int[]{productId});
						}
						
						super.onFinish(response, cacheOptions);
					}
					
				}.setCallback(callback));
	}
	
	public void takeMsgAfterSend(long uid, LoadCallback<ApiResponse> callback) {
		String url = baseUrl2 + "/sys/log.do?method=takeMsgAfterSend";
		Map<String, String> params = new HashMap<String, String>();
		params.put("recieveUid", String.valueOf(uid));
		appendSessionParams(params);
		processWithCallback(url, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getGroupConfigInfo(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/group/basicInfo.do?method=configInfo";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void confirmReceipt(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/buyer.do?method=confirmReceipt";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getOrderList(int page,int pageSize,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/accPush/accPush.do?method=getOrderList&page="+page+"&pageSize="+pageSize;
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void removeFavoriteProduct(final int productId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/product/favorite.do?method=removeFavorite";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("productId", String.valueOf(productId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, new CallbackProxy() {
					@Override
					public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
						handleResult((JSONObject) response, cacheOptions);
					}

					public void handleResult(JSONObject response, LoadCallback.CacheOptions cacheOptions) throws Exception {
						JSONObject result = JSONUtils.getJSONObject(response,"Result", JSONUtils.EMPTY_JSONOBJECT);
						int status = JSONUtils.getInt(result, "result", 0);
						if(status == 1)
						{
							ProductFavoriteLocaleTempStore.removeFavorites(getUser().uid, productId);
						}

						super.onFinish(response, cacheOptions);
					}
				}.setCallback(callback));
	}
	public void getAllArea(long lastModifyTime, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/recepient.do?method=getAllArea&lastModifyTime="+lastModifyTime;
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getGroupIndex(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/group/basicInfo.do?method=index";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void agreeRefund(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/seller.do?method=agreeRefund";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getBargainDetail(int bargainId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/product/bargain.do?method=detail";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("bargainId",String.valueOf(bargainId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getOtherAllPurchase(long uid, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/purchase/common.do?method=getOtherAllPurchase";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(uid));
		appendSessionParams(params);
		processWithCallback(requestURL, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getBusinessCardConfig(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/card/events.do?method=config";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params,
				new CallbackProxy() {
					@Override
					public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions)
							throws Exception {
						handleResult((JSONObject) response, cacheOptions);
					}

					public void handleResult(JSONObject response,
							LoadCallback.CacheOptions cacheOptions) throws Exception {
						JSONObject result = JSONUtils.getJSONObject(response,
								"Result", JSONUtils.EMPTY_JSONOBJECT);
						getUser()._isBusinessCardActivityOpen = JSONUtils.getBoolean(result, "cardEvents", false);
						getUser()._businessCardActivityCardState = JSONUtils.getInt(result, "cardState", -1);
					}
				}.setCallback(callback));
	}
	public void cancelOrder(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/buyer.do?method=cancelOrder";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void deleteNews(int newsID,LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/news/delete.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("id", String.valueOf(newsID));
		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	

	public void banUserNews(long uid,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/news/banUserNews.do?method=banUserNews";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(uid));
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}	
	
	public void regRecommend(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/InduRecommendNew.do?method=regRecommend&personIUCode="+getUser().personIUCode;
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("identityType", String.valueOf(getUser().identityType));
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}	
	
	public void warnDelivery(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/buyer.do?method=warnDelivery";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getPotentialUsers(int page, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/InduRecommendNew.do?method=potentialUser&personIUCode="+getUser().personIUCode+
				"&page="+page+"&pageSize=20";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("uid", String.valueOf(getUser().uid));
		params.put("downIdentityType", getUser().downIdentityType);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}	
	
	public void unBanUserNews(long uid,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/news/banUserNews.do?method=unBanUserNews";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(uid));
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	

	public void getPerDayRecommend(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/InduRecommendNew.do?method=perDayRecommend";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("upIdentityType", getUser().upIdentityType);
		params.put("upIndustry", getUser().upIndustry);
		params.put("downIndustry", getUser().downIndustry);
		params.put("downIdentityType", getUser().downIdentityType);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void saveAdClickLog(String id,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/market/ad.do?method=saveADClickLog";
		Map<String, String> params = new HashMap<String, String>();
		params.put("adId", id);
		appendSessionParams(params);
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);	
	}

	
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
	
	public static final class FollowIdHolder {
		public static String followId ;
		
		public static void clear() {
			followId = null;
		}
	}

	private static final class AudioLevels {
		static int level ;
		static float scale;
	}

	/**
	 * Applies a login response to the current user and restores the session state.
	 */
	private final class LoginCallback extends CallbackProxy {
		String loginAccount;
		String loginPassword;
		public LoginCallback(){}
		public LoginCallback(String loginAccount, String loginPassword){
			this.loginAccount = loginAccount;
			this.loginPassword = loginPassword;
		}

		public void handleLoginResult(JSONObject response, LoadCallback.CacheOptions cacheOptions) throws Exception {
			final User user = getUser();
			user.prepareForLogin();
			JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
			if(JSONUtils.getBoolean(result, "ban", Boolean.FALSE))
			{//封号
				user.setLogin(false);
				user.save();
			} else {
				if(!response.isNull("Set-Cookie")) {
					if(JSONUtils.isNotEmpty(result) && !result.isNull("uid")) {
						user.uid = JSONUtils.getLong(result, "uid", -1);
						if(user.uid != 0 && user.uid != -1) {
							user.clearProfile();
						}
					}
					if(StringUtils.isNotEmpty(loginAccount)) {
						user.account = loginAccount;
						
					}
					if(StringUtils.isNotEmpty(loginPassword)) {
						user.password = loginPassword;
					}
					JSONObject cookie = response.getJSONObject("Set-Cookie");
					user.snid = JSONUtils.getString(cookie, "_SNID", null);
					user.actf = JSONUtils.getString(cookie, "_ActF", null);
					user.setLogin(true);
					ensureDefaultUid();
					getPrivacySetting(null);
					reload();
				}
				if(JSONUtils.isNotEmpty(result)) {
					user.uid = JSONUtils.getLong(result, "uid", -1);
					
					if(user.isLogin && user.uid > 0 && !user.mMessageCentre.getChatClient().isConnected()) {
						user.mMessageCentre.getChatClient().connect();
					}

					user.account = JSONUtils.getString(result, "account", user.account);
					if(user.uid > 0) {
						if (user.isUserChanged()) {
							UserInfoCache.switchUser(getUser().getCurrentUid());
							TempImGroupInfoCache.setCurrentUid(getUser().getCurrentUid());
							ShoppingCartDao.setCurrentUid(getUser().getCurrentUid());
							IndustryUniteCodeStore.setMyUid(getUser().getCurrentUid());
							runOnBackstageThread(new Runnable() {
								@Override
								public void run() {
									ProductIndustryConstantNew.IndustryClickStoreSavaData();
								}
							});
						}
						
						findUserContact(user.uid, new CallbackProxy() {
							@Override
							public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
								if(!((JSONObject)response).isNull("Result") && cacheOptions.stale) {
									JSONObject result = JSONUtils.getJSONObject((JSONObject) response, "Result", null);
									if(JSONUtils.isNotEmpty(result)) {
										JSONObject profileObj = JSONUtils.getJSONObject(result, "Profile", new JSONObject());
										JSONArray experienceArray = JSONUtils.getJSONArray(result, "ExperienceArray", JSONUtils.EMPTY_JSONARRAY);
										JSONArray eductionArray = JSONUtils.getJSONArray(result, "EducationArray", JSONUtils.EMPTY_JSONARRAY);
										JSONArray productList = JSONUtils.getJSONArray(result, "productList", JSONUtils.EMPTY_JSONARRAY);
										JSONArray purchaseList = JSONUtils.getJSONArray(result, "purchaseList", JSONUtils.EMPTY_JSONARRAY);
										user.clearProfile();
										user.updateProfile(result, profileObj, experienceArray, eductionArray, productList, purchaseList);
										user.save();
									}
								}
							}

							@Override
							public void onError(Exception e) {
								LogUtils.printStackTrace(e);
							}
						}, null);
						
						getRoleGroups(null);
					}
				}
				getUser()._readLogoutExitTime = -1l;
				user.save();
			}
			cacheOptions.stale = "success".equalsIgnoreCase(JSONUtils.getString(JSONUtils.getJSONObject(response, "Message", JSONUtils.EMPTY_JSONOBJECT), "Level", ""));
			super.onFinish(response, cacheOptions);
		}
		@Override
		public void onError(Exception error) {
			LogUtils.printStackTrace(error);
			super.onError(error);
		}

		@Override
		public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
			handleLoginResult((JSONObject) response, cacheOptions);
		}
	}
}
