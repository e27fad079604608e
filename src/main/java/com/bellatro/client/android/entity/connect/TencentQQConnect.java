package com.bellatro.client.android.entity.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;

import org.json.JSONObject;

/**
 * QQ授权信息，按用户uid保存在SharedPreferences "qq_token_" + uid 中
 */
public final class TencentQQConnect {

    public static final String APP_ID = "YOUR_QQ_APP_ID_0";

    public static String mAccessToken;
    public static String mOpenId;
    /** Expiry as a time in ms; 0 means it never expires. */
    private static long mExpiresTime;

    /**
     * @param expiresIn seconds from now; null, empty or 0 means no expiry
     */
    public static void setExpiresIn(String expiresIn) {
        long seconds = StringUtils.isEmpty(expiresIn) ? 0 : Long.parseLong(expiresIn.trim());
        mExpiresTime = seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000;
    }

    public static long getExpiresIn() {
        return mExpiresTime;
    }

    public static boolean isExpired() {
        return mExpiresTime != 0 && mExpiresTime <= System.currentTimeMillis();
    }

    private static SharedPreferences prefs(Context context, long uid) {
        return context.getSharedPreferences("qq_token_" + uid, Context.MODE_PRIVATE);
    }

    public static void commit(Context context, long uid) {
        commit(context, uid, false);
    }

    /**
     * @param now true writes at once, false in the background
     */
    public static void commit(Context context, long uid, boolean now) {
        SharedPreferences.Editor editor = prefs(context, uid).edit().putString("token", mAccessToken)
                .putString("openId", mOpenId).putLong("expiresTime", mExpiresTime);
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Loads the token kept for uid and tells whether it can still be used.
     */
    public static boolean hasAccessTokenCanUsed(Context context, long uid) {
        SharedPreferences prefs = prefs(context, uid);
        mAccessToken = prefs.getString("token", null);
        mOpenId = prefs.getString("openId", null);
        mExpiresTime = prefs.getLong("expiresTime", 0);
        return StringUtils.isNotEmpty(mAccessToken, mOpenId) && !isExpired();
    }

    public static void clear(Context context, long uid) {
        mAccessToken = null;
        mOpenId = null;
        mExpiresTime = 0;
        prefs(context, uid).edit().clear().commit();
    }

    /**
     * Keeps a token the server holds: token (Base64), tokenSecret (openid), other (expiry ms), as
     * uploadSocialToken sends them.
     */
    public static void parseServerResponseSaved(Context context, long uid, JSONObject json) {
        mAccessToken = new String(Base64.decode(JSONUtils.getString(json, "token", ""), Base64.DEFAULT)).trim();
        mOpenId = JSONUtils.getString(json, "tokenSecret", "");
        mExpiresTime = JSONUtils.getLong(json, "other", 0);
        commit(context, uid, true);
    }
}
