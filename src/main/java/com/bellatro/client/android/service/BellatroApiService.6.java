package com.bellatro.client.android.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Base64;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.bean.AddressModel;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API client for server calls. It also caches the local contact list, and it keeps nearby-user
 * paging state in static fields shared by all instances.
 */
@NBSInstrumented
public final class BellatroApiService extends CachedHttpService implements UserApi {

    public static String appVersion;
    public static String baseUrl = "https://api.9tong.com";
    public static String baseUrl2 = "https://api.9tong.com";
    public int pageSize;

    private UserImpl user;
    private JSONArray cachedArray = new JSONArray();
    private boolean initialized = false;

    /**
     * Holds a single follow id shared process-wide; clear() resets it to null.
     */
    public static final class FollowIdHolder {
        public static String followId = null;

        public static void clear() {
            followId = null;
        }
    }

    // 附近的人分页游标
    private static final class AudioLevels {
        /**
         * Updated from each nearby-users response and read only when requesting a page after the
         * first.
         */
        static float floatNow;
        static int level;
    }

    // 读取本地通讯录联系人，结果缓存在 cachedArray 中
    public synchronized JSONArray loadLocalContacts(final LoadCallback<JSONArray> callback) {
        // Once any contact has been added, later calls return the cache unchanged and never
        // re-read the address book, even if an earlier run stopped partway. The method is
        // synchronized, so concurrent callers wait for the first run instead of filling the array
        // twice.
        if (JSONUtils.isNotEmpty(cachedArray)) {
            return cachedArray;
        }

        if (cachedArray.length() == 0) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String imei = null;
            try {
                imei = tm.getDeviceId();
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }

            // Every clientId is built from the device id, so without one nothing is read and an
            // empty array is returned. Because the cache stays empty, the next call tries again.
            if (StringUtils.isEmpty(imei)) {
                return cachedArray;
            }

            long uid = getUser().uid;

            ContentResolver cr = context.getContentResolver();

            // 首先,从联系人表中读取联系人的id
            Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            Cursor cursor2 = null, cursor3 = null, cursor4 = null;
            int i = 0;

            try {

                if (null != cursor) {

                    while (cursor.moveToNext()) {
                        JSONObject json = new JSONObject();
                        json.put("UID", uid);

                        int contact_id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));

                        int hasPhone = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
                        // Contacts without a phone number are skipped entirely, so they get no
                        // clientId and no email or company data.
                        if (hasPhone == 0) {
                            continue;
                        }

                        // The key is the device id, a dash and the contact row id; contact 42
                        // gives "<device id>-42".
                        json.put("clientId", imei + "-" + contact_id);
                        json.put("chineseName", name);

                        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                        cursor2 = cr.query(phoneUri, null, "contact_id = " + contact_id, null, null);
                        while (cursor2.moveToNext()) {
                            String phoneNo = cursor2.getString(cursor2.getColumnIndex("data1"));
                            int phoneType = cursor2.getInt(cursor2.getColumnIndex("data2"));

                            // For home, office and fax the first number of each kind is kept. For
                            // mobile (types 2 and 12) the last one read wins, because each put
                            // overwrites the previous value.
                            switch (phoneType) {
                                case 1:
                                    // 家庭电话号码
                                    if (json.isNull("HomePhone")) {
                                        json.put("HomePhone", phoneNo);
                                    }
                                    break;

                                case 2:
                                    // 手机号
                                case 12:
                                    // 主号码
                                    json.put("MobilePhone", phoneNo);
                                    break;

                                case 3:
                                    // 单位电话
                                case 10:
                                    // 公司总机
                                case 17:
                                    // 工作手机
                                    if (json.isNull("OfficePhone")) {
                                        json.put("OfficePhone", phoneNo);
                                    }
                                    break;

                                case 4:
                                    // 工作传真
                                case 5:
                                    // 家庭传真
                                case 13:
                                    // 其他传真
                                    if (json.isNull("FaxPhone")) {
                                        json.put("FaxPhone", phoneNo);
                                    }
                                    break;

                                default:
                                    // 其他类型的号码
                                    if (json.isNull("OtherPhone1st")) {
                                        json.put("OtherPhone1st", phoneNo);
                                    } else if (json.isNull("OtherPhone2nd")) {
                                        json.put("OtherPhone2nd", phoneNo);
                                    } else if (json.isNull("OtherPhone3rd")) {
                                        json.put("OtherPhone3rd", phoneNo);
                                    }
                                    break;
                            }
                        }

                        // If no mobile number was found, one is promoted in this order: first
                        // other number, home, office, fax. The promoted value is removed from its
                        // old key so the same number is not sent twice.
                        if (json.isNull("MobilePhone") && !json.isNull("OtherPhone1st")) {
                            String phoneNo = json.getString("OtherPhone1st");
                            json.remove("OtherPhone1st");
                            json.put("MobilePhone", phoneNo);
                        }

                        if (json.isNull("MobilePhone") && !json.isNull("HomePhone")) {
                            String phoneNo = json.getString("HomePhone");
                            json.remove("HomePhone");
                            json.put("MobilePhone", phoneNo);
                        }

                        if (json.isNull("MobilePhone") && !json.isNull("OfficePhone")) {
                            String phoneNo = json.getString("OfficePhone");
                            json.remove("OfficePhone");
                            json.put("MobilePhone", phoneNo);
                        }

                        if (json.isNull("MobilePhone") && !json.isNull("FaxPhone")) {
                            String phoneNo = json.getString("FaxPhone");
                            json.remove("FaxPhone");
                            json.put("MobilePhone", phoneNo);
                        }

                        // Each per-contact cursor is closed and set to null here, so the finally
                        // block only closes a cursor left open by an exception.
                        cursor2.close();
                        cursor2 = null;

                        // 读取email
                        Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
                        cursor3 = cr.query(emailUri, null, "contact_id = " + contact_id, null, null);
                        while (cursor3.moveToNext()) {
                            String emailAddress = cursor3.getString(cursor3.getColumnIndex("data1"));

                            // At most three addresses are kept, in the order the provider returns
                            // them.
                            if (json.isNull("EmailAddress")) {
                                json.put("EmailAddress", emailAddress);
                            } else if (json.isNull("Email2nd")) {
                                json.put("Email2nd", emailAddress);
                            } else if (json.isNull("Email3rd")) {
                                json.put("Email3rd", emailAddress);
                            }
                        }

                        cursor3.close();
                        cursor3 = null;

                        // The selection arguments are the contact id and the organization MIME
                        // type, so only organization rows of this contact are read.
                        String[] columns = {String.valueOf(contact_id), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
                        ContentResolver resolver = context.getContentResolver();
                        cursor4 = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", columns, null);
                        while (cursor4.moveToNext()) {
                            String organazition = cursor4.getString(cursor4.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                            String title = cursor4.getString(cursor4.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));

                            // An empty company falls back to the DATA column; if that is empty
                            // too, the title is read from DATA6. With several organization rows,
                            // the last non-empty values win.
                            if (StringUtils.isEmpty(organazition)) {
                                organazition = cursor4.getString(cursor4.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                            }

                            if (StringUtils.isEmpty(organazition)) {
                                title = cursor4.getString(cursor4.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA6));
                            }

                            if (StringUtils.isNotEmpty(organazition)) {
                                json.put("Company", organazition);
                            }

                            if (StringUtils.isNotEmpty(title)) {
                                json.put("Job", title);
                            }
                        }

                        cursor4.close();
                        cursor4 = null;

                        cachedArray.put(json);

                        if (callback != null) {
                            // The counter only advances when a callback is given. It counts
                            // contacts added to the cache, not rows read, and -1 is passed as the
                            // second argument.
                            i++;
                            callback.onProgress(i, -1);
                        }
                    }

                    cursor.close();

                    cursor = null;
                }

            } catch (JSONException e) {
                LogUtils.printStackTrace(e);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            } finally {

                // Closes whichever cursor was still open when the loop stopped early.
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != cursor2 && !cursor2.isClosed()) {
                    cursor2.close();
                }

                if (null != cursor3 && !cursor3.isClosed()) {
                    cursor3.close();
                }

                if (null != cursor4 && !cursor4.isClosed()) {
                    cursor4.close();
                }
            }
        }

        return cachedArray;
    }

    public void loadOrderUserList(final int id, final int clicked, final int pageIndex, final int count, final LoadCallback<ApiResponse> callback) {
        // Paging goes in the query string, while the id and click flag go in the parameter map.
        final String baseUrl = baseUrl2 + "/accPush/accPush.do?method=getOrderUserList" + "&page=" + String.valueOf(pageIndex) + "&pageSize=" + String.valueOf(count);

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(id));
        params.put("clicked", String.valueOf(clicked));
        
        processWithCallback(baseUrl, HttpMethod.method, params, callback);
    }

    public void loadEventMembers(final int pageIndex, final int count, final int eventId, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/group/events.do?method=listMember" + "&pageNow=" + String.valueOf(pageIndex) + "&pageCount=" + String.valueOf(count);

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("eventId", String.valueOf(eventId));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void sendPhoneCall(final int migId, final int bidId, final long recieveUid, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/user/purchase.do?method=phoneCall";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(migId));
        params.put("bidId", String.valueOf(bidId));
        // The receiver id is left out for -1, 0 or the current user's own uid, and the server then
        // gets only the purchase and bid ids.
        if (recieveUid != -1 && recieveUid != 0 && recieveUid != getUser().uid) {
            //接收者ID不为-1或0，且不是当前用户时才传
            params.put("recieveUid", String.valueOf(recieveUid));
        }

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void loadNearbyUsers(int pageNo, int pageSize, LoadCallback<JSONObject> callback) {
        String baseUrl = baseUrl2 + "/user/locationBased.do?PageSize=20" + "&from=" + pageSize;
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);

        // Coordinates are sent only when both latitude and longitude are known; a single value is
        // never sent alone.
        if (StringUtils.isNotEmpty(getUser()._latest_latitude) && StringUtils.isNotEmpty(getUser()._latest_longitude)) {
            params.put("lat", getUser()._latest_latitude);
            params.put("lng", getUser()._latest_longitude);
        }


        // The first page sends no paging state. Later pages send floatNow and PageNo from the
        // previous response. This state is static, so it is shared by every instance and every
        // caller of this method.
        if (pageNo > 1) {
            params.put("floatNow", String.valueOf(AudioLevels.floatNow));
            baseUrl += ("&PageNo=" + String.valueOf(AudioLevels.level));
        }


        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, new CallbackProxy() {

            public void onJsonFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                // Falls back to the whole response when it has no "Result" object.
                JSONObject data = JSONUtils.getJSONObject(result, "Result", result);
                // Missing fields reset the paging state to 0 and -1, and the next page request
                // then sends those values.
                AudioLevels.floatNow = JSONUtils.getFloat(data, "floatNow", 0f);
                AudioLevels.level = JSONUtils.getInt(data, "pageNow", -1);
                super.onFinish(result, options);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
                // The cast assumes a JSONObject result; any other type throws ClassCastException
                // here.
                onJsonFinish((JSONObject) result, options);
            }

        }.setCallback(callback));
    }

    public void loadTopicProducts(final int followId, final int ucount, final String categoryCode, final LoadCallback<ApiResponse> callback) {
        final String baseUrl = baseUrl2 + "/product/topic.do?from=" + followId;

        HashMap<String, String> params = new HashMap<String, String>();
        // The ucount argument is sent as "type".
        params.put("type", String.valueOf(ucount));
        params.put("industryCode", categoryCode);
        appendSessionParams(params);

        processWithCallback(baseUrl, HttpMethod.method, params, callback);
    }

    public void approveGroupMember(final int groupId, final long uid, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/group/member.do?method=approve";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        params.put("GUid", String.valueOf(uid));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void loadMeetingDetail(final int mid, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/meeting/showDetail.do";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(mid));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void saveMeetingComment(final int migId, final String value, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/meeting/saveComment.do";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Mid", String.valueOf(migId));
        params.put("Message", value);

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void pushRecommendToUsers(final int purchaseId, final JSONArray receiveUids, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/user/purchase.do?method=pushRecommend";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        // The list is sent as its JSON text through the instrumentation wrapper.
        params.put("receiveUids",
                !(receiveUids instanceof JSONArray) ? receiveUids.toString()
                : NBSJSONArrayInstrumentation.toString(receiveUids));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void sendRequestProgress(final long toUserId, final int result, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/user/requestProgress.do";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // The uid is sent explicitly as well as through the session parameters.
        params.put("UID", String.valueOf(getUser().uid));
        params.put("toUserId", String.valueOf(toUserId));
        params.put("result", String.valueOf(result));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    /**
     * 获取商友关系ID列表，并刷新当前用户的 friendIDS
     *
     * @param lastM    最后修改游标，大于0时才传
     */
    public void loadFriendIds(final long lastM, final LoadCallback<JSONObject> callback) {
        String baseUrl = baseUrl2 + "/contacts/download.do?method=friendIDS";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);

        // A cursor of 0 or below sends no lastM, which asks for the full list.
        if (lastM > 0) {
            baseUrl = (baseUrl + "&lastM=" + String.valueOf(lastM));
        }

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, new CallbackProxy() {

            public void onJsonFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                super.onFinish(result, options);

                JSONObject data = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                JSONArray friendIds = JSONUtils.getJSONArray(data, "friendIDS", JSONUtils.EMPTY_JSONARRAY);

                // friendIDS is always cleared, so a response without "friendIDS" leaves the user
                // with an empty list. super.onFinish runs before the list is rebuilt.
                user.friendIDS.clear();
                if (JSONUtils.isNotEmpty(friendIds)) {
                    int size = friendIds.length();
                    for (int i = 0; i < size; i++) {
                        user.friendIDS.add(friendIds.getLong(i));
                    }
                }
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
                onJsonFinish((JSONObject) result, options);
            }

        }.setCallback(callback));
    }

    public void sendGroupInvite(final long groupId, final String toPhone, final LoadCallback<ApiResponse> callback) {
        String baseUrl = baseUrl2 + "/groupChat/groupChat.do?method=sendInviteMessage";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        params.put("mobileNumber", toPhone);
        appendSessionParams(params);

        processWithCallback(baseUrl, HttpMethod.method, params, callback);
    }

    public void deleteRecipient(AddressModel recipient, final LoadCallback<ApiResponse> callback) {
        String baseUrl = baseUrl2 + "/user/recepient.do?method=deleteRecepient";

        Map<String, String> params = new HashMap<String, String>();
        // A null recipient throws NullPointerException before any request is made.
        params.put("recepientID", "" + recipient.getId());
        appendSessionParams(params);

        processWithCallback(baseUrl, HttpMethod.method, params, callback);
    }

    public void loadRecommendedProducts(LoadCallback<JSONObject> callback, int recType) {
        String baseUrl = baseUrl2 + "/user/recommendSDR.do?method=product";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("recType", String.valueOf(recType));
        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void signInByQq(final String qqOpenId, LoadCallback<JSONObject> callback) {
        String baseUrl = baseUrl2 + "/user/signInByThirdPart.do?method=fromQQ";
        Map<String, String> params = new HashMap<String, String>();
        // Base64.DEFAULT ends the output with a newline, which trim removes. A null open id is
        // sent as an empty string. No session parameters are added, since this call performs the
        // sign-in.
        params.put("qqOpenId", qqOpenId != null ? Base64.encodeToString(qqOpenId.getBytes(), Base64.DEFAULT).trim() : "");
        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, new LoginCallback().setCallback(callback));
    }
}
