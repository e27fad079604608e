package com.bellatro.client.android.service;
import android.util.Base64;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.bean.AddressModel;
import com.bellatro.client.android.entity.constant.SearchListResultBackStatisticsBean;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public final class BellatroApiService extends CachedHttpService implements UserApi {
    private static final String API_HOST = "api.service.example";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_AUTH_CODE = "authCode";
    private static final String KEY_DINFO = "dinfo";
    private static final String KEY_EDU = "educationAddArray";
    private static final String KEY_EDU_DELETE = "educationDeleteArray";
    private static final String KEY_EDU_UPDATE = "educationUpdateArray";
    private static final String KEY_GROUP_INFO = "groupInfo";
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_NEW_PASSWORD = "npw";
    private static final String KEY_OLD_PASSWORD = "opw";
    private static final String KEY_PASSWORD = "pswd";
    private static final String KEY_PERSONIUCODE = "personIUCode";
    private static final String KEY_PRODUCT_LIST = "productList";
    private static final String KEY_RINFO = "rinfo";
    private static final String KEY_SINFO = "sinfo";
    private static final String KEY_UID = "UID";
    private static final String KEY_USERINFO = "userInfo";
    private static final String KEY_VERIFY_CODE = "verifyCode";
    private static final String METHOD_ALL = "all";
    private static final String METHOD_APPLY_MEMBERSHIP = "applyMembership";
    private static final String METHOD_BATCH = "batch";
    private static final String METHOD_FROM_LINKED_IN = "fromLinkedIn";
    private static final String METHOD_FROM_SINA = "fromSina";
    private static final String METHOD_GET_GROUP_USER_LIST = "getGroupUserList";
    private static final String METHOD_PAGE_SIZE = "&pageSize=";
    private static final String METHOD_POTENTIAL_BUYER = "potentialBuyer";
    private static final String METHOD_REFRESH = "refresh";
    private static final String METHOD_REMOVE_LIST = "removeList";
    private static final String METHOD_SUPPLY = "supply";
    private static final String METHOD_UPDATE = "update";
    private static final String PARAM_DOWN_IDENTITY_TYPE = "downIdentityType";
    private static final String PARAM_ID = "id";
    private static final String PATH_CARDS = "/ocr/downloadCards.do";
    private static final String PATH_COMPANY_UPDATE_LOGO = "/company/uploadLogo.do";
    private static final String PATH_GROUP_BASIC_INFO = "/group/basicInfo.do";
    private static final String PATH_GROUP_CHAT = "/groupChat/groupChat.do";
    private static final String PATH_GROUP_MEMBER = "/group/member.do";
    private static final String PATH_INDUSTRY_RECOMMEND = "/user/InduRecommend.do";
    private static final String PATH_LOG = "/sys/log.do";
    private static final String PATH_LOGISTICS = "/order/seller.do";
    private static final String PATH_NEWS_SIGNATURE = "/news/signature.do";
    private static final String PATH_PROMOTE_PRODUCT = "/product/promoteProductNew.do";
    private static final String PATH_RECIPIENT = "/user/recepient.do";
    private static final String PATH_REGISTER = "/user/signUp.do";
    private static final String PATH_SDR_INFO = "/user/updateSDRInfo.do";
    private static final String PATH_SEARCH = "/user/searchNew.do";
    private static final String PATH_SEARCH_INFO = "/contacts/findUserContact.do";
    private static final String PATH_SIGN_IN_THIRD_PART = "/user/signInByThirdPart.do";
    private static final String PATH_USER_RECOMMEND = "/user/recommendSDR.do";
    private static final String PATH_USER_UPDATE_PASSWORD = "/user/updatePassword.do";
    private static final String PATH_USER_UPDATE_USER_EDUCATION = "/user/updateUserEducation.do";
    private static final String PATH_USER_UPDATE_USER_PROFILE = "/user/updateUserProfile.do";
    private static final String URL_HTTP_PREFIX = "http://";
    public static String baseUrl;
    public static String baseUrl2;
    private JSONArray cachedArray = new JSONArray();
    private boolean initialized = false;
    public int pageSize;

    private static final class AudioLevels {
        static float scale;
        static int level;
    }

    public static final class FollowIdHolder {
        public static String followId;

        public static void clear() {
            followId = null;
        }
    }

    static {
        baseUrl = URL_HTTP_PREFIX + API_HOST;
        baseUrl2 = URL_HTTP_PREFIX + API_HOST;
    }

    /**
     * 更新物流
     */
    public void updateOrderLogistics(int orderId, String logistics, JSONArray imgUrls, LoadCallback<ApiResponse> loadCallback) {
        String url = baseUrl2 + PATH_LOGISTICS + "?method=updateOrderLogistics";
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(orderId));
        params.put("deliveryNo", logistics);
        if (JSONUtils.isNotEmpty(imgUrls)) {
            params.put("voucherPics", NBSJSONArrayInstrumentation.toString(imgUrls));
        }
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, loadCallback);
    }

    /**
     * 批量删除成员
     */
    public void removeGroupMembers(int groupID, JSONArray array, LoadCallback<JSONObject> loadCallback) {
        String url = baseUrl2 + PATH_GROUP_MEMBER + "?method=" + METHOD_REMOVE_LIST;
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupID));
        params.put("IDArray", NBSJSONArrayInstrumentation.toString(array));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, loadCallback);
    }

    public void uploadCompanyLogo(int companyId, byte[] logo, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + PATH_COMPANY_UPDATE_LOGO;
        final Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("format", "jpg");
        params.put("companyId", String.valueOf(companyId));
        if (logo != null && logo.length > 0) {
            try {
                params.put("file", new String(Base64.encode(logo, Base64.DEFAULT), "utf-8"));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, loadCallback);
    }

    /**
     * 获取群成员列表
     */
    public void getGroupUserList(long groupID, int pageNumber, int pageSize, LoadCallback<ApiResponse> apiCallback) {
        String url = baseUrl2 + PATH_GROUP_CHAT + "?method=" + METHOD_GET_GROUP_USER_LIST + "&page="
                + pageNumber + METHOD_PAGE_SIZE + pageSize;
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupID));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, apiCallback);
    }

    /**
     * 新动态
     */
    public void getNewsSignatures(long UID, int pageNumber, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_NEWS_SIGNATURE + "?pn=" + pageNumber + "&ps=20";
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("friendUid", String.valueOf(UID));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 申请加入群
     */
    public void applyGroupMembership(long uid, long groupID, LoadCallback<ApiResponse> loadCallback) {
        String url = baseUrl2 + PATH_GROUP_CHAT + "?method=" + METHOD_APPLY_MEMBERSHIP;
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupID));
        params.put("fromUid", String.valueOf(uid == -1L ? 0L : uid));
        String userName = StringUtils.isNotEmpty(getUser().chineseName) ? getUser().chineseName : "";
        params.put("userName", userName);
        String companyName = StringUtils.isNotEmpty(getUser().company) ? getUser().company : "";
        params.put("companyName", companyName);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, loadCallback);
    }

    public void signInWithSina(long id, final LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_SIGN_IN_THIRD_PART + "?method=" + METHOD_FROM_SINA;
        Map<String, String> params = new HashMap<String, String>();
        params.put("sinaId", Base64.encodeToString(String.valueOf(id).getBytes(),
                Base64.DEFAULT).trim());
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new LoginCallback().setCallback(callback));
    }

    public void findUserContact2(long id, LoadCallback<JSONObject> callback,
                                 SearchListResultBackStatisticsBean statisticsBean) {
        String url = baseUrl2 + PATH_SEARCH_INFO;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put(PARAM_ID, String.valueOf(id));
        params.put("isContacts", "1");
        SearchListResultBackStatisticsBean.addStatisticsParam(params, statisticsBean);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void sendLogMessage(long receiveUid, String message, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_LOG + "?method=msg";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("recieveUid", String.valueOf(receiveUid));
        params.put("msg", message);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void updateRecipient(AddressModel address, final LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + PATH_RECIPIENT + "?method=updateRecepient";
        Map params = new HashMap<>();
        params.put("recepientID", address.getRecipientId() + "");
        params.put("name", address.getName());
        params.put("mobile", address.getMobile() + "");
        params.put("areaID", address.getAreaId() + "");
        params.put("detail", address.getDetail());
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void loadShopProducts(final LoadCallback<JSONObject> callback) {
        getShopList(getUser().uid, new CallbackProxy() {
            public void onShopProductsLoaded(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
                JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
                JSONArray products = JSONUtils.getJSONArray(result, KEY_PRODUCT_LIST, JSONUtils.EMPTY_JSONARRAY);
                BellatroApiService.this.getUser().shopProductList = NBSJSONArrayInstrumentation.toString(products);
                BellatroApiService.this.getUser().save();
                super.onFinish(data, options);
            }

            @Override
            public void onFinish(Object data, LoadCallback.CacheOptions options) throws Exception {
                onShopProductsLoaded((JSONObject) data, options);
            }

        }.setCallback(callback));
    }

    public void recommendSupply(LoadCallback<JSONObject> callback, int ic2s) {
        String url = baseUrl2 + PATH_USER_RECOMMEND + "?method=" + METHOD_SUPPLY;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("recType", ic2s + "");
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void loadIndustryRecommend(String industryCode, int pageNumber, int pageSize, int from,
                                      LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_INDUSTRY_RECOMMEND + "?PageNo=" + pageNumber + "&PageSize="
                + pageSize + "&from=" + from;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("ICode", industryCode);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void searchPotentialBuyers(String keyword, int pageNumber,
                                      LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_SEARCH + "?method=" + METHOD_POTENTIAL_BUYER + "&"
                + KEY_PERSONIUCODE + "=" + getUser().personIUCode + "&pageNumber=" + pageNumber
                + "&pageSize=" + 20;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("uid", String.valueOf(getUser().uid));
        params.put(KEY_KEYWORD, keyword);
        params.put(PARAM_DOWN_IDENTITY_TYPE, getUser().downIdentityType);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void signInWithLinkedIn(String code, final LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_SIGN_IN_THIRD_PART + "?method=" + METHOD_FROM_LINKED_IN;
        Map<String, String> params = new HashMap<String, String>();
        params.put("linkedInId", Base64.encodeToString(code.getBytes(), Base64.DEFAULT).trim());
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new LoginCallback().setCallback(callback));
    }

    public void updatePassword(String oldPW, String newPW, final LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_USER_UPDATE_PASSWORD;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put(KEY_OLD_PASSWORD, oldPW);
        params.put(KEY_NEW_PASSWORD, newPW);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void updateSdrInfo(String sinfo, String dinfo, String rinfo, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_SDR_INFO + "?method=" + METHOD_REFRESH + "&"
                + KEY_PERSONIUCODE + "=" + getUser().personIUCode;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("city", getUser().city);
        params.put(KEY_SINFO, StringUtils.isNotEmpty(sinfo) ? sinfo : "");
        params.put(KEY_DINFO, StringUtils.isNotEmpty(dinfo) ? dinfo : "");
        params.put(KEY_RINFO, StringUtils.isNotEmpty(rinfo) ? rinfo : "");
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void registerStep2(String account, String chineseName, String verifyCode, String pswd,
                              LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_REGISTER + "?method=regStep2ndNew";
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_ACCOUNT, account);
        params.put("chineseName", chineseName);
        params.put(KEY_VERIFY_CODE, verifyCode);
        params.put(KEY_PASSWORD, pswd);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 检查零钱包余额是否充足
     */
    public void checkPromoteMoney(List<Integer> productID, final LoadCallback<ApiResponse> apiCallback) {
        String url = baseUrl2 + PATH_PROMOTE_PRODUCT + "?method=checkPromoteMoney";
        Map<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        for (Integer proID : productID) {
            builder.append(proID.intValue()).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        params.put("ids", builder.toString());
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, apiCallback);
    }

    public void downloadCards(JSONArray array, final LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_CARDS + "?PageNo=1&PageCount=" + Integer.MAX_VALUE;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        if (JSONUtils.isNotEmpty(array)) {
            params.put("method", METHOD_BATCH);
            params.put("IDArray", NBSJSONArrayInstrumentation.toString(array));
        } else {
            params.put("method", METHOD_ALL);
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void updateUserEducation(JSONArray addArray, JSONArray updateArray, JSONArray deleteArray,
                                    LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_USER_UPDATE_USER_EDUCATION;
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put(KEY_UID, String.valueOf(getUser().uid));
        params.put(KEY_EDU, NBSJSONArrayInstrumentation.toString(addArray));
        params.put(KEY_EDU_UPDATE, NBSJSONArrayInstrumentation.toString(updateArray));
        params.put(KEY_EDU_DELETE, NBSJSONArrayInstrumentation.toString(deleteArray));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 群信息更新
     */
    public void updateGroupInfo(JSONObject groupInfo, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_GROUP_BASIC_INFO + "?method=" + METHOD_UPDATE;
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put(KEY_GROUP_INFO, NBSJSONObjectInstrumentation.toString(groupInfo));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 更新用户信息
     */
    public void updateUserProfile(boolean changeV, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_USER_UPDATE_USER_PROFILE;
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put(KEY_UID, String.valueOf(getUser().uid));
        JSONObject userInfo = getUser().toUserInfoJson();
        params.put(KEY_USERINFO, NBSJSONObjectInstrumentation.toString(userInfo));
        params.put("changeV", changeV ? "1" : "0");
        params.put(KEY_AUTH_CODE, String.valueOf(getUser().authCode));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

}
