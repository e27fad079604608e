/*
 * Handles the server's reply to an account and password login and drives the UI that follows. The
 * reply is parsed into tips, the server's message text, and a ban flag. handleResult then picks a
 * path from the callback's stale flag and the tips, running one of two Runnables on the UI thread.
 * bannedAction either shows the ban dialog and wipes stored credentials, or completes the login by
 * loading user info and routing to the home or profile screen. errorAction maps known tips to the
 * registration, activation or profile screens. Both Runnables read tips, banned and failCount, so
 * parseResponse must run before either is queued.
 */
package com.quadavik.app.reg;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.quadavik.MainActivity;
import com.quadavik.MessageCentreService;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.entity.constant.MultiAppConfigInfo;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends CallbackProxy {
    /**
     * Screen that started the login; it supplies dialogs, navigation, the current user and the app
     * service.
     */
    AbstractBaseActivity activity;
    /**
     * The account as typed. It is saved on the user when the reply carries tips, and it decides
     * between the email and phone routes in errorAction.
     */
    String account;
    String password;
    /**
     * Trimmed Message.Tips text from the last reply, empty when absent; errorAction matches it
     * against known server phrases.
     */
    String tips;
    boolean banned;
    /**
     * Counts replies that fell into errorAction's generic branch on this handler instance. From
     * the second such reply onward, a dialog with a forgot-password button replaces the toast.
     */
    int failCount = 0;
    /**
     * Runs on the UI thread when the reply's stale flag is set; the banned field set by
     * parseResponse chooses between refusing the login and completing it.
     */
    Runnable bannedAction = new Runnable() {
        @Override
        public void run() {
            if (banned) {
                // The progress dialog is closed here because handleResult leaves it open on the
                // stale path.
                activity.getActivityHelper().dismissProgressDialog();
                CommonDialog dialog = new CommonDialog(activity);
                dialog.setMessage(R.string.error_user_login_forbidden);
                dialog.setPositiveButton(R.string.text_ok, ActivityHelper.DISMISS_LISTENER);
                dialog.setNegativeHidden(true);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

                // The user is reset and its account, password and uid cleared before saving, so no
                // credentials for the banned account stay stored.
                User currentUser = activity.getCurrentUser();
                currentUser.reset();
                currentUser.account = "";
                currentUser.password = "";
                currentUser.uid = 0L;

                // 保存到数据中
                currentUser.save();
            } else {
                AnalyticsHelper.onEvent(activity, "LoginSuccess");
                AnalyticsHelper.onEventWithLabel(activity, "SignIn", "使用帐号登录");
                // The message centre registers its push observers now that a user is logged in.
                activity.startService(new Intent(activity, MessageCentreService.class));

                // Incremented on every successful password login, as ThirdPartyLoginHandler also
                // does.
                activity.getCurrentUser().loginCountWithProfileNotPerfect += 1;

                // Progress stays on screen until this user-info request completes; navigation
                // happens only then.
                activity.getAppService().loadUserInfo(
                        new CallbackProxy<JSONObject>() {

                            @Override
                            public void onComplete() {
                                // Refreshes the stored user info, then posts this proxy as a
                                // Runnable to the activity's handler, so run() executes on that
                                // handler's thread after completion.
                                activity.getAppService().refreshUserInfo(null);
                                activity.mHandler.post(this);
                            }

                            @Override
                            public void run() {
                                activity.getActivityHelper().dismissProgressDialog();

                                // With a non-zero current app id and more than one allowed
                                // personIUCode, the user must hold one of the listed codes to
                                // reach the home screen; otherwise the profile screen opens with
                                // the industry-edit flag set.
                                if(App20Utils.getCurrentAppId() != 0 && MultiAppConfigInfo.getPersonIUCodeArray().size()>1){
                                    User currentUser = activity.getCurrentUser();
                                    String personIUCode = currentUser.personIUCode;
                                    // Example: with codes "a" and "b" and a user code of "b", the
                                    // user reaches the main screen and sees a toast; with a user
                                    // code of "c", the loop ends and control falls through to
                                    // ImproveRegistUserInfoActivity.
                                    for (String code : MultiAppConfigInfo.getPersonIUCodeArray()) {
                                        if (code.equals(personIUCode)) {
                                            Intent intent = new Intent(activity, MainActivity.class);
                                            // If MainActivity is already in the task, CLEAR_TOP
                                            // removes the screens stacked above it, including this
                                            // login flow.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startFadeActivity(intent);

                                            // 吐司提示
                                            Toast toast = Toast.makeText(
                                                    activity, tips,
                                                    Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER,
                                                    0, 0);
                                            toast.show();

                                            // Returning here stops the fall-through to the profile
                                            // screen once a matching code is found.
                                            return;
                                        }
                                    }

                                    Intent intent = new Intent(activity,ImproveRegistUserInfoActivity.class);
                                    intent.putExtra("extra_more_app_edit_industry",true);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startFadeActivity(intent);

                                    // 吐司提示
                                    Toast toast = Toast.makeText(activity,
                                            tips, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        });
            }
        }

    };

    /**
     * Runs on the UI thread only when tips is non-empty. The branches are tried in order, so tips
     * containing several known phrases follows the first one that matches, and the last branch
     * catches anything unrecognised.
     */
    Runnable errorAction = new Runnable() {
        @Override
        public void run() {
            // Set by the branches that only show tips to the user: the generic failure, and an
            // unactivated email account that is already on the activation screen.
            boolean isShowCommonMessage = false;
            if (tips.contains(activity.getString(R.string.code_judgment_account_no_register))) {// 账号未在系统中注册，请完成免费注册
                CommonDialog dialog = new CommonDialog(activity);
                dialog.setMessage(activity.getString(R.string.text_reg_account_no_register_please_register));
                dialog.setPositiveButton(
                        R.string.text_reg_quick_go_to_register,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(activity, RegisterActivity.class);
                                // Prefills the registration screen with the account the user just
                                // tried.
                                intent.putExtra("extra_defaultInputAccount", account);
                                activity.startActivity(intent);
                            }
                        });
                dialog.setNegativeButton(
                        R.string.text_reg_input_error, ActivityHelper.DISMISS_LISTENER);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            } else if (tips.contains(activity.getString(R.string.code_judgment_account_no_activate))) {// 该用户尚未激活账户    邮箱用户
                // Email accounts are activated through the email activation screen; any other
                // account is treated as a phone account and is activated by verification code.
                if(InputValidator.isEmail(account)) {
                    if(activity instanceof ActiveEmailAcountActivity) {// 已在激活页面
                        // The activation screen is already showing, so it is not opened again and
                        // tips is shown instead; this route does not raise failCount.
                        isShowCommonMessage = true;
                    } else {
                        Intent main = new Intent(activity, ActiveEmailAcountActivity.class);
                        activity.startActivity(main);
                    }
                } else{// 手机用户，进入使用验证吗激活页面。
                    Intent main = new Intent(activity, ImproveRegistPhoneUserInfoStep1Activity.class);
                    main.putExtra("extra_useValidateCode", true);
                    activity.startActivity(main);
                }
            } else if (tips.contains(activity.getString(R.string.code_judgment_account_no_profile))) {// 需要引导用户填写资料
                User currentUser = activity.getCurrentUser();
                currentUser.resetProfile();

                // 进入完善资料页面
                Intent intent = new Intent(activity, ImproveRegistUserInfoActivity.class);
                activity.startActivity(intent);

                if(activity instanceof ActiveEmailAcountActivity) {// 已在激活页面
                    // 刷新
                    activity.getAppService().refreshAccountStatus(2, null);
                }
            } else if (tips.contains(activity.getString(R.string.code_judgment_account_no_industry))) {// 需要填写行业/从业岗位
                // Email accounts use the single profile screen, while phone accounts go to step 2
                // of the phone flow.
                if(InputValidator.isEmail(account)) {// 邮箱用户
                    // 进入完善资料页面
                    Intent intent = new Intent(activity, ImproveRegistUserInfoActivity.class);
                    activity.startActivity(intent);
                } else {// 手机用户
                    // 进入完善资料页面
                    Intent intent = new Intent(activity, ImproveRegistPhoneUserInfoStep2Activity.class);
                    activity.startActivity(intent);
                }
            } else {
                isShowCommonMessage = true;
                // Only unrecognised tips count toward the forgot-password prompt.
                failCount++;// 失败次数累加
            }

            if(isShowCommonMessage) {
                // Example: the first generic failure makes failCount 1 and shows a toast; the
                // second makes it 2 and shows the dialog, as does every later failure.
                if(failCount >= 2) {
                    // 弹出对话框，然后引导用户进入找回密码界面
                    CommonDialog dialog = new CommonDialog(activity);
                    dialog.setMessage(tips);
                    // The try-again button uses the shared cancel listener; the other button logs
                    // an event and opens ForgetPasswordActivity.
                    dialog.setNegativeButton(R.string.text_try_again, ActivityHelper.CANCEL_LISTENER);
                    dialog.setPositiveButton(R.string.text_forget_password, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsHelper.onEvent(activity, "ForgetPassword");

                            activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
                        }
                    });
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    // 吐司提示
                    Toast toast = Toast.makeText(activity, tips, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }

    };

    LoginResponseHandler(AbstractBaseActivity activity, String account,
                         String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    /**
     * A missing Result or Message object falls back to an empty object, so tips becomes empty and
     * banned becomes false.
     */
    final void parseResponse(JSONObject jsonObject) throws JSONException {
        JSONObject objResult = JSONUtils.getJSONObject(jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
        JSONObject objMessage = JSONUtils.getJSONObject(jsonObject, "Message", JSONUtils.EMPTY_JSONOBJECT);

        tips = JSONUtils.getString(objMessage, "Tips", "").trim();// 提示语言
        banned = JSONUtils.getBoolean(objResult, "ban", false);// 是否已被禁用
    }

    public void handleResult(JSONObject jsonObject, LoadCallback.CacheOptions options) throws Exception {
        parseResponse(jsonObject);

        // The stale flag selects the path. When it is set, bannedAction runs and is responsible
        // for closing the progress dialog. When it is clear, only a reply with non-empty tips
        // produces any UI.
        if (options.stale) {
            activity.runOnUiThread(bannedAction);
        } else {
            if (StringUtils.isNotEmpty(tips)) {
                // 登录不成功，保存输入的帐号和密码
                User currentUser = activity.getCurrentUser();
                currentUser.account = account;
                currentUser.password = password;
                currentUser.save();

                // If handleResult is already on the UI thread, runOnUiThread runs errorAction at
                // once, before the progress dialog is dismissed below.
                activity.runOnUiThread(errorAction);
            }

            // 关闭进度条
            activity.getActivityHelper().dismissProgressDialog();
        }
    }

    @Override
    public void onStart() {
        // Shows the logging-in progress dialog that the result paths close later.
        activity.getActivityHelper().showProgressDialog(R.string.text_logining);
    }

    @Override
    public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
        // The untyped result is cast to JSONObject; any other type raises ClassCastException here.
        handleResult((JSONObject) result, options);
    }

    @Override
    public void onError(Exception error) {
        // Errors go straight to the helper's error display without running either Runnable.
        activity.getActivityHelper().showError(error);
    }


}
