package com.bellatro.client.android.service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.ActivityStack;
import com.quadavik.MainActivity;
import com.quadavik.R;
import com.quadavik.RMTApplication;
import com.quadavik.app.reg.Index2Activity;
import com.quadavik.app.reg.LoginActivity;
import com.quadavik.db.PraiseOrSpreadStore;
import com.bellatro.android.http.HttpException;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.bellatro.client.android.entity.connect.TencentQQConnect;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.entity.constant.UserSharedPrefferencesConstant;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.event.UserIdEvent;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.payloads.CharStringPair;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户接口实现
 */
@NBSInstrumented
public final class UserApiService extends CachedHttpService implements UserApi {
    public static String baseUrl = "";
    public static String baseUrl2 = "";
    public static String appVersion;

    private static final class AudioLevels {
        static int level;
        static float scale;
    }

    public final static class FollowIdHolder {
        public static String followId;

        public static void clear() {
            followId = null;
        }
    }

    private JSONArray cachedArray = new JSONArray();
    private boolean cacheEnabled = false;
    private boolean contactsLoaded = false;
    private boolean initialized = false;

    private UserImpl user;

    public int pageSize, pageIndex;

    public void syncSocialTokens(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/socialToken.do?method=batch";
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT,
                params, new CallbackProxy() {

                    JSONObject weiboJson = null;
                    JSONObject linkedInJson = null;
                    JSONObject tencentJson = null;

                    @Override
                    public void onFinish(Object response, LoadCallback.CacheOptions options)
                            throws Exception {
                        handleResponse((JSONObject) response, options);
                    }

                    public void handleResponse(JSONObject response,
                                               LoadCallback.CacheOptions options) throws Exception {
                        JSONObject tokenResult = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
                        JSONArray socialTokenList = JSONUtils.getJSONArray(tokenResult, "list", JSONUtils.EMPTY_JSONARRAY);

                        if (JSONUtils.isNotEmpty(socialTokenList)) {
                            // 按社交类型取出服务器返回的 token
                            for (int i = 0; i < socialTokenList.length(); i++) {
                                JSONObject tempSocialJson = socialTokenList.getJSONObject(i);
                                int socialType = JSONUtils.getInt(tempSocialJson, "socialType", -1);

                                switch (socialType) {
                                    case 0: {
                                        weiboJson = tempSocialJson;
                                        break;
                                    }

                                    case 1: {
                                        linkedInJson = tempSocialJson;
                                        break;
                                    }

                                    case 2: {
                                        tencentJson = tempSocialJson;
                                        break;
                                    }
                                }
                            }
                        }

                        applyWeibo();
                        applyLinkedIn();
                        applyTencentQq();

                        super.onFinish(response, options);
                    }

                    /**
                     *  Apply Weibo
                     */
                    void applyWeibo() throws JSONException {
                        if (StringUtils.isNotEmpty(WeiboConnect.mAccessToken) && (WeiboConnect.getExpiresIn() == 0 || WeiboConnect.getExpiresIn() > System.currentTimeMillis())) {
                            WeiboConnect.keepAccessToken(context, getUser().uid, true);
                        } else if (JSONUtils.isNotEmpty(weiboJson)) {
                            WeiboConnect.clear(context, getUser().uid);
                            WeiboConnect.parseServerResponseSaved(context, getUser().uid, weiboJson);
                        }
                    }

                    /**
                     * Apply Tencent Qq
                     */
                    void applyTencentQq() throws JSONException {
                        if (StringUtils.isNotEmpty(TencentQQConnect.mAccessToken)
                                && StringUtils.isNotEmpty(TencentQQConnect.mOpenId) && !TencentQQConnect.isExpired()) {
                            TencentQQConnect.commit(context, getUser().uid, true);
                        } else if (JSONUtils.isNotEmpty(tencentJson)) {
                            TencentQQConnect.clear(context, getUser().uid);
                            TencentQQConnect.parseServerResponseSaved(context, getUser().uid, tencentJson);
                        }
                    }

                    /**
                     * Apply LinkedIn
                     */
                    void applyLinkedIn() throws JSONException {
                        if (StringUtils.isNotEmpty(LinkedInConnect.getInstance().mAccessToken)) {
                            LinkedInConnect.keepAccessToken(context, getUser().uid, true);
                        } else if (JSONUtils.isNotEmpty(linkedInJson)) {
                            LinkedInConnect.clear(context, getUser().uid);
                            LinkedInConnect.parseServerResponseSaved(context, getUser().uid, linkedInJson);
                        }

                    }

                }.setCallback(callback)
        );
    }

    public void getKeywordHints(String keyword, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/searchNew.do?method=keywordHint";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("keyword", keyword);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void saveProductTags(String productIUCode, String tags, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/sys/config.do?method=saveProductTag";
        Map<String, String> params = new HashMap<String, String>();
        params.put("productIUCode", productIUCode);
        params.put("tags", tags);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public String getLocalIpAddress() {
        String IP_ADDRESS = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration enumIpAddr =
                     intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        IP_ADDRESS = inetAddress.getHostAddress().toString();
                        return IP_ADDRESS;
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return IP_ADDRESS;
    }

    public void getBidInfo(int bidId, int purchaseId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/purchase.do?method=bidInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("", String.valueOf(bidId));
        params.put("purchaseId", String.valueOf(purchaseId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getGroupRoles(int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=listRole";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        if (groupId > 0) {
            params.put("groupId", String.valueOf(groupId));
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getFilterWords(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/config.do?method=getSysFilterWord&lastTime=" + lastTime;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void bindWeiboToken(LoadCallback<JSONObject> callback) {
        if (StringUtils.isNotEmpty(WeiboConnect.mAccessToken)) {
            uploadSocialToken(0,
                    Base64.encodeToString(WeiboConnect.mAccessToken.getBytes(),
                            Base64.DEFAULT).trim(),
                    String.valueOf(WeiboConnect.mWeiboUid),
                    String.valueOf(WeiboConnect.getExpiresIn()),
                    callback
            );
        }
    }

    public void searchGroups(String keyword, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/basicInfo.do?method=search";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("", keyword);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getFavoriteProducts(int page, int pageSize, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/favorite.do?method=myFavorited&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void exitGroup(int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=exit";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void markNewsUninterested(long newsId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/news/process.do?method=doUninterested";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("newsId", String.valueOf(newsId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * Bind Tencent Qq Token
     */
    public void bindTencentQQToken(LoadCallback<JSONObject> callback) {
        if (StringUtils.isNotEmpty(TencentQQConnect.mAccessToken, TencentQQConnect.mOpenId)) {
            uploadSocialToken(2,
                    Base64.encodeToString(TencentQQConnect.mAccessToken.getBytes(),
                            Base64.DEFAULT),
                    TencentQQConnect.mOpenId,
                    String.valueOf(TencentQQConnect.getExpiresIn()),
                    callback
            );
        }
    }

    public void getBatchPurchaseInfo(String purchaseIds, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/purchase.do?method=batchPurchaseInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseIds", purchaseIds);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getBargainList(int pageNow, int pageSize, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/bargain.do?method=list&pageNow=" + pageNow + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void applyToGroup(int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=apply";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getGroupIntro(final long groupId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=groupIntro";
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        appendSessionParams(params);

        CallbackProxy proxyCallback = new CallbackProxy() {

            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                super.onFinish(response, options);
                if (response.isSuccess()) {
                    // 回写群信息到本地数据库
                    ImGroupBean imGroupBean = new ImGroupBean(response.data);
                    if (imGroupBean.mGroupId != 0 && imGroupBean.mGroupId != -1) {
                        TempImGroupInfoCache.saveGroupInfo(imGroupBean);
                        imGroupBean.loadGroupIcons(context);
                    }
                }


                // 返回码 90014 时删除本地群信息和会话
                if (response.code == 90014) {
                    TempImGroupInfoCache.removeGroup(groupId);
                    if (JMessageClient.getGroupConversation(groupId) != null) {
                        ImSessionHelper.markConversationRead(context, 0, groupId, null);
                        JMessageClient.deleteGroupConversation(groupId);
                        EventBus.getDefault().post(new CharStringPair());
                    }
                }

            }

            @Override
            public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) response, cacheOptions);
            }
        };


        processWithCallback(url, HttpMethod.DEFAULT, params, proxyCallback.setCallback(callback));

    }

    /**
     * 绑定LinkedIn Token
     *
     * @param callback 异步回调
     */
    public void bindLinkedInToken(LoadCallback<JSONObject> callback) {
        LinkedInConnect linkedInToken = LinkedInConnect.getInstance();
        String accessToken = linkedInToken.mAccessToken;
        long expiresIn = linkedInToken.mExpiresIn;

        if (StringUtils.isNotEmpty(accessToken)) {
            String base64Token = Base64.encodeToString(accessToken.getBytes(),
                    Base64.DEFAULT);
            uploadSocialToken(1,
                    base64Token,
                    base64Token,
                    String.valueOf(expiresIn),
                    callback
            );
        }
    }

    /**
     * 验证密码
     *
     * @param pwd      密码
     * @param callback 异步回调
     */
    public void verifyPassword(String pwd, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/updateRegAccount.do?method=pwdVerify";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("password", Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getGroupReviewApplies(int page, int pageSize, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=reviewApplyList&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 获取活动详情
     *
     * @param eventId  活动ID
     * @param callback 异步回调
     */
    public void getEventProfile(int eventId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/events.do?method=profile";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("eventId", String.valueOf(eventId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void leaveGroup(final long groupId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=leaveGroup";
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                super.onFinish(response, options);
                if (response.isSuccess()) {
                    ImSessionHelper.markConversationRead(context, 0, groupId, null);
                    JMessageClient.exitGroup(groupId, null);
                    getGroupIntro(groupId, null);
                    EventBus.getDefault().post(new UserIdEvent(groupId));
                    EventBus.getDefault().post(new CharStringPair());
                }

            }

            @Override
            public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) response, cacheOptions);
            }
        }.setCallback(callback));
    }


    /**
     * 取标签列表
     *
     * @param callback 异步回调
     */
    public void getTagList(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/searchNew.do?method=getTagList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void applyRegAccount(String account, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/updateRegAccount.do?method=apply";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("account", account);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }


    @Override
    public void processHttpJson(String url, RequestMode requestMode, HttpMethod method,
                                Map<String, String> params, LoadCallback<JSONObject> callback) {
        if (params != null) {
            params.put("vflag", appVersion);
            params.put("vMobileFlag", "android");
            params.put("vMobileDevice", Build.DEVICE);
        }

        // 响应中带有新的 Set-Cookie 时更新用户的 SNID 和 ActF
        super.processHttpJson(buildUrl(url), requestMode, method, params,
                new CallbackProxy() {
                    public void handleResponse(JSONObject response,
                                               LoadCallback.CacheOptions options) throws Exception {
                        if (options.valid && !response.isNull("Set-Cookie")) {
                            JSONObject cookiesJson = JSONUtils.getJSONObject(response, "Set-Cookie",
                                    JSONUtils.EMPTY_JSONOBJECT);
                            if (JSONUtils.isNotEmpty(cookiesJson)) {
                                String snidValue = JSONUtils.getString(cookiesJson,
                                        "_SNID", "");
                                String actfValue = JSONUtils.getString(cookiesJson, "_ActF", "");
                                if (StringUtils.isNotEmpty(snidValue, actfValue)) {
                                    user.snid = snidValue;
                                    user.actf = actfValue;
                                    user.setLoggedIn(true);
                                    user.save();
                                }
                            }
                        }

                        super.onFinish(response, options);
                    }

                    @Override
                    public void onError(Exception e) {
                        boolean should = true;

                        // 服务接口返回403时清空登录信息并提示重新登录
                        if (e instanceof HttpException) {
                            HttpException httpE = (HttpException) e;
                            if (httpE.getResponseCode() == 403) {
                                should = false;

                                if (getUser().isLoggedIn()) {
                                    getUser()._readLogoutExitTime = System.currentTimeMillis();
                                    getUser().isLogin = false;
                                    getUser().snid = "";
                                    getUser().actf = "";
                                    getUser().save();

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            AbstractBaseActivity lastActivity = ActivityStack.getCurrentActivity();
                                            if (lastActivity == null) {
                                                // 取不到当前界面时用主界面，主界面也不存在则退出进程
                                                if (MainActivity.instance == null) {
                                                    System.exit(0);
                                                } else {
                                                    lastActivity = MainActivity.instance;
                                                }
                                            }

                                            if (lastActivity instanceof Index2Activity || lastActivity instanceof LoginActivity) {
                                                return;
                                            }

                                            final AbstractBaseActivity currentActivity = lastActivity;
                                            new CommonDialog(lastActivity)
                                                    .setMessage(R.string.text_other_app_login)
                                                    .setPositiveButton(
                                                            R.string.text_again_login,
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    dialog.dismiss();
                                                                    WeiboConnect.clear(currentActivity, getUser().uid);
                                                                    LinkedInConnect.clear(currentActivity, getUser().uid);
                                                                    TencentQQConnect.clear(currentActivity, getUser().uid);
                                                                    getUser().getUserSettings().getMessageCache().clear();
                                                                    signOut(null);
                                                                    getUser().getUserSettings().setMessageCount(0);
                                                                    getUser().getUserSettings().setNoticeCount(0);

                                                                    UserSharedPrefferencesConstant.cleanInstanct();

                                                                    // 退出登录时，退出聊天
                                                                    ImSessionHelper.updateJPushAliasAndTags(RMTApplication.instance);

                                                                    ActivityStack.finishAll();
                                                                    Intent loginIntent = new Intent(
                                                                            currentActivity, Index2Activity.class);
                                                                    currentActivity.startFadeActivity(loginIntent);
                                                                }
                                                            })
                                                    .setNegativeHidden(true).setDismissible(false).show();
                                        }
                                    });
                                }
                            }
                        }

                        if (should) {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onFinish(Object response, LoadCallback.CacheOptions options)
                            throws Exception {
                        handleResponse((JSONObject) response, options);
                    }

                }.setCallback(callback));
    }

    public void getUncommentedPurchases(int page, int pageSize, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/purchase/common.do?method=getUnCommentPurchaseAndBidList&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 赞了话题操作
     */
    public void praiseTopic(final int topicId, LoadCallback<JSONObject> callback) {
        PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, topicId, 2, true);

        String url = baseUrl2 + "/group/topic.do?method=praise";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("topicId", String.valueOf(topicId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, new CallbackProxy() {

            public void handleResponse(JSONObject response,
                                       LoadCallback.CacheOptions options) throws Exception {
                JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
                int messageCode = JSONUtils.getInt(result, "messageCode", -1);
                super.onFinish(response, options);
            }

            @Override
            public void onError(Exception e) {
                PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, topicId, 2, false);
                super.onError(e);
            }

            @Override
            public void onFinish(Object response, LoadCallback.CacheOptions options) throws Exception {
                handleResponse((JSONObject) response, options);
            }

        }.setCallback(callback));
    }

    public void acquireGroupShortUrl(long groupId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=acquireShortUrl";
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void matchContacts(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/contacts/download.do?method=match";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getOtherPurchaseInfo(String purchaseId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/purchase/common.do?method=otherGetPurchaseInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", purchaseId);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void createPayOrder(int orderType, int orderId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/message/payMessage.do?method=createOrder";
        Map<String, String> params = new HashMap<String, String>();
        params.put("payType", String.valueOf(orderType));
        params.put("", String.valueOf(orderId));
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }
}
