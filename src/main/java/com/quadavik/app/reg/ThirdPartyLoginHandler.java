/*
 * Callback for a third-party sign-in reply from QQ, Weibo, LinkedIn or WeChat, as chosen by
 * loginType. onStart shows a progress dialog; onFinish closes it, reads the server tips and posts
 * one of two Runnables to the activity's handler. loginSuccessAction is posted when the reply's
 * stale flag is set, and registerAction otherwise. Both log analytics keyed by loginType, then
 * open either the home screen or the account-setup screen.
 */
package com.quadavik.app.reg;

import android.content.Intent;
import android.widget.Toast;

import com.quadavik.MainActivity;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录回调处理器
 *
 */
public class ThirdPartyLoginHandler implements LoadCallback {
    /**
     * Trimmed Message.Tips from the reply, empty when absent; loginSuccessAction shows it as a
     * toast.
     */
    String message;
    /**
     * The analytics switches map 0 to QQ, 1 to Weibo, 2 to LinkedIn and 3 to WeChat. Any other
     * value skips the per-provider events, but the rest of each action still runs.
     */
    int loginType;
    private AbstractBaseActivity activity;

    public ThirdPartyLoginHandler(AbstractBaseActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    public ActivityHelper getActivityHelper() {
        return activity.getActivityHelper();
    }

    final void parseTips(JSONObject jsonObject) throws JSONException {
        JSONObject objMessage = JSONUtils.getJSONObject(jsonObject, "Message", JSONUtils.EMPTY_JSONOBJECT);

        message = JSONUtils.getString(objMessage, "Tips", "").trim();// 提示语言
    }

    /**
     * 处理登录结果
     */
    public void handleLoginResult(JSONObject jsonObject, CacheOptions options) throws Exception {
        ActivityHelper activityHelper = getActivityHelper();
        // Progress is closed before parsing, so it is gone even if parseTips throws.
        activityHelper.dismissProgressDialog();

        parseTips(jsonObject);
        // parseTips must run first because loginSuccessAction reads message when it executes.
        activity.mHandler.post(options.stale ? loginSuccessAction : registerAction);
    }

    /**
     * 登录成功
     */
    final Runnable loginSuccessAction = new Runnable() {
        @Override
        public void run() {
            // 吐司提示
            Toast toast = Toast.makeText(activity, message,
                    Toast.LENGTH_SHORT);
            toast.show();

            AnalyticsHelper.onEvent(activity, "LoginSuccess");
            switch (loginType) {
                // 腾讯QQ
                case 0:
                    AnalyticsHelper.onEventWithLabel(activity, "SignIn", "使用QQ登录");
                    break;
                // 微博
                case 1:
                    AnalyticsHelper.onEventWithLabel(activity, "SignIn", "使用微博登录");
                    break;
                // 领英
                case 2:
                    AnalyticsHelper.onEventWithLabel(activity, "SignIn", "使用LinkedIn登录");
                    break;
                // 微信
                case 3:
                    AnalyticsHelper.onEventWithLabel(activity, "SignIn", "使用微信登录");
                    break;
            }

            // 保持access token
            WeiboConnect.keepAccessToken(activity, getCurrentUser().uid);

            // Incremented on each successful third-party sign-in, as the password login also does.
            getCurrentUser().loginCountWithProfileNotPerfect += 1;

            Intent intent = new Intent(activity, MainActivity.class);// 进入首页
            // If MainActivity is already in the task, CLEAR_TOP removes the sign-in screens above
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startFadeActivity(intent);
        }
    };

    /**
     * 未注册，进入注册页面
     */
    final Runnable registerAction = new Runnable() {

        @Override
        public void run() {
            switch (loginType) {
                case 0:// 表示使用腾讯QQ
                    AnalyticsHelper.onEvent(activity, "BeginRegisterViaTencent");
                    AnalyticsHelper.onEventWithLabel(activity, "Registration", "使用QQ注册");
                    break;
                case 1:
                    AnalyticsHelper.onEvent(activity, "BeginRegisterViaWeibo");
                    AnalyticsHelper.onEventWithLabel(activity, "Registration", "使用微博注册");
                    break;
                case 2:
                    AnalyticsHelper.onEvent(activity, "BeginRegisterViaLinkedIn");
                    AnalyticsHelper.onEventWithLabel(activity, "Registration", "使用LinkedIn注册");
                    break;
                // WeChat logs only the labelled registration event, with no BeginRegister event
                // unlike the other three providers.
                case 3:
                    AnalyticsHelper.onEventWithLabel(activity, "Registration", "使用WeChat注册");
                    break;
            }

            // Started without flags, so the sign-in screen stays beneath the account-setup screen.
            activity.startActivity(new Intent(activity, UserAccountActivity.class));
        }

    };

    public User getCurrentUser() {
        return activity.getCurrentUser();
    }

    /**
     * 处理缓存结果
     */
    public void handleCachedResult(JSONObject jsonObject, CacheOptions options) throws Exception {
    }

    @Override
    public void onStart() {
        // The progress dialog is closed in handleLoginResult; the error path only calls showError.
        getActivityHelper().showProgressDialog(R.string.text_logining);
    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onCache(Object result, CacheOptions options) throws Exception {
        handleCachedResult((JSONObject) result, options);
    }

    @Override
    public void onFinish(Object result, CacheOptions options) throws Exception {
        // The untyped result is cast to JSONObject; any other type raises ClassCastException here.
        handleLoginResult((JSONObject) result, options);
    }

    @Override
    public void onError(Exception error) {
        getActivityHelper().showError(error);
    }

    @Override
    public void onComplete() {

    }
}
