package com.bellatro.client.android.entity.connect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.quadavik.LinkedInLoginActivity;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;

import org.json.JSONObject;

/**
 * LinkedIn授权信息，按用户uid保存在SharedPreferences "linkedin_token_" + uid 中
 */
public final class LinkedInConnect {

    /**
     * OAuth settings; the server's third-party config may replace them.
     */
    public static final class Constants {
        public static String CONSUMER_KEY = "YOUR_LINKEDIN_KEY_0";
        public static String CONSUMER_SECRET = "YOUR_LINKEDIN_SECRET_0";
        public static String OAUTH_CALLBACK_URL = "http://www.share.example/oauth/linkedin";
    }

    private static final LinkedInConnect INSTANCE = new LinkedInConnect();

    public String mAccessToken;
    /** Expiry as a time in ms; 0 means it never expires. */
    public long mExpiresIn;

    public static LinkedInConnect getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context, long uid) {
        return context.getSharedPreferences("linkedin_token_" + uid, Context.MODE_PRIVATE);
    }

    /**
     * @param commit true writes at once, false in the background
     */
    public static void keepAccessToken(Context context, long uid, boolean commit) {
        SharedPreferences.Editor editor = prefs(context, uid).edit().putString("token", INSTANCE.mAccessToken)
                .putLong("expiresTime", INSTANCE.mExpiresIn);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Loads the token kept for uid and tells whether it can still be used.
     */
    public static boolean isTokenValidate(Context context, long uid) {
        SharedPreferences prefs = prefs(context, uid);
        INSTANCE.mAccessToken = prefs.getString("token", null);
        INSTANCE.mExpiresIn = prefs.getLong("expiresTime", 0);
        return StringUtils.isNotEmpty(INSTANCE.mAccessToken)
                && (INSTANCE.mExpiresIn == 0 || INSTANCE.mExpiresIn > System.currentTimeMillis());
    }

    public static void clear(Context context, long uid) {
        INSTANCE.mAccessToken = null;
        INSTANCE.mExpiresIn = 0;
        prefs(context, uid).edit().clear().commit();
    }

    /**
     * Keeps a token the server holds: token (Base64) and other (expiry ms), as uploadSocialToken
     * sends them.
     */
    public static void parseServerResponseSaved(Context context, long uid, JSONObject json) {
        INSTANCE.mAccessToken = new String(Base64.decode(JSONUtils.getString(json, "token", ""), Base64.DEFAULT)).trim();
        INSTANCE.mExpiresIn = JSONUtils.getLong(json, "other", 0);
        keepAccessToken(context, uid, true);
    }

    /**
     * Opens the LinkedIn sign-in page; the result comes back to activity under requestCode.
     */
    public static void startLinkedInLogin(Activity activity, int requestCode) {
        // The sign-in page is closed, not shared: WebContentActivity reads extar_is_share.
        activity.startActivityForResult(new Intent(activity, LinkedInLoginActivity.class).putExtra("extar_is_share", false), requestCode);
    }
}
