package com.bellatro.client.android.service;

import android.os.Process;
import android.util.Base64;

import com.quadavik.db.IndustryUniteCodeStore;
import com.quadavik.db.LocalContact2;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.http.HttpThread;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务接口实现
 */
public final class ApiService extends CachedHttpService implements UserApi {

    public static String sharedValue;
    public static String baseUrl = "http://api.service.example";
    public static String baseUrl2 = "http://api.service.example";

    private boolean contactsLoaded = false;
    private boolean initialized = false;

    private UserImpl user;

    public int pageSize;
    public int pageIndex;

    private static final class NumberHolder {
        static float floatValue;
        static int intValue;
    }

    public static final class StringHolder {
        public static String value;

        public static void clear() {
            value = null;
        }
    }
    
	public void applyForCard(JSONObject cardInfo, byte[] image, LoadCallback<JSONObject> callback) {
		String url = baseUrl2 + "/card/events.do?method=apply";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("cardInfo", cardInfo.toString());
		if (image != null) {
			String encodedImage = Base64.encodeToString(image,
					Base64.DEFAULT);
			params.put("image", encodedImage);
		}
		processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}
    
	private JSONArray cachedArray = new JSONArray();
	private boolean cacheEnabled = false;

    public void uploadAllContacts(final boolean reset, final LoadCallback<JSONArray> callback) {
        if (getUser().isLogin && getUser().uid >= 0 && !cacheEnabled) {
        	cacheEnabled = true;
	        runOnBackstageThread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                    if (callback != null)
                    	callback.onStart();

                    LogUtils.println("doUploadAllContacts...");
	                final long uid = getUser().uid;
	                String url = baseUrl2 + "/contacts/upload.do";
	                if (reset)
	                	cachedArray = new JSONArray();
	                final JSONArray remoteContacts = loadLocalContacts(callback);
	                if (callback != null)
	                	callback.onProgress(0, remoteContacts.length());
	                try {
	                    // 没联系人就不用再继续了
	                    if (remoteContacts.length() <= 0)
	                        return;

	                    HttpThread httpThread;
	                    int total = remoteContacts.length();
	                    List<JSONObject> list = new ArrayList<JSONObject>();
	                    for (int i = 0; i < total; i++) {
	                    	if (callback != null)
	                    		callback.onProgress(i, remoteContacts.length());
	                        JSONObject jsonObject = remoteContacts.getJSONObject(i);
	                        jsonObject.put("UID", getUser().uid);
	                        // 如果本地还不存在才加入到当前的分块
	                        
	                        if (!jsonObject.isNull("clientId")
	                        		&& !jsonObject.isNull("UID")
	                                && LocalContact2.findByClientIdAndUid(jsonObject.getString("clientId"), jsonObject.getLong("UID")) == null) {
	                            list.add(jsonObject);
	                        }
	                        if (list.size() == 10 || (i == total - 1 && !list.isEmpty())) {
	                            JSONArray subArray = new JSONArray();
	                            ArrayList<JSONObject> listToRecursive = new ArrayList<JSONObject>();
	                            for (JSONObject jsonObjectTemp : list) {
	                                subArray.put(jsonObjectTemp);
	                                listToRecursive.add(jsonObjectTemp);
	                            }
	                            list.clear();
	                            Map<String, String> params = new HashMap<String, String>();
	                            params.put("_SNID", getUser().snid);
		                        params.put("_ActF", getUser().actf);
	                            params.put("UID", String.valueOf(uid));
	                            LogUtils.i("分块上传的联系人", subArray.toString(4));
	                            params.put("ContactArray", subArray.toString());
	                            url = buildUrl(url);
	                            httpThread = createHttpThread(url, HttpMethod.POST, params, new CallbackProxy());
	                            httpThread.run();
	                            byte[] responseBody = httpThread.getResponseBody();
	                            if (responseBody != null)
		                            try {
	                                	JSONObject jsonResult = new JSONObject(new String(responseBody, "utf-8"));
	                                    LogUtils.i("响应的结果", jsonResult.toString(4));
	                                    JSONArray jsonArrayResult = jsonResult.getJSONObject("Result").getJSONArray("Array");
	                                    int arrayResultLength = jsonArrayResult.length();
	                                    for (int j = 0; j < arrayResultLength; j++) {
	                                    	JSONObject jsonObjectRow = jsonArrayResult.getJSONObject(j);
	                                    	String clientId;
	                                    	if (jsonObjectRow.isNull("clientId"))
	                                    		clientId = null;
	                                    	else
	                                    		clientId = jsonObjectRow.getString("clientId");
	                                        long serverId = -1;
	                                        int isContacts = -1;
	                                        if (!jsonObjectRow.isNull("error")) {
	                                        	Object errorDic = jsonObjectRow.get("error");
	                                        	if (errorDic instanceof JSONObject) {
	                                        		JSONObject jsonError = jsonObjectRow.getJSONObject("error");
		                                            if (jsonError.isNull("existId"))
		                                            	serverId = -1;
		                                            else
		                                            	serverId = jsonError.getLong("existId");
		                                            
		                                            if (jsonError.isNull("isContacts"))
		                                            	isContacts = -1;
		                                            else
		                                            	isContacts = jsonError.getInt("isContacts");
	                                        	}
	                                            
	                                        }
	                                        else {
	                                            if (jsonObjectRow.isNull("serverId"))
	                                            	serverId = -1;
	                                            else
	                                            	serverId = jsonObjectRow.getInt("serverId");
	                                            
	                                            if (jsonObjectRow.isNull("isContacts"))
	                                            	isContacts = -1;
	                                            else
	                                            	isContacts = jsonObjectRow.getInt("isContacts");
	                                        }
	                                        if (clientId != null && serverId > 0) {
	                                            LocalContact2 localUserServer = new LocalContact2();
	                                            localUserServer.clientId = clientId;
	                                            localUserServer.serverId = serverId;
	                                            localUserServer.isContacts = isContacts;
	                                            localUserServer.uid = uid;
	                                            int matchPosInResults = -1;
	                                            String matchChineseName = null;
	                                            String matchMobilePhone = null;
	                                            for (int k = 0; k < listToRecursive.size(); k++) {
	                                            	JSONObject jsonObjectRowTemp = listToRecursive.get(k);
	                                            	if (!jsonObjectRowTemp.isNull("clientId") && 
	                                            			jsonObjectRowTemp.getString("clientId").equals(clientId)) {
	                                            		matchChineseName = jsonObjectRowTemp.getString("chineseName");
	                                            		matchMobilePhone = jsonObjectRowTemp.getString("MobilePhone");
	                                            		matchPosInResults = k;
	                                            		break;
	                                            	}
	                                            }
	                                            localUserServer.chineseName = matchChineseName;
	                                            localUserServer.mobilePhone = matchMobilePhone;
	                                            if (localUserServer.chineseName == null)
	                                            	localUserServer.chineseName = "";
	                                            if (localUserServer.mobilePhone == null)
	                                            	localUserServer.mobilePhone = "";
	                                            if (matchPosInResults >= 0) {
	                                            	listToRecursive.remove(matchPosInResults);
	                                            }
	                                            // 保存到本地
	                                            localUserServer.saveIfAbsent();
	                                        }
	                                    }
	                                    for (JSONObject jsonObjectRow : listToRecursive) {
	                                        // 结果中没有匹配到的联系人也保存一条，表明已经上传过了
	                                        LocalContact2 localUserServer = new LocalContact2();
	                                        localUserServer.clientId = jsonObjectRow.getString("clientId");
	                                        localUserServer.uid = uid;
	                                        localUserServer.serverId = -1;
	                                        localUserServer.isContacts = -1;
	                                        localUserServer.chineseName = "";
	                                        localUserServer.saveIfAbsent();
	                                    }
	                                } catch (Exception e) {
	                                	// 该分块的响应无法处理，继续下一个分块
									}
	                        }
	                    }
	                }
	                catch (Exception e) {
	                	LogUtils.printStackTrace(e);
	                	if (callback != null)
	                		callback.onError(e);
	                }
	                finally {
	                	cacheEnabled = false;
	                	contactsLoaded = true;
	                    if (callback != null)
	                    	try {
		                    	callback.onFinish(remoteContacts, LoadCallback.CacheOptions.EMPTY);
	                    	}
	                    	catch (Exception e) {
	                    		callback.onError(e);
							}
	                    
	                	if (callback != null)
	                		callback.onComplete();
	                }
                }
            });
        }
    }

    
    public void deleteOrders(boolean isBuy, String orderId, LoadCallback<ApiResponse> callback) {
        String url;
        if (isBuy)
            url = baseUrl2 + "/order/buyer.do?method=deleteOrdersByBuyer";
        else
            url = baseUrl2 + "/order/seller.do?method=deleteOrdersBySeller";
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderId);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void savePrivacySetting(boolean allowShowBizCardA, boolean allowShowBizCardB, boolean allowShowBizCardC, boolean allowShowBizCardD,
                                   boolean allowShowMobilePhone, boolean allowShowLandline, boolean allowShowQQ, boolean allowShowWx, LoadCallback<JSONObject> callback) {
        final Integer value = Integer.valueOf(
                String.valueOf(allowShowWx ? 1 : 0) + String.valueOf(allowShowBizCardB ? 1 : 0) + String.valueOf(allowShowBizCardA ? 1 : 0) +
                        String.valueOf(allowShowBizCardC ? 1 : 0) + String.valueOf(allowShowBizCardD ? 1 : 0) + String.valueOf(allowShowMobilePhone ? 0 : 1) +
                        String.valueOf(allowShowLandline ? 0 : 1) + String.valueOf(allowShowQQ ? 0 : 1),
                2);
        String url = baseUrl2 + "/user/privacySetting.do?method=save";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("value", value.toString());
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new CallbackProxy<JSONObject>() {
            @Override
            public void onFinish(JSONObject jsonObject, LoadCallback.CacheOptions cacheOptions) throws Exception {
                if (JSONUtils.getInt(JSONUtils.getJSONObject(jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT), "back", -1) > 0) {
                    user.privateSettingValue = value;
                    user.saveUser();
                }
                super.onFinish(jsonObject, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void uploadUserImage(byte[] imageBytes, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/uploadUserImage.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Format", "jpg");
        params.put("File", new String(Base64.encode(imageBytes, Base64.DEFAULT)));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void listFirstRecommendGroups(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=getFirstRecommendGroupList";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void getTopicCountByProductIndustry(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/topicNew.do?method=getTopicCountGroupByProductIndustry";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse apiResponse, LoadCallback.CacheOptions cacheOptions) throws Exception {
                if (apiResponse.isSuccess() && JSONUtils.isNotEmpty(apiResponse.resultArray)) {
                    int size = apiResponse.resultArray.length();
                    JSONObject object;
                    int totalCount = 0;
                    boolean isAt0 = false;
                    for (int i = 0; i < size; i++) {
                        object = apiResponse.resultArray.optJSONObject(i);
                        int count = JSONUtils.getInt(object, "count", 0);
                        String productIndustry = JSONUtils.getString(object, "productIndustry", "").trim();
                        if ("0".equals(productIndustry)) {
                            for (IndustryUniteCodeNew iucn : ProductIndustryConstantNew.getFirstIndustryCollection()) {
                                iucn.specialTopicCount += count;
                            }
                            totalCount = count;
                            isAt0 = true;
                        } else if (StringUtils.isNotEmpty(productIndustry) && count > 0) {
                            IndustryUniteCodeNew industryUniteCodeNew = ProductIndustryConstantNew.getIndustryUniteCode(productIndustry);
                            if (industryUniteCodeNew != null && industryUniteCodeNew.iuCode.equals(productIndustry)) {
                                if (isAt0)
                                    industryUniteCodeNew.specialTopicCount = count + totalCount;
                                else
                                    industryUniteCodeNew.specialTopicCount = count;
                                industryUniteCodeNew._flag_temp_sort_for_special_topic = i;
                            }
                        }
                    }
                    for (IndustryUniteCodeNew iucn : ProductIndustryConstantNew.getFirstIndustryCollection()) {
                        IndustryUniteCodeStore.saveCode(iucn);
                    }
                }
                super.onFinish(apiResponse, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void getMeetingCountByIndustry(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/meeting/meetingNew.do?method=getMeetingCountGroupByIndustry";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse apiResponse, LoadCallback.CacheOptions cacheOptions) throws Exception {
                ArrayList<IndustryUniteCode> industryUniteCodeNewList = new ArrayList<IndustryUniteCode>(UserIndustryConstant.getFirstIndustryCollection());
                if (apiResponse.isSuccess()) {
                    for (IndustryUniteCode iuc : industryUniteCodeNewList) {
                        if (iuc != null) {
                            iuc.industryRelatedMeetingCount = 0;
                        }
                    }
                    if (JSONUtils.isNotEmpty(apiResponse.resultArray)) {
                        int size = apiResponse.resultArray.length();
                        JSONObject object;
                        for (int i = 0; i < size; i++) {
                            object = apiResponse.resultArray.optJSONObject(i);
                            if (JSONUtils.isNotEmpty(object)) {
                                int count = JSONUtils.getInt(object, "count", 0);
                                String industry = JSONUtils.getString(object, "industry", "").trim();
                                if (StringUtils.isNotEmpty(industry) && count > 0) {
                                    for (IndustryUniteCode iuc : industryUniteCodeNewList) {
                                        if (iuc != null && iuc.iuCode.equals(industry)) {
                                            iuc.industryRelatedMeetingCount = count;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                super.onFinish(apiResponse, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void listStickNewsOrders(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/stickNews/stickNews.do?method=getOrderList";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void listOrders(int type, int orderStatus, int pageIndex, int pageSize, LoadCallback<ApiResponse> callback) {
        String url;
        if (type == 0)
            url = baseUrl2 + "/order/buyer.do?method=getBuyerOrders&page=" + pageIndex + "&pageSize=" + pageSize;
        else
            url = baseUrl2 + "/order/seller.do?method=getSellerOrderList&page=" + pageIndex + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", String.valueOf(orderStatus));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }
    
	public void listGroupEvents(int pageNow, int pageCount, int groupUrlId, LoadCallback<JSONObject> callback) {
    	final String url = baseUrl2 + "/group/events.do?method=list&pageNow="+pageNow+"&pageCount="+pageCount;
    	final Map<String, String> params = new HashMap<String, String>();
    	appendSessionParams(params);
		params.put("groupId", String.valueOf(groupUrlId));
		processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

    public void listProducts(int pageSize, int pageNo, long latestTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/listAll.do?pn=" + pageNo + "&ps=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        if (latestTime > 0) {
            // 增量更新相关参数
            params.put("latestTime", String.valueOf(latestTime));
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void listCheckinUsers(int pageNo, int id, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/meeting/listCheckinUsers.do?PageNo=" + pageNo + "&PageCount=" + 20;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(id));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void evaluatePurchase(int purId, int evaluate, String evaluateDesc, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/purchase/common.do?method=evaluatePur";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("bidId", String.valueOf(purId));
        params.put("evaluate", String.valueOf(evaluate));
        params.put("evaluateDesc", evaluateDesc);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void listCommonFriends(int pageNo, long friendUid, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/contacts/download.do?method=commonFriends&pn=" + pageNo + "&ps=" + 20;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("friendUid", String.valueOf(friendUid));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }
    
	public void listHotMeetings(int pageNo, LoadCallback<JSONObject> callback)
	{
    	String url = baseUrl2 + "/meeting/hotMeeting.do?PageNo=" + pageNo + "&PageCount=" + 20;
    	HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
    	processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

    public void loadIndustryNews(int pageNo, String industryId, int type, LoadCallback<JSONObject> callback) {
        String url = "http://news.service.example/sqt/industry/loadNewsByRmtIndustry.do?pn=" + pageNo + "&ps=" + 20;
        if (getUser().isLoggedIn())
            url += "&clickUid=" + getUser().getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("rmtInId", industryId);
        params.put("type", String.valueOf(type));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
	 * 查询会议
	 * @param pageNo 页码
	 * @param keywords 关键字
	 */
	public void listMeetings(int pageNo, String keywords, LoadCallback<JSONObject> callback)
	{
		// 用meetingCore过滤模式
		String url = baseUrl2 + "/meeting/listMeettingCore.do?PageNo=" + pageNo + "&PageCount=" + 20;
		Map<String, String> params = new HashMap<String, String>();
		params.put("industry", "0");
		params.put("countryId", "1");
		params.put("city", "0");
		params.put("typeOf","0");
		params.put("dateType", "0");
		params.put("keywords", keywords);
		params.put("orderFiledType", "2");
		params.put("orderType", "1");
		processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}
	
    public void uploadSocialToken(int type, String token, String tokenSecret, String other, LoadCallback<JSONObject> callback) {
	    if (getUser().uid > 0 && getUser().isLogin) {
	        String url = baseUrl2 + "/user/socialToken.do?method=upload";
	        Map<String, String> params = new HashMap<String, String>();
	        params.put("_SNID", getUser().snid);
	        params.put("_ActF", getUser().actf);
	        params.put("type", String.valueOf(type));
	        params.put("token", token);
	        params.put("tokenSecret", tokenSecret);
	        params.put("other", other);
	        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	    }
    }

    public void listIndustryRecommendations(int pageNo, String personIUCode, String upIndustry, String upIdentityType, String downIndustry, String downIdentityType, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/InduRecommendNew.do?method=recommendList&personIUCode=" + personIUCode + "&page=" + pageNo + "&pageSize=" + 20;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("upIndustry", upIndustry);
        params.put("upIdentityType", upIdentityType);
        params.put("downIndustry", downIndustry);
        params.put("downIdentityType", downIdentityType);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }
}
