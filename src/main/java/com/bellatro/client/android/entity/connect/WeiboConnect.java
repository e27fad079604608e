package com.bellatro.client.android.entity.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;

import org.json.JSONObject;

/**
 * 新浪微博授权信息，按用户uid保存在SharedPreferences "weibo_token_" + uid 中
 */
public final class WeiboConnect {

    public static String WEIBO_KEY = "YOUR_WEIBO_KEY_0";
    public static String WEIBO_SECRET = "YOUR_WEIBO_SECRET_0";
    public static String WEIBO_REDIRECTURL = "http://www.share.example/oauth/weibo";

    public static String mAccessToken;
    public static long mWeiboUid;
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

    private static SharedPreferences prefs(Context context, long uid) {
        return context.getSharedPreferences("weibo_token_" + uid, Context.MODE_PRIVATE);
    }

    /** Takes the token of a Weibo sign-in's answer and keeps it for uid. */
    public static void keepAuthorization(Context context, long uid, Bundle values) {
        mAccessToken = values.getString("access_token");
        mWeiboUid = NumberUtils.getLong(values.getString("uid"), 0);
        setExpiresIn(values.getString("expires_in"));
        keepAccessToken(context, uid);
    }

    public static void keepAccessToken(Context context, long uid) {
        keepAccessToken(context, uid, false);
    }

    /**
     * @param commit true writes at once, false in the background
     */
    public static void keepAccessToken(Context context, long uid, boolean commit) {
        SharedPreferences.Editor editor = prefs(context, uid).edit().putString("token", mAccessToken)
                .putLong("weiboUid", mWeiboUid).putLong("expiresTime", mExpiresTime);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Loads the token kept for uid and tells whether it can still be used.
     */
    public static boolean isSessionValid(Context context, long uid) {
        SharedPreferences prefs = prefs(context, uid);
        mAccessToken = prefs.getString("token", null);
        mWeiboUid = prefs.getLong("weiboUid", 0);
        mExpiresTime = prefs.getLong("expiresTime", 0);
        return StringUtils.isNotEmpty(mAccessToken) && (mExpiresTime == 0 || mExpiresTime > System.currentTimeMillis());
    }

    public static void clear(Context context, long uid) {
        mAccessToken = null;
        mWeiboUid = 0;
        mExpiresTime = 0;
        prefs(context, uid).edit().clear().commit();
    }

    /**
     * Keeps a token the server holds: token (Base64), tokenSecret (weibo uid), other (expiry ms),
     * as uploadSocialToken sends them.
     */
    public static void parseServerResponseSaved(Context context, long uid, JSONObject json) {
        mAccessToken = new String(Base64.decode(JSONUtils.getString(json, "token", ""), Base64.DEFAULT)).trim();
        mWeiboUid = JSONUtils.getLong(json, "tokenSecret", 0);
        mExpiresTime = JSONUtils.getLong(json, "other", 0);
        keepAccessToken(context, uid, true);
    }
}
