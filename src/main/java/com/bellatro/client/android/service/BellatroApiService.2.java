package com.bellatro.client.android.service;
import android.text.TextUtils;
import cn.jpush.im.android.eventbus.EventBus;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.http.HttpThread;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.entity.constant.AppConfig;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.payloads.CharStringPair;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public final class BellatroApiService extends CachedHttpService implements UserApi {

    /**
     * Both roots are public and mutable. URLs are concatenated on every call, so a reassignment
     * takes effect on the next request.
     */
    public static String baseUrl = "https://api.service.example";
    public static String baseUrl2 = "https://api.service.example";

    /**
     * Written into every URL buildUrl produces. If it is still null, string concatenation sends
     * the literal text "null" as v.
     */
    public static String appVersion;

    /**
     * Process-wide state shared by every service instance. A non-empty followId is appended by
     * buildUrl to most requests.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final class FollowIdHolder {
        public static String followId;

        /**
         * After clearing, buildUrl stops appending followId. An empty string has the same effect.
         */
        public static void clear() {
            followId = null;
        }
    }

    private static final class AudioLevels {
        static float scale;
        static int level;
    }

    private UserImpl user;
    private JSONArray cachedArray = new JSONArray();

    @SuppressWarnings("FieldCanBeLocal")
    private boolean cacheEnabled = false;

    private boolean initialized = false;

    public int primaryValue;
    public int secondaryValue;

    @Override
    public User getUser() {
        return user;
    }

    public String buildUrl(String raw) {
        if (StringUtils.isEmpty(raw)) return raw;

        String ret;
        if (raw.indexOf("?") >= 0) {
            ret = raw + "&v=" + appVersion + "&m=2&appId=" + App20Utils.getCurrentAppId();
        } else {
            ret = raw + "?v=" + appVersion + "&m=2&appId=" + App20Utils.getCurrentAppId();
        }
        if (StringUtils.isNotEmpty(FollowIdHolder.followId)) {
            // followId is left off any URL that contains one of these paths anywhere in the
            // string, query included. Substring matching means a path that merely contains one of
            // these names is excluded too. contacts/download.do is on this list, so
            // fetchBatchFriends never sends followId.
            boolean supported = ret.indexOf("contacts/download.do") == -1 && ret.indexOf("sys/industry.do") == -1 && ret.indexOf("groupChat/groupChat.do") == -1 &&
                    ret.indexOf("multiApp/multiApp.do") == -1 && ret.indexOf("sys/config.do") == -1 && ret.indexOf("sys/log.do") == -1 && ret.indexOf("product/topic.do") == -1 &&
                    ret.indexOf("market/ad.do") == -1 && ret.indexOf("user/getPushKey.do") == -1 && ret.indexOf("sys/sqtMessage.do") == -1 && ret.indexOf("contacts/upload.do") == -1;
            if (supported) {
                ret += "&followId=" + FollowIdHolder.followId;
            }
        }

        return ret;
    }

    /**
     * The one call here that runs its request on the caller's thread and returns the parsed body.
     * It blocks until the response arrives, so it must not be called where blocking is not
     * allowed. array must not be null, since the else branch calls toString on it. The body is
     * decoded as UTF-8 and parsed as a JSON object. A body that is not a JSON object throws to the
     * caller.
     */
    public JSONObject fetchBatchFriends(JSONArray array) throws Exception {
        HttpThread httpThread;
        JSONObject jsonResponse;
        String url = baseUrl2 + "/contacts/download.do?method=batchFriends";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("IDArray", array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) array) : array.toString());
        // This call goes through buildUrl before the request is created. Because of the exclusion
        // list, only the version and app id parameters are added.
        httpThread = createHttpThread(buildUrl(url), HttpMethod.DEFAULT, params, null);
        httpThread.run();
        byte[] byteResponse = httpThread.getResponseBody();
        jsonResponse = NBSJSONObjectInstrumentation.init(new String(byteResponse, "utf-8"));
        return jsonResponse;
    }

    /**
     * 上商城，投放资讯，购买口碑榜
     *
     * @param promoteMoneyAll 总金额
     * @param promoteMoneyMin 最少投放金额
     * @param promoteMoneyMax 最多投放金额
     */
    public void submitPromoteOrder(int productId, double promoteMoneyAll, double promoteMoneyMin, double promoteMoneyMax, int payType, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=submitAndPayOrder2";
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", String.valueOf(productId));
        params.put("promoteMoneyAll", String.valueOf(promoteMoneyAll));
        params.put("promoteMoneyMin", String.valueOf(promoteMoneyMin));
        params.put("promoteMoneyMax", String.valueOf(promoteMoneyMax));
        params.put("payType", String.valueOf(payType));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 更新商品售价
     */
    public void updateSellMoney(int productId, double sellMoney, double sellMoneyDiscount, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=updateSellMoney";
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", String.valueOf(productId));
        params.put("sellMoney", String.valueOf(sellMoney));
        params.put("sellMoneyDiscount", String.valueOf(sellMoneyDiscount));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 提交买家订单并支付
     */
    public void submitBuyerOrder(int payType, double amount, long recepient, String orderArr, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/buyer.do?method=submitAndPayOrder";
        Map<String, String> params = new HashMap<String, String>();
        params.put("payType", String.valueOf(payType));
        params.put("amount", String.valueOf(amount));
        params.put("recepientID", String.valueOf(recepient));
        params.put("orderArr", orderArr);
        params.put("ip", getLocalIpAddress());
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 提交精准推送订单
     */
    public void submitAccPushOrder(int type, int productId, int purchaseId, int payType, int pushSms, int pushEmail, String pushEmailTitle, String pushSmsContent,
                                   String pushSmsUrl, String pushEmailContent, String pushEmailUrl, String pushEmailPicArr,
                                   String industryArr, String identityArr, String provinceArr, int pushUserCount, String pushUserSelected, String pushUserUnselected,
                                   CallbackProxy<ApiResponse> callback) {
        String url = baseUrl2 + "/accPush/accPush.do?method=submitOrder";

        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("type", String.valueOf(type));
        params.put("productId", String.valueOf(productId));
        params.put("purchaseId", String.valueOf(purchaseId));
        params.put("payType", String.valueOf(payType));
        params.put("pushSms", String.valueOf(pushSms));
        params.put("pushEmail", String.valueOf(pushEmail));
        params.put("pushEmailTitle", pushEmailTitle);
        params.put("pushSmsContent", TextUtils.isEmpty(pushSmsContent) ? "" : pushSmsContent.trim());
        params.put("pushSmsUrl", TextUtils.isEmpty(pushSmsUrl) ? "" : pushSmsUrl.trim());
        params.put("pushEmailContent", TextUtils.isEmpty(pushEmailContent) ? "" : pushEmailContent.trim());
        params.put("pushEmailUrl", TextUtils.isEmpty(pushEmailUrl) ? "" : pushEmailUrl.trim());
        params.put("pushEmailPicArr", TextUtils.isEmpty(pushEmailPicArr) ? "" : pushEmailPicArr.trim());
        params.put("industryArr", TextUtils.isEmpty(industryArr) ? "" : industryArr.trim());
        params.put("identityArr", TextUtils.isEmpty(identityArr) ? "" : identityArr.trim());
        params.put("provinceArr", TextUtils.isEmpty(provinceArr) ? "" : provinceArr.trim());
        params.put("pushUserCount", String.valueOf(pushUserCount));
        params.put("pushUserSelected", TextUtils.isEmpty(pushUserSelected) ? "" : pushUserSelected.trim());
        params.put("pushUserUnselected", TextUtils.isEmpty(pushUserUnselected) ? "" : pushUserUnselected.trim());

        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void submitStickNewsOrder(int newsId, int position, int hour, int payType, String personIUCode, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/stickNews/stickNews.do?method=submitOrder";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("newsId", String.valueOf(newsId));
        params.put("position", String.valueOf(position));
        params.put("hour", String.valueOf(hour));
        params.put("payType", String.valueOf(payType));
        // A null personIUCode is sent as an empty value.
        params.put("personIUCode", personIUCode == null ? "" : personIUCode);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 按条件查询会议列表，每页 20 条
     *
     * @param currentPage 页码
     * @param countryId   国家 ID
     */
    public void loadMeetingsForCondition(int currentPage, int countryId, int city, int industry, int date, LoadCallback<JSONObject> callback) {
        // Page size is fixed at 20 in the URL, and typeOf is always "0".
        String url = baseUrl2 + "/meeting/listMeetingForCondition.do?PageNo=" + currentPage + "&PageCount=20";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("typeOf", "0");
        params.put("countryId", String.valueOf(countryId));
        params.put("city", String.valueOf(city));
        params.put("industry", String.valueOf(industry));
        params.put("Date", String.valueOf(date));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }


    /**
     * 获取好友行业资讯.
     *
     * @param nextPageNumber 页码
     * @param newsType       资讯类型
     */
    @SuppressWarnings("UnusedDeclaration")
    public void listFriendIndustryNews(int nextPageNumber, int newsType, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/news/friendInduCast.do?pn=" + nextPageNumber + "&ps=80&personIUCode=" + getUser().personIUCode;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("upIndustry", getUser().upIndustry);
        params.put("downIndustry", getUser().downIndustry);
        params.put("upIdentityType", getUser().upIdentityType);
        params.put("downIdentityType", getUser().downIdentityType);
        params.put("identityType", String.valueOf(getUser().identityType));
        params.put("newsType", String.valueOf(newsType));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * A null industry code is sent as "", otherwise it is trimmed. idCountry travels under the key
     * "type".
     */
    public void listMeetingBuysByIndustry(int page, int pageSize, String industryiucode, int idCountry, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/meeting/meetingNew.do?method=getMeetingBuyListByIndustry&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("industry", industryiucode == null ? "" : industryiucode.trim());
        params.put("type", String.valueOf(idCountry));
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }


    /**
     * 获取好友行业求购资讯
     *
     * @param nextPageNumber 页码
     * @param newsType       资讯类型
     */
    public void listFriendPurchaseNews(int nextPageNumber, int newsType, String personIUCode, LoadCallback<JSONObject> callback) {
        // Page size is fixed at 80. The profile and latest GPS location fields are each sent as ""
        // when empty, so the keys are always present.
        String str = baseUrl2 + "/news/friendPurchaseInduCast.do?pn=" + nextPageNumber + "&ps=80&personIUCode=" + personIUCode;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("newsType", String.valueOf(newsType));
        params.put("profileProvince", StringUtils.isNotEmpty(getUser().province) ? getUser().province : "");
        params.put("profileCity", StringUtils.isNotEmpty(getUser().city) ? getUser().city : "");
        params.put("profilePersonIUCode", StringUtils.isNotEmpty(getUser().personIUCode) ? getUser().personIUCode : "");
        params.put("gpsProvince", StringUtils.isNotEmpty(getUser()._gpsLatestProvince) ? getUser()._gpsLatestProvince : "");
        params.put("gpsCity", StringUtils.isNotEmpty(getUser()._gpsLatestCity) ? getUser()._gpsLatestCity : "");
        processHttpJson(str, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 系统消息
     *
     * @param nextPageNumber 下一页页码
     * @param beginTime      时间标记
     */
    @SuppressWarnings("UnusedDeclaration")
    public void listSysMessages(int nextPageNumber, int pageSize, long beginTime, LoadCallback<JSONObject> callback) {
        String str = baseUrl2 + "/message/sys.do?pageNow=" + nextPageNumber + "&pageCount=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // beginTime is sent as the time mark tMark, alongside the paging values in the URL.
        params.put("tMark", String.valueOf(beginTime));
        processHttpJson(str, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 获取评论列表
     */
    public void listComments(int nextPageNumber, int pageSize, long productId, String type, LoadCallback<JSONObject> callback) {
        String str = baseUrl2 + "/comment/list.do?pn=" + nextPageNumber + "&pCount=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(productId));
        params.put("type", type);

        processHttpJson(str, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * purchaseId and bidId are always sent. Which source flag is used depends only on messageId.
     */
    public void lookPurchaseBidInfo(int bidId, int purchaseId, int messageId, long messageSendTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/purchase.do?method=lookPurchaseBidInfoFromMessage";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        params.put("bidId", String.valueOf(bidId));
        // A positive messageId marks a lookup opened from a message: from=1, sending the message
        // id and send time. Zero or a negative id sends from=2 and neither message field.
        if (messageId > 0) {
            url = url + "&from=1";
            params.put("messageId", String.valueOf(messageId));
            params.put("messageSendTime", String.valueOf(messageSendTime));
        } else {
            url = url + "&from=2";
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }


    /**
     * 评论 <br>
     *
     * @param castId   为 0 或 -1 时不上传
     * @param message  评论内容
     * @param receiver 回复对象UID，为自己时传 0
     */
    public void replyComment(int rid, int castId, String cinfo, String message, long receiver, LoadCallback<JSONObject> callback) {
        String str = baseUrl2 + "/comment/reply.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // Both 0 and -1 mean no castId, and the parameter is omitted rather than sent.
        if (castId != 0 && castId != -1) {
            params.put("castId", String.valueOf(castId));
        }
        params.put("rid", String.valueOf(rid));
        params.put("Cinfo", cinfo);
        params.put("Message", message);
        // Replying to oneself is sent as receiver 0. This reads getUser(), so a user must be set
        // before calling.
        params.put("receiver", String.valueOf(receiver == getUser().uid ? 0L : receiver));

        processHttpJson(str, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }


    /**
     * 砍价报价
     */
    public void deployQuotation(int productId, int bargainId, long bargainer, String price, String amount, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/bargain.do?method=deployQuotation";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("productId", String.valueOf(productId));
        params.put("bargainId", String.valueOf(bargainId));
        params.put("bargainer", String.valueOf(bargainer));
        params.put("price", price);
        params.put("amount", amount);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void spreadSqtNews(int newsId, int industryId, int siteId, String articleDigest, String articleName, String siteName, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/news/sqtSpread.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("newsId", String.valueOf(newsId));
        params.put("industryId", String.valueOf(industryId));
        params.put("siteId", String.valueOf(siteId));
        params.put("articleDigest", articleDigest);
        params.put("articleName", articleName);
        params.put("siteName", siteName);
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);

    }

    /**
     * Paging values go in the URL and groupId in the body.
     */
    public void listGroupMembers(int pageNo, int pageSize, int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=listMember&pageNow=" + pageNo + "&pageCount=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * Desc:评价 <br>
     */
    public void evaluateBid(int purchaseId, int bidId, int evaluate, String evaluateDesc, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/purchase/common.do?method=evaluateBid";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        params.put("bidId", String.valueOf(bidId));
        params.put("evaluate", String.valueOf(evaluate));
        params.put("evaluateDesc", evaluateDesc);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void removeTopicComment(int id, int groupId, int topicId, int type, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/topic.do?method=removeComment";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        params.put("topicId", String.valueOf(topicId));
        params.put("id", String.valueOf(id));
        params.put("rType", String.valueOf(type));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * Requests a static JSON file under baseUrl2, still with session parameters.
     */
    public void loadConfig(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/config.json";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void loadMyShop(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=myShop";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // Wraps the caller's callback so the user's shop income can be cached before the caller is
        // notified.
        processWithCallback(url, HttpMethod.DEFAULT, params, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                if (response.isSuccess()) {
                    // Income fields are updated only on success and before the callback runs, so
                    // the callback already sees the new values. Missing keys store 0.0 and 0.
                    BellatroApiService.this.getUser()._myIncome = JSONUtils.getDouble(response.data, "myIncome", 0.0);
                    BellatroApiService.this.getUser()._myIncomeRank = JSONUtils.getInt(response.data, "myIncomeRank", 0);
                }
                super.onFinish(response, cacheOptions);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) result, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void loadIncomeRank(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=incomeRank";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadMessageCount(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/common.do?method=getMessageCount";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadNewSqtPushCount(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/sys/sqtMessage.do?method=getNewSqtPushCount";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // Wraps the caller's callback so the stored push count and time are refreshed on every
        // response.
        processWithCallback(url, HttpMethod.DEFAULT, params, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                int count = JSONUtils.getInt(response.data, "count", 0);
                long lastTime = JSONUtils.getLong(response.data, "lastTime", 0L);
                // The old values must be read before the setters below overwrite them, or the
                // change check could never fire. The stored info is overwritten even when the
                // response is not a success. Missing keys store 0.
                int oldCount = BellatroApiService.this.getUser().getSqtPushInfo().getCount();
                long oldLastTime = BellatroApiService.this.getUser().getSqtPushInfo().getLastTime();
                BellatroApiService.this.getUser().getSqtPushInfo().setCount(count);
                BellatroApiService.this.getUser().getSqtPushInfo().setLastTime(lastTime);
                // notify listeners only when the stored count or time changed
                if ((oldCount != count || oldLastTime != lastTime)) {
                    EventBus.getDefault().post(new CharStringPair());
                }

                // The change event is posted before the callback is forwarded, so listeners can
                // run before the caller sees the response.
                super.onFinish(response, cacheOptions);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) result, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void loadSellerBasicInfo(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/seller.do?method=getBasicInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadBuyerBasicInfo(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/buyer.do?method=getBasicInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadOrderMessage(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/common.do?method=getMessage";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void checkPayPasswordExists(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/user/wallet.do?method=isExistPayPassWord";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * Requests the same endpoint and parameters as loadRecepients.
     */
    public void loadRecepientList(LoadCallback<ApiResponse> callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = baseUrl2 + "/user/recepient.do?method=getRecepientList";
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadUploadToken(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/common/getUpToken";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadRecepients(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/user/recepient.do?method=getRecepientList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadStickNewsStatus(int newsId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/stickNews/stickNews.do?method=getStatus";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(newsId));
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadCancelReasons(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/buyer.do?method=getCancelReasonList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadHotSearchTags(int count, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/searchNew.do?method=getHotSearchAllTagList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("count", String.valueOf(count));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void loadBalance(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/user/wallet.do?method=getBalance";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // Wraps the caller's callback so the global withdrawal fee settings are refreshed from the
        // balance response.
        processWithCallback(url, HttpMethod.DEFAULT, params, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                // Unlike loadMyShop, the callback is forwarded first. It therefore still sees the
                // previous withdrawFee and withdrawFeeTip. On success the globals are updated
                // afterwards. A missing key keeps the current value, and the tip is trimmed.
                super.onFinish(response, cacheOptions);
                if (response.isSuccess()) {
                    AppConfig.withdrawFee = JSONUtils.getDouble(response.data, "withdrawFee", AppConfig.withdrawFee);
                    AppConfig.withdrawFeeTip = JSONUtils.getString(response.data, "withdrawFeeTip", AppConfig.withdrawFeeTip).trim();
                }
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) result, cacheOptions);
            }
        }.setCallback(callback));
    }
}
