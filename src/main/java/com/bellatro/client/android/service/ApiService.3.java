package com.bellatro.client.android.service;
import android.util.Base64;

import cn.jpush.im.android.api.JMessageClient;
import com.quadavik.MessageCentreService;
import com.bellatro.android.http.HttpHeader;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.http.HttpThread;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.cache.JsonCacheHelper;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public final class ApiService extends CachedHttpService implements UserApi {
    public static String appVersion;

    private boolean cacheEnabled = false;

    public boolean isDataLoaded() {
        return cacheEnabled;
    }

    private boolean contactsLoaded = false;

    public boolean isContactsLoaded() {
        return contactsLoaded;
    }

    public static String baseUrl = "http://api.service.example";
    public static String baseUrl2 = "http://api.service.example";

    private static ApiService instance;

    public boolean online = true;

    public int pageSize;

    private UserImpl user;

    private JSONArray cachedArray = new JSONArray();

    /**
     * 重新加载。
     */
    public void reload() {
        syncSocialTokens(null);
    }

    public void joinMember(int msId, int userType, int payType, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/member/joinMember.do?method=join";
        Map<String, String> params = new HashMap<String, String>();
        params.put("useNewWXPay", String.valueOf(1));
        params.put("msID", String.valueOf(msId));
        params.put("id", String.valueOf(userType));

        switch (payType) {
            case 1:
                params.put("payType", "0");
                break;

            case 2:
                params.put("payType", "1");

                break;
            default:

                return;
        }

        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void getOrderDetail(String type, String orderId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/common.do?method=getOrderDetail";
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderId);
        params.put("flag", type);
        appendSessionParams(params);

        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void joinMemberById(int userId, int iD, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/member/joinMember.do?method=join";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(userId));
        params.put("payType", String.valueOf(iD));
        params.put("useNewWXPay", String.valueOf(1));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST,
                params, callback);
    }

    public void getHotGroupList(final int page, final int pageSize, final int type, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=getHotGroupList&" + "page="
                + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, new CallbackProxy() {
            public void handleResult(ApiResponse entity, LoadCallback.CacheOptions cacheOpt) throws Exception {
                super.onFinish(entity, cacheOpt);
                if (page == 1 && type == 0) {
                    new JsonCacheHelper(context).saveHotGroups(entity.data);
                }
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOpt) throws Exception {
                handleResult((ApiResponse) result, cacheOpt);
            }
        }.setCallback(callback));
    }

    public void promoteProduct(int productId, String uids, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/promoteProduct.do?method=promoteProduct";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("uid", String.valueOf(getUser().uid));
        params.put("productId", String.valueOf(productId));
        params.put("uids", uids);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getProductViewers(int productId, int page, int pageSize, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=viewerList&" + "page="
                + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", String.valueOf(productId));
        appendSessionParams(params);

        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void getVisitorList(int pn, int ps, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/visitor.do?" + "PN=" + pn + "&PS=" + ps;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getGroupActivityList(long groupId, int type, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupActivity.do?method=getActivityList";
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        params.put("status", String.valueOf(type));
        appendSessionParams(params);

        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void getGroupBasicInfo(int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/basicInfo.do?method=groupPage";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取用户所在圈子的所有角色
     *
     * @param callback
     */
    public void getRoleGroups(final LoadCallback<JSONObject> callback) {
        getGroupRoles(0, new CallbackProxy() {

            public void handleResult(JSONObject entity, LoadCallback.CacheOptions cacheOpt) throws Exception {
                JSONObject result = JSONUtils.getJSONObject(entity, "Result", (JSONObject) null);
                JSONArray rolesArray = JSONUtils.getJSONArray(result, "role",
                        (JSONArray) null);
                if (JSONUtils.isNotEmpty(rolesArray)) {
                    int length = rolesArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject role = rolesArray.optJSONObject(i);
                        if (JSONUtils.isNotEmpty(role)) {
                            long uid = JSONUtils.getLong(role, "UID", 0L);
                            int groupId = JSONUtils.getInt(role, "groupId", 0);
                            int roleGroup = JSONUtils.getInt(role, "role", 0);
                            if (uid == getUser().uid && groupId != 0 && roleGroup != 0) {
                                getUser().getGroupInterface().putRole(groupId, roleGroup);
                            }
                        }
                    }
                }

                super.onFinish(entity, cacheOpt);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOpt) throws Exception {
                handleResult((JSONObject) result, cacheOpt);
            }
        }.setCallback(callback));
    }

    private static final class AudioLevels {
        static int level;

        static float scale;
    }

    /**
     * 验证验证码
     *
     * @param verifyCode 验证码
     * @param account    账号
     * @param callback
     */
    public void verifySysCode(String verifyCode, String account, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/sysVerify.do?method=verify";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("verifyCode", verifyCode);
        params.put("account", account);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 修改绑定密保手机/邮箱
     *
     * @param account    账号（手机号码/邮箱）
     * @param verifyCode 验证码
     * @param callback
     */
    public void verifyUpdateRegAccount(String account, String verifyCode, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/updateRegAccount.do?method=verify";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("account", Base64.encodeToString(account.getBytes(), Base64.DEFAULT));
        params.put("verifyCode", Base64.encodeToString(verifyCode.getBytes(), Base64.DEFAULT));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 重新发送验证码
     *
     * @param account
     * @param callback
     */
    public void resendVerifyCode(String account, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/vCodeResend.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Account", account);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 退出公司认证
     *
     * @param callback
     */
    public void exitCompany(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/company/vf.do?method=exit";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 第三方平台绑定帐号
     *
     * @param linkedInId
     * @param callback
     */
    public void bindLinkedIn(String linkedInId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/userBind.do?method=bindLinkedIn";
        Map<String, String> params = new HashMap<String, String>();
        if (StringUtils.isEmpty(linkedInId)) {
            params.put("version", appVersion);
            params.put("linkedInId", "0");
        } else {
            params.put("linkedInId", linkedInId);
        }

        if (getUser().hasSession()) {
            params.put("_SNID", getUser().snid);
            params.put("_ActF", getUser().actf);
        } else {
            params.put("rmtAccount",
                    Base64.encodeToString(getUser().account.getBytes(), Base64.DEFAULT));
            params.put("UID", "-1");
        }

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 闲聊动态详情
     *
     * @param nid
     * @param callback
     */
    public void getNewsDetail(int nid, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/news/castDetail.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Nid", String.valueOf(nid));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取广告
     *
     * @param adType
     * @param lastAdID
     * @param callback
     */
    public void getAdvertisement(int adType, String lastAdID, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/market/ad.do?method=getAD";
        Map<String, String> params = new HashMap<String, String>();
        params.put("adType", String.valueOf(adType));
        if (getUser().hasSession()) {
            params.put("profileProvince", StringUtils.isNotEmpty(getUser().province) ? getUser().province : "");
            params.put("profileCity", StringUtils.isNotEmpty(getUser().city) ? getUser().city : "");
            params.put("profilePersonIUCode", StringUtils.isNotEmpty(getUser().personIUCode) ? getUser().personIUCode : "");
        } else {
            params.put("profileProvince", "");
            params.put("profileCity", "");
            params.put("profilePersonIUCode", "");
        }
        params.put("personIUCode", lastAdID == null ? "" : lastAdID);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    /**
     * 修改订单实付金额
     *
     * @param orderId
     * @param sellerPrice
     * @param callback
     */
    public void updateOrderPrice(String orderId, String sellerPrice, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/seller.do?method=updateOrderPrice";
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderId);
        params.put("actualPayment", sellerPrice);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);

    }

    /**
     * 提交取消原因
     *
     * @param orderID
     * @param cause
     * @param callback
     */
    public void submitFeedbackCause(String orderID, String cause, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/buyer.do?method=feedBackCause";
        Map<String, String> params = new HashMap<>();
        params.put("orderID", orderID);
        params.put("cause", cause);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    /**
     * 第三方登录绑定QQ
     *
     * @param qqOpenId
     * @param callback
     */
    public void bindQq(String qqOpenId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/userBind.do?method=bindQQ";
        Map<String, String> params = new HashMap<String, String>();
        params.put("qqOpenId", StringUtils.isEmpty(qqOpenId) ? "0" : qqOpenId);
        if (getUser().isLogin) {
            params.put("_SNID", getUser().snid);
            params.put("_ActF", getUser().actf);
        } else {
            params.put("rmtAccount",
                    Base64.encodeToString(getUser().account.getBytes(), Base64.DEFAULT));
            params.put("UID", "-1");
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 第三方登录绑定微信
     *
     * @param weChatOpenId
     * @param callback
     */
    public void bindWechat(String weChatOpenId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/userBind.do?method=bindWechat";
        Map<String, String> params = new HashMap<String, String>();
        params.put("weChatOpenId", StringUtils.isEmpty(weChatOpenId) ? "" : weChatOpenId);
        if (getUser().hasSession()) {
            params.put("_SNID", getUser().snid);
            params.put("_ActF", getUser().actf);
        } else {
            params.put("rmtAccount",
                    Base64.encodeToString(getUser().account.getBytes(), Base64.DEFAULT));
            params.put("UID", "-1");
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getCompanyApplyList(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/company/vf.do?method=showApply";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 审核邀请
     *
     * @param callback
     */
    public void updateApplyProgress(int applyID, int status, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/company/vf.do?method=notice";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("applyId", String.valueOf(applyID));
        params.put("progress", String.valueOf(status));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void findComment(int id, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/comment/find.do";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(id));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 收到的产品评论
     *
     * @param pn
     * @param callback
     */
    public void getReceivedComments(int pn, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/comment/receive.do?pn=" + pn + "&pCount=20";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 收到的赞
     *
     * @param pn
     * @param callback
     */
    public void praiseComment(int pn, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/comment/praise.do?pn=" + pn + "&pCount=20";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取产品类别
     *
     * @param lastTime
     * @param callback
     */
    public void getProductCategories(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/industry.do?method=productCategory&lastTime=" + lastTime;
        HashMap<String, String> params = new HashMap<String, String>();
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取身份类型
     *
     * @param lastTime 最后一次更新的时间
     */
    public void getIdentityTypes(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/industry.do?method=identityType&lastTime=" + lastTime;
        HashMap<String, String> params = new HashMap<String, String>();
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取用户所在行业
     *
     * @param lastTime 最后一次更新的时间
     */
    public void getUserIndustryList(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/industry.do?method=userIndustryList&lastTime=" + lastTime;
        HashMap<String, String> params = new HashMap<String, String>();
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 添加会员单位浏览数据接口
     *
     * @param callback
     */
    public void getVisitorData(int pn, int ps, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sdr/visitorData.do?method=list&PN=" + pn + "&PS=" + ps;
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 取行业产品数量
     *
     * @param callback
     */
    public void getIndustryProductCount(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/industryCount.do";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 取圈子邀请加群列表
     *
     * @param callback
     */
    public void getGroupApplyList(int pageNow, int pageCount, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=listApply&pageNow=" + pageNow + "&pageCount=" + pageCount;
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取第三方配置
     *
     * @param lastTime 取配置项的更新时间
     * @param callback
     */
    public void getThirdPartyConfig(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/config.do?method=third&lastTime=" + lastTime;
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 移除感兴趣的会议
     *
     * @param callback
     */
    public void removeFavoriteMeeting(int meetingId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/meeting/removeFavoriteMeetting.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("meettingId", String.valueOf(meetingId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getHotSearchTags(String productId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/searchNew.do?method=getHotProductSearchTagList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("count", "10");
        if (StringUtils.isNotEmpty(productId)) {
            params.put("fromProductIUCode", productId);
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 拒绝好友验证
     *
     * @param callback
     */
    public void removeContact(int progress, int targetID, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/contacts/new.do?method=remove";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(progress));
        params.put("type", String.valueOf(targetID));

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 用户账号登出
     *
     * @param callback
     */
    public void signOut(LoadCallback<JSONObject> callback) {
        JMessageClient.logout();
        String url = baseUrl2 + "/user/signOut.do";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new CallbackProxy<JSONObject>() {
            @Override
            public void onComplete() {
                // 清除会话
                user.friendIDS.clear();
                user.mSignFriendIDS.clear();
                user.mCardExchangeUids.clear();
                user.clearCardExchangeUids();
                cachedArray = new JSONArray();
                MessageCentreService.notifyState = -1;
                online = false;
                cacheEnabled = false;
                contactsLoaded = false;
                super.onComplete();
            }
        }.setCallback(callback));
    }

    public void getBlockInfo(long targetID, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/block.do?method=getBlockInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("blockUid", String.valueOf(targetID));
        params.put("userId", String.valueOf(getUser().uid));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getBlockDetail(long targetID, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/block.do?method=getBlockDetail";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("blockUid", String.valueOf(targetID));
        params.put("userId", String.valueOf(getUser().uid));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void loadDefaultList(int listType, String keyword, LoadCallback<ApiResponse> callback) {
        loadList(0, listType, keyword, callback);
    }

    public void getMeetingCheckinUsers(int meetingId, int page, int pageSize, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/meeting/meetingNew.do?method=getMeetingCheckinUserListByMettingId&page=" + page + "&pageSize="
                + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(meetingId));
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    /**
     * 同步取得推送密钥
     */
    public String getPushKey() {
        String url = baseUrl2 + "/user/getPushKey.do?appId=" + App20Utils.getCurrentAppId();
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        HttpThread thread = createHttpThread(buildUrl(url), HttpMethod.POST, params, null);
        thread.run();
        return thread.getResponseBytes() != null ? new String(thread.getResponseBytes()) : null;
    }

    public static final class FollowIdHolder {
        public static String followId;

        public static void clear() {
            followId = null;
        }
    }

    @Override
    protected List<HttpHeader> getAppHttpRequestHeadProperties() {
        List<HttpHeader> headers = super.getAppHttpRequestHeadProperties();
        headers.add(new HttpHeader("productIUCodeV", "1"));
        return headers;
    }

    private boolean initialized = false;

    public void syncStatusCards() {
        if (!initialized) {
            initialized = true;
            LogUtils.println("doSyncStatusCards...");
            downloadCards(JSONUtils.EMPTY_JSONARRAY, new CallbackProxy() {
                @Override
                public void onComplete() {
                    initialized = false;
                }

                public void handleResult(org.json.JSONObject entity, LoadCallback.CacheOptions cacheOpt)
                        throws Exception {
                    String key = UrlPaths.listPath(getUser().uid, ".nameCards");
                    putCache(key, cacheOpt.data);
                }

                @Override
                public void onFinish(Object result, LoadCallback.CacheOptions cacheOpt) throws Exception {
                    handleResult((JSONObject) result, cacheOpt);
                }
            });
        }
    }
}
