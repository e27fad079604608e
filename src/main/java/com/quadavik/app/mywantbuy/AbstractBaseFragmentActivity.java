/*
 * Base activity that the app's screens extend. onCreate builds the per-screen helpers and adds
 * logged-in top-level activities to a static list; pause and resume track analytics pages, copy
 * unread counts into MessageCentreService and restart message sync. When the message notifier
 * reports points earned, integralCallback shows a banner as a window overlay; it is registered on
 * resume and cleared on pause for top-level activities. Its removal runnable lives in
 * integralDismiss so onDestroy can take a visible banner down. Starts and finishes also pick
 * custom transitions.
 */
package com.quadavik.app.mywantbuy;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quadavik.MessageCentreService;
import com.quadavik.R;
import com.quadavik.TrendCommentDetailActivity;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.badge.CallbackRegistry;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.cache.NavBarHelper;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.image.BaseImageLoader;
import com.bellatro.client.android.image.NameCardImageLoader;
import com.bellatro.client.android.image.ProductImageLoader;
import com.bellatro.client.android.jmessage.chat.helper.ChatHelper;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AbstractBaseFragmentActivity extends FragmentActivity {
    /**
     * Holds top-level activities created while the user is logged in; each removes itself in
     * onDestroy. Being static, it outlives any single activity.
     */
    public static final ArrayList<Activity> activityStack = new ArrayList();
    private NavBarHelper titleBarHelper;
    private ActivityHelper activityHelper;
    private ChatHelper chatMessageHelper;
    /**
     * Created lazily by getWeiboAuth and kept for the activity's life.
     */
    public com.sina.weibo.sdk.a.a_2 weiboAuth;
    /**
     * Image loaders shared by all activities; the first onCreate that finds transparentLayer null
     * creates all three together.
     */
    public static BaseImageLoader transparentLayer;
    public static NameCardImageLoader nameCardLayer;
    public static ProductImageLoader cppLayer;
    /**
     * Created in the constructor, so it runs on the looper of the thread that builds the activity;
     * banner show and removal run through it.
     */
    public final Handler handler;
    /**
     * Pending banner removal; replaced for each new banner and run directly in onDestroy.
     */
    private Runnable integralDismiss;
    public com.sina.weibo.sdk.a.a.a_2 ssoHandler;
    /**
     * Its fields persist across responses, so one inflated banner view is reused, and dismissed
     * tracks whether that view is currently off the window.
     */
    public final LoadCallback<JSONObject> integralCallback = new CallbackProxy() {
        int integral;
        String description;
        TextView notifyView;
        boolean dismissed;

        {
            this.integral = 0;
            this.description = null;
            this.dismissed = false;
        }

        public void handleIntegralResponse(JSONObject jobj, LoadCallback.CacheOptions opt) throws Exception {
            this.integral = JSONUtils.getInt(jobj, "integral", 0);
            this.description = JSONUtils.getString(jobj, "description", "").trim();
            // A banner appears only for a positive amount with non-empty text. Example: integral 5
            // and description Daily login give "Daily login, +5积分", 积分 meaning points.
            if (this.integral > 0 && StringUtils.isNotEmpty(this.description)) {
                final String message = this.description + ", +" + this.integral + "积分";
                // Posted so the window changes happen on the handler's thread rather than the
                // callback's.
                AbstractBaseFragmentActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showIntegralToast(message);
                        // Removes the banner after 2800 ms. A newer banner drops this removal and
                        // waits its own 2800 ms.
                        AbstractBaseFragmentActivity.this.handler.removeCallbacks(integralDismiss);
                        integralDismiss = new Runnable() {
                            @Override
                            public void run() {
                                // Skips removeView when showIntegralToast already took the view
                                // down; dismissed stays true either way.
                                if (!dismissed) {
                                    try {
                                        AbstractBaseFragmentActivity.this.getWindowManager().removeView(notifyView);
                                    } catch (Exception e) {
                                        LogUtils.printStackTrace(e);
                                    }
                                }

                                dismissed = true;
                            }
                        };
                        AbstractBaseFragmentActivity.this.handler.postDelayed(integralDismiss, 2800L);
                    }
                });
            }

        }

        @Override
        public void onError(Exception e) {
            LogUtils.printStackTrace(e);
        }

        @Override
        public void onFinish(Object jobj, LoadCallback.CacheOptions opt) throws Exception {
            this.handleIntegralResponse((JSONObject) jobj, opt);
        }

        public final void showIntegralToast(String message) {
            if (this.notifyView == null) {
                this.notifyView = (TextView) AbstractBaseFragmentActivity.this.getLayoutInflater().inflate(R.layout.item_integral_message_notify, null);
            } else {
                // A banner still on screen is removed first so addView below does not add the same
                // view twice; skipped while finishing.
                if (!this.dismissed && !AbstractBaseFragmentActivity.this.isFinishing()) {
                    try {
                        AbstractBaseFragmentActivity.this.getWindowManager().removeView(this.notifyView);
                    } catch (Exception e) {
                        LogUtils.printStackTrace(e);
                    }
                }

                this.dismissed = true;
            }

            this.notifyView.setText(message);
            android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(-1, -2, 5, 8, -2);
            params.gravity = 48;
            View titleBar1;
            // Places the banner just below the title bar's left layout, using its measured height
            // as the y offset.
            if (AbstractBaseFragmentActivity.this.getTitleBarHelper().leftLayout != null) {
                titleBar1 = AbstractBaseFragmentActivity.this.getTitleBarHelper().leftLayout;
                params.y = titleBar1.getMeasuredHeight();
            }

            // Falls back to 44dp when there is no left layout or it has not been measured yet.
            if (params.y <= 0) {
                params.y = (int) DisplayUtil.dip2px(44.0F, AbstractBaseFragmentActivity.this.getResources().getDisplayMetrics().density);
            }

            try {
                AbstractBaseFragmentActivity.this.getWindowManager().addView(this.notifyView, params);
            } catch (Exception e) {
                ;
            }

            // Marked shown even when addView failed, so a later removal attempt is caught and
            // logged.
            this.dismissed = false;
        }
    };

    public NavBarHelper getTitleBarHelper() {
        return this.titleBarHelper;
    }

    /**
     * The transition goes to getHostActivity(), which subclasses may override to return another
     * activity.
     */
    public void startActivitySlideRight(Intent intent) {
        this.startActivity(intent);
        this.getHostActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public ActivityHelper getActivityHelper() {
        return this.activityHelper;
    }

    public void startActivityFromBottom(Intent intent) {
        this.startActivity(intent);
        this.getHostActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.no_anim);
    }

    public ChatHelper getChatMessageHelper() {
        return this.chatMessageHelper;
    }

    /**
     * Uses the same transition pair as exit type 1 in finish.
     */
    public void startActivityFade(Intent intent) {
        this.startActivity(intent);
        this.getHostActivity().overridePendingTransition(17432576, 17432577);
    }

    public AbstractBaseFragmentActivity() {
        this.handler = new Handler();
    }

    /**
     * Copies unread counts into MessageCentreService's static fields. Total = chat unread + social
     * (bid + chat + cps) + night notice count, with the night count first capped at the
     * pending-apply count. Example: chat 3, social 2+1+0 = 3, night 4 with pending 1: night
     * becomes 1 and the total is 3+3+1 = 7.
     */
    private final void syncMessageCount() {
        int chatCount = this.getMessageCentre().getChatUnreadCount();
        int noticeCount = this.getMessageCentre().getPendingApplyCount();
        int socialCount = this.getMessageCentre().getBidMessageCount() + this.getMessageCentre().getChatCount() + this.getMessageCentre().getCpsCount();
        MessageCentreService.lastMessageCount = chatCount;
        MessageCentreService.lastNoticeCount = noticeCount;
        MessageCentreService.lastSocialCount = socialCount;
        MessageCentreService.lastTotalCount = MessageCentreService.lastMessageCount + MessageCentreService.lastSocialCount;
        if (MessageCentreService.nightNoticeCount > noticeCount) {
            MessageCentreService.nightNoticeCount = noticeCount;
        }

        MessageCentreService.lastTotalCount += MessageCentreService.nightNoticeCount;
        // Only top-level activities clear the notifier's callback, matching refreshNotifications,
        // which sets it under the same condition.
        if (this.getParent() == null) {
            this.getMessageNotifier().swapJsonCallback(null);
        }

    }

    /**
     * Cancels all status-bar notifications, then, for a logged-in user with a positive uid, starts
     * message sync if it is not running and registers integralCallback.
     */
    private final void refreshNotifications() {
        NotificationManager notificationService = (NotificationManager) this.getSystemService("notification");
        if (notificationService != null) {
            try {
                notificationService.cancelAll();
            } catch (Exception e) {
                ;
            }
        }

        if (this.getCurrentUser().isLogin && this.getCurrentUser().uid > 0L) {
            if (!this.getMessageCentre().getSyncHelper().isRunning()) {
                this.getMessageCentre().getSyncHelper().start();
            }

            if (this.getParent() == null) {
                this.getMessageNotifier().swapJsonCallback(this.integralCallback);
            }
        }

    }

    /**
     * Looked up through getInstance with the application context on each call; the user and
     * message-centre getters below chain from it.
     */
    public final BellatroApiService getServiceManager() {
        return BellatroApiService.getInstance(this.getApplicationContext());
    }

    public final User getCurrentUser() {
        return this.getServiceManager().getUser();
    }

    public final MessageCounter getMessageCentre() {
        return this.getCurrentUser().mMessageCentre;
    }

    @Override
    public void finish() {
        super.finish();
        // Exit transition from getExitAnimationType: 1 matches startActivityFade, 2 slides back to
        // the right, 3 slides out to the bottom; 0, the default, and any other value keep the
        // system transition.
        switch (this.getExitAnimationType()) {
            case 1:
                this.overridePendingTransition(17432576, 17432577);
                break;
            case 2:
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case 3:
                this.overridePendingTransition(R.anim.no_anim, R.anim.out_to_bottom);
        }

    }

    public final CallbackRegistry getMessageNotifier() {
        return this.getMessageCentre().getCallbacks();
    }

    /**
     * Built once with the app key, redirect URL and the listed scope string; later calls return
     * the same instance.
     */
    public final com.sina.weibo.sdk.a.a_2 getWeiboAuth() {
        if (this.weiboAuth == null) {
            this.weiboAuth = new com.sina.weibo.sdk.a.a_2(this.getHostActivity(), WeiboConnect.WEIBO_KEY, WeiboConnect.WEIBO_REDIRECTURL, "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        }

        return this.weiboAuth;
    }

    /**
     * Subclasses may return another activity to receive helpers and transitions; the default is
     * this one.
     */
    protected Activity getHostActivity() {
        return this;
    }

    /**
     * 0 makes finish add no custom transition; subclasses return 1 to 3 to pick one.
     */
    protected int getExitAnimationType() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to ssoHandler only when one is set and requestCode is positive;
        // exceptions from it are ignored.
        if (this.ssoHandler != null && requestCode > 0) {
            try {
                this.ssoHandler.a(requestCode, resultCode, data);
            } catch (Exception e) {
                ;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.init(this);
        // Only logged-in, top-level activities join activityStack.
        if (this.getCurrentUser().isLoggedIn() && this.getParent() == null) {
            activityStack.add(this);
        }

        // Helpers are created here, so their getters return null until onCreate has run.
        this.titleBarHelper = new NavBarHelper(this, this.getHostActivity());
        this.activityHelper = new ActivityHelper(this, this.getHostActivity());
        this.chatMessageHelper = new ChatHelper(this, this.getHostActivity(), this.activityHelper);
        if (transparentLayer == null) {
            transparentLayer = new BaseImageLoader(this, 2, R.drawable.transparent);
            nameCardLayer = new NameCardImageLoader(this, 1, R.drawable.namecard);
            cppLayer = new ProductImageLoader(this, 3, R.drawable.cpp_bg);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels the pending banner removal and runs it at once, so the overlay leaves the window
        // before the activity is destroyed.
        if (this.integralDismiss != null) {
            this.handler.removeCallbacks(this.integralDismiss);
            this.integralDismiss.run();
        }
        activityStack.remove(this);
        this.getActivityHelper().setOverlayView((View) null);
        super.onDestroy();
        System.gc();
        // Same cache clearing as onStop, repeated after super.onDestroy.
        this.getCurrentUser().clearCache();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd(this.getClass().getName());
        AnalyticsHelper.onPause(this);
        // Counts are saved and the points callback cleared whenever the screen leaves the
        // foreground.
        this.syncMessageCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart(this.getClass().getName());
        AnalyticsHelper.onResume(this);
        // Reverses onPause: notifications cleared, sync restarted and the points callback
        // registered again.
        this.refreshNotifications();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.getCurrentUser().clearCache();
    }

    @Override
    public void startActivity(Intent intent) {
        // Each launch through this method tags the intent with this activity's class name.
        intent.putExtra("Base_Extra_ParentActivityClassName", this.getClass().getName());
        String clsName = null;
        if (intent != null) {
            ComponentName clsObject = intent.getComponent();
            if (clsObject != null) {
                clsName = clsObject.getClassName();
            }
        }

        // Launches of TrendCommentDetailActivity go through startActivityForResult with request
        // code 255, which also applies the slide-in transition.
        if (clsName != null) {
            if (clsName.equals(TrendCommentDetailActivity.class.getName())) {
                this.startActivityForResult(intent, 255);
                return;
            }

            if (clsName.equals(TrendCommentDetailActivity.class.getName())) {
                this.startActivityForResult(intent, 255);
                return;
            }
        }

        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("Base_Extra_ParentActivityClassName", this.getClass().getName());
        Activity parentActivity = this.getParent();
        // When this activity's parent has a parent of its own, the immediate parent starts the
        // activity; otherwise this one does. The slide-from-right transition follows in both
        // cases.
        Activity parnetAct = parentActivity != null ? parentActivity.getParent() : null;
        if (parnetAct == null) {
            super.startActivityForResult(intent, requestCode);
        } else {
            parentActivity.startActivityForResult(intent, requestCode);
        }

        this.getHostActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
