package com.bellatro.client.android.service;

import static com.bellatro.android.http.HttpMethod.POST;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// API request builders: each method assembles a URL and parameter map and hands them to the
// shared request helpers.
@NBSInstrumented
public final class BellatroApiService extends CachedHttpService implements
        UserApi {
    public static String baseUrl = "http://api.example";

    public static String baseUrl2 = "http://api.example";


    public int pageSize;
    private boolean initialized = false;
    private JSONArray cachedArray = new JSONArray();

    public static final class FollowIdHolder {
        public static String followId;

        public static void clear() {
            followId = null;
        }

    }

    public void signInWithWechat(String account, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/signInByThirdPart.do?method=fromWechat";
        final HashMap<String, String> params = new HashMap<>();

        String weChatOpenId = android.util.Base64.encodeToString(
                String.valueOf(account).getBytes(),
                android.util.Base64.DEFAULT).trim();
        params.put("weChatOpenId", weChatOpenId);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, new LoginCallback().setCallback(loadCallback));
    }

    public void signIn(String account, String password, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/signIn.do";
        final HashMap<String, String> params = new HashMap<>();
        params.put("Account", account);
        params.put("Password", password);
        final String imei = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (StringUtils.isNotEmpty(imei))
            params.put("imei", imei);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, loadCallback == null ? null : new LoginCallback(account, password).setCallback(loadCallback));
    }

    public void queryIndustryPurchase(String  piclassification, String city, long lastTime, final LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/purchase.do?method=queryIndustryPurchase&pageSize=20"
                + "&lastTime=" + lastTime;
        final Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("city", city == null ? "" : city);

        processHttpJson(url + "&productIUCode=" + (piclassification == null ? "" : piclassification), RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void resetPassword(String code, String phone, String password, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/initPassword.do?method=savePwd";
        final HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("account", phone);
        params.put("npw", password);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, loadCallback);
    }

    public void queryIndustryNewUsers(String lastFollowerId, String city, int pageSize, int loadType, int requestType, final LoadCallback<JSONObject> listener) {
        final String url = baseUrl2 + "/user/industryNewUser.do";
        final HashMap<String, String> params = new HashMap<>();
        appendSessionParams(params);
        if (StringUtils.isNotEmpty(lastFollowerId))
            params.put("personIUCode", lastFollowerId);
        if (StringUtils.isNotEmpty(city))
            params.put("city", city);
        params.put("PageSize", String.valueOf(pageSize));
        params.put("PageNo", String.valueOf(loadType));
        params.put("identityTypes,", String.valueOf(requestType));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, listener);

    }

    public void matchLinkedinContacts(final String follower, final String lastFollower, final String lastFollowerIds, final int requestType, int pageSize, final LoadCallback<JSONObject> listener) {
        final String url = baseUrl2 + "/contacts/linkedin.do?method=match&PN=" + requestType + "&PS=" + pageSize;
        final Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("linkedinId", follower);
        params.put("access_token", lastFollower);
        params.put("access_token_secret", lastFollowerIds);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, listener);
    }

    public void applyChineseName(String description, byte[] bytes, LoadCallback<JSONObject> listener) {
        final String url = baseUrl2 + "/user/applicateV.do";
        final Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("type", "1");
        params.put("chineseName", description);
        if (bytes != null && bytes.length > 0) {
            params.put("image", new String(Base64.encode(bytes, Base64.DEFAULT)));
        }

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, listener);

    }

    public void emptyCallback(String id, String productIUCode, int quantity, String from, ArrayList<String> productIUCodes, int category, LoadCallback<ApiResponse> callback) {

    }

    public void pushTrackEvent(String type, String actionId, int integral, long productId, int themeId, String categoryIds, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/sys/log.do?method=pushTrackEvent";
        final Map<String, String> params = new HashMap<>();
        params.put("type", type);
        if (StringUtils.isNotEmpty(actionId)) {
            params.put("name", actionId);
        }
        if (integral != 0 && integral != -1) {
            params.put("value", String.valueOf(integral));
        }
        if (productId != 0 && productId != -1) {
            params.put("productId", String.valueOf(productId));
        }
        if (themeId != 0 && themeId != -1) {
            params.put("themeId", String.valueOf(themeId));
        }
        if (StringUtils.isNotEmpty(categoryIds)) {
            params.put("keyword", categoryIds);
        }
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void registerThirdPartyStep3(String phone, String piclassification1, int piclassification, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/signUp.do?method=regStep3rdNew&personIUCode=" + piclassification1;

        final HashMap<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("identityType", String.valueOf(piclassification));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void getShareLinkDetail(String type, String url, long categoryId, long fromUid, String fromAppType, String chineseName, LoadCallback<JSONObject> listener) {
        final String url1 = baseUrl2 + "/common/shareLinkDetail.do";
        final HashMap<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("type", type);
        params.put("channel", url);
        params.put("UID", String.valueOf(categoryId));
        params.put("shareUid", String.valueOf(fromUid));
        if (StringUtils.isNotEmpty(fromAppType))
            params.put("url", fromAppType);
        params.put("source", StringUtils.isEmpty(chineseName) ? "" : chineseName);

        processHttpJson(url1, RequestMode.LAUNCH_NEW_DATA, POST, params, listener);
    }

    public void addBankcard(String cardNo, String bankType, String username, String telePhone, String addCode, String province, String city, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/user/wallet.do?method=addBankcard";
        final HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("bankType", bankType);
        params.put("name", username);
        params.put("mobile", telePhone);
        params.put("identityNumber", addCode);
        params.put("provinceName", province);
        params.put("cityName", city);
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void queryAccPushUsers(String categoryGroup, String cardIUCodes, String provinceIds, int radioDefaultSelection, int defaultSelection, int type, int lastId, int lastTime, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/accPush/accPush.do?method=getAccPushUserList&page=" + lastId + "&pageSize=" + lastTime;
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("industryArr", categoryGroup);
        params.put("identityArr", cardIUCodes);
        params.put("provinceArr", provinceIds);
        params.put("pushSms", String.valueOf(radioDefaultSelection));
        params.put("pushEmail", String.valueOf(defaultSelection));
        params.put("purchaseId", String.valueOf(type));
        processWithCallback(url, POST, params, callback);
    }

    public void queryByFromAccount(String category, String fromAccount, int requestType, int pageSize, LoadCallback<JSONObject> callback) {
        addContact(null, -1, -1, category,
                "fromAccount", fromAccount, requestType, pageSize, callback, null);
    }


    public void queryRecommendUsers(JSONArray mobileArray, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/recommendSDR.do?method=batchUsers";
        final HashMap<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("IDArray", JSONUtils.isEmpty(mobileArray) ? (!(new JSONArray() instanceof JSONArray)
            ? new JSONArray().toString()
            : NBSJSONArrayInstrumentation.toString(new JSONArray())) : (!(mobileArray instanceof JSONArray)
            ? mobileArray.toString()
            : NBSJSONArrayInstrumentation.toString((JSONArray) mobileArray)));

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, loadCallback);
    }

    public void addContactsFromRecommend(JSONArray uidArray, JSONArray uids, String name, final LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/contacts/add2Contacts.do?method=fromRecommend";
        final HashMap<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("mobileArray", !(uidArray instanceof JSONArray)
                ? uidArray.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) uidArray));
        params.put("uidArray", "" + (!(uids instanceof JSONArray)
                ? uids.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) uids)));
        params.put("chineseName", name);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, new CallbackProxy() {
                    public void parseResult(final JSONObject result, final CacheOptions options) throws Exception {
                        String message = JSONUtils.getString(result, "Message", "");
                        if (StringUtils.isNotEmpty(message) && "success".equals(message.toLowerCase(Locale.ENGLISH))) {
                            options.stale = true;
                        } else {
                            options.stale = false;
                        }

                        super.onFinish(result, options);
                    }

                    @Override
                    public void onFinish(Object response, CacheOptions options) throws Exception {
                        parseResult((JSONObject) response, options);
                    }
                }.setCallback(loadCallback));
    }

    public void queryIndustryBasedUsers(String requestType, String category, String card, int configId, int status, String follower, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/industryBased.do?PageNo=" + configId + "&PageSize=20&from=" + status;
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("personIUCode", requestType);
        params.put("identityTypes", card);
        params.put("city", category);
        params.put("IsPrivate", "0");
        if (configId > 1 && StringUtils.isNotEmpty(follower)) {
            params.put("hasActive", follower);
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, loadCallback);
    }

    public void updateCards(JSONObject cards, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/ocr/updateCards.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Contact", !(cards instanceof JSONObject)
            ? cards.toString()
            : NBSJSONObjectInstrumentation.toString((JSONObject) cards));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }




    public void deployPurchase(String piclassification, String counts, String price, String unit, String tel, String address, String city, String introduction, JSONArray picAry, JSONArray gongyiAry, final JSONArray chengfenAry, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/purchase/common.do?method=deployPurchase";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("category", piclassification);
        params.put("productName", counts);
        params.put("brand", price);
        params.put("purchaseCount", unit);
        params.put("unit", tel);
        params.put("desc", address);
        params.put("city", city);
        params.put("contactTel", introduction);
        if (JSONUtils.isNotEmpty(picAry)) {
            try {
                params.put("picAry", !(picAry instanceof JSONArray) ? picAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray)picAry));
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }
        }

        if (JSONUtils.isNotEmpty(gongyiAry)) {
            try {
                params.put("gongyiAry", !(gongyiAry instanceof JSONArray) ? gongyiAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray)gongyiAry));
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }
        }

        if (JSONUtils.isNotEmpty(chengfenAry)) {
            try {
                params.put("chengfenAry", !(chengfenAry instanceof JSONArray) ? chengfenAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray)chengfenAry));
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }
        }

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void applyRefund(String orderID, String number, int payType, int orderType, String remarks, JSONArray vouchers, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/order/buyer.do?method=applyRefund";
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderID);
        params.put("amount", number);
        params.put("refundType", String.valueOf(payType));
        params.put("reason", remarks);
        params.put("goodStatus", String.valueOf(orderType));
        if (JSONUtils.isNotEmpty(vouchers))
            params.put("voucherPics", !(vouchers instanceof JSONArray)
                ? vouchers.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) vouchers));
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void processWithCallback(String url, HttpMethod method, Map<String, String> params, final LoadCallback<ApiResponse> callback) {
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, method, params, new CallbackProxy() {
            boolean enabled = callback != null;

            @Override
            public void onStart() {
                if (enabled) {
                    callback.onStart();
                }
                super.onStart();
            }

            @Override
            public void onProgress(int progress, int total) {
                if (enabled) {
                    callback.onProgress(progress, total);
                }
                super.onProgress(progress, total);
            }

            @Override
            public void onError(Exception e) {
                if (enabled) {
                    callback.onError(e);
                }
                super.onError(e);
            }

            @Override
            public void onComplete() {
                if (enabled) {
                    callback.onComplete();
                }
                super.onComplete();
            }

            @Override
            public void onCache(Object cached, CacheOptions options) throws Exception {
                handleCache((JSONObject) cached, options);
            }

            @Override
            public void onFinish(Object result, CacheOptions options) throws Exception {
                handleFinish((JSONObject) result, options);
            }

            public void handleCache(JSONObject cached, CacheOptions options) throws Exception {
                if (enabled) {
                    callback.onCache(new ApiResponse(cached), options);
                }
                super.onCache(cached, options);
            }

            public void handleFinish(JSONObject result, CacheOptions options) throws Exception {
                if (enabled) {
                    callback.onFinish(new ApiResponse(result), options);
                }
                super.onFinish(result, options);
            }
        });
    }

    public void applyVerification(final String url, final String cardno, final String leavePassword, final String complaintTitle, final byte[] bytes, LoadCallback<JSONObject> callback) {
        final String url1 = baseUrl2 + "/user/applicateV.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        if (getUser().chineseName != null && getUser().chineseName.equals(cardno)) {
            params.put("type", "0");
        } else {
            params.put("type", "1");
            params.put("chineseName", cardno);
        }
        params.put("job", complaintTitle);
        params.put("company", leavePassword);
        params.put("image", new String(Base64.encode(bytes, Base64.DEFAULT)));
        params.put("personIUCode", url);
        processHttpJson(url1, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void applyCompany(String mail, String id, String code, String apply, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/company/apply.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("email", mail);
        params.put("companyName", id);
        params.put("industry", code);
        params.put("picUrl", apply);
        params.put("version", "1");
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void emptyCallbackList(String api, String from, ArrayList<String> type, LoadCallback<ApiResponse> apiResponseLoadCallback) {

    }

    public void registerStep2(final String phone, String code, String ns, String accessToken, final int s1, String param, String error, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/signUp.do?method=regStep2nd&personIUCode=" + accessToken;
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", phone);
        params.put("chineseName", code);
        params.put("Industry", ns);
        params.put("identityType", String.valueOf(s1));
        params.put("verifyCode", param);
        params.put("pswd", error);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void confirmDeliver(String orderid, String deliveryNo, JSONArray types, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/order/seller.do?method=confirmDeliver";
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderid);
        params.put("deliveryNo", deliveryNo);
        if (JSONUtils.isNotEmpty(types)) {
            params.put("voucherPics", !(types instanceof JSONArray)
                ? types.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) types));
        }
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void queryByFromUid(String categoryName, long categoryId, String requestType, int configId, int pageSize, LoadCallback<JSONObject> callback) {
        addContact(categoryName, categoryId, -1, null,
                "fromUID", requestType, configId, pageSize, callback, null);

    }

    public void updateSignature(String signature, final JSONArray orderLine, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/updateSignature.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("info", signature);
        if (StringUtils.isNotEmpty(orderLine)) {
            params.put("Format", "jpg");
            try {
                params.put("Files", !(orderLine instanceof JSONArray) ? orderLine.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray)orderLine));
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void queryByFromUidWithParams(String type, long targetId, String fromUid, int fromUidHashCode, int page, LoadCallback<JSONObject> callback, Map<String, String> params) {
        addContact(type, targetId, -1, null,
                "fromUID", fromUid, fromUidHashCode, page, callback, params);

    }

    public void queryPurchase(JSONArray group, long step, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/purchase/common.do?method=queryPurchase&pageSize=30";
        final Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("categoryAry", !(group instanceof JSONArray)
                ? group.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) group));
        params.put("lastTime", String.valueOf(step));

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void openPromoteMoney(List<Integer> ids, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/product/promoteProductNew.do?method=openPromoteMoney";
        final Map<String, String> params = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        for (Integer item : ids) {
            builder.append(item.intValue()).append(",");
        }
        //去掉末尾多余的,符号
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        params.put("ids", builder.toString());
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void updateUserWorks(JSONArray sequence, final JSONArray target, final JSONArray images, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/updateUserWorks.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("UID", String.valueOf(getUser().uid));
        params.put("summary", getUser().summary);
        params.put("workAddArray", !(sequence instanceof JSONArray) ? sequence.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray)sequence));
        params.put("workUpdateArray", !(target instanceof JSONArray) ? target.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray)target));
        params.put("workDeleteArray", !(images instanceof JSONArray) ? images.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray)images));

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void saveOrUpdateProduct(JSONObject submission, String from, int pid, String type, String name, LoadCallback<JSONObject> callback) {
        String url = this.baseUrl2 + "/product/saveOrUpdate.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("productInfo", !(submission instanceof JSONObject)
                ? submission.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) submission));
        if (StringUtils.isNotEmpty(from))
            url += "?from=" + from;
        params.put("onlyUpdateStore", String.valueOf(pid));
        if (StringUtils.isNotEmpty(type))
            params.put("productSpec", type);
        if (StringUtils.isNotEmpty(name))
            params.put("customAttributes", name);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }
}
