package com.quadavik;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.model.SystemNotifyEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Watches unread counts and push messages, and posts notifications and sounds while the app is not
 * in the foreground. The static last counts and notifyState are shared by every instance.
 */
public final class MessageCentreService extends Service {

    /**
     * Each type 12 event increments this before use, so the first id is 8889 and later alerts
     * never replace earlier ones.
     */
    public int notificationId = 8888;
    private NotificationManager notificationManager;
    private MessageCounter messageCentre;
    private User currentUser;
    public static int lastMessageCount;
    public static int lastNoticeCount;
    public static int nightNoticeCount;
    public static int lastSocialCount;
    public static int lastTotalCount;
    /**
     * -1 means no single source. 1 means chat only, 2 notices only and 3 social only.
     */
    public static int notifyState = -1;
    int messageCount;
    int noticeCount;
    int socialCount;
    int totalCount;
    public final Handler handler = new Handler();
    Random random = new Random();
    public boolean pendingSound = false;
    public long retryIntervalMillis = 1000 * 60 * 5;
    public int systemNotifyId = 10000001;
    public int chatNotifyId = 10000002;
    public int meetingNotifyId = 10000003;
    public int profileNotifyId = 10000004;

    /**
     * Does nothing before onCreate sets the manager. Exceptions from cancelAll are ignored.
     */
    public void cancelAllNotifications() {
        try {
            if (this.notificationManager != null) {
                this.notificationManager.cancelAll();
            }
        } catch (Exception ex) {
        }
    }

    private Notification createNotification(String statusBarTips, String title) {
        return createNotification(statusBarTips, title, null);
    }

    private Notification createNotification(String statusBarTips, String title, String jsonString) {
        Notification notification = new Notification(R.drawable.ic_launcher_2, title, System.currentTimeMillis());
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        // Requires currentUser, which onStart sets.
        if (!this.currentUser.isLoginValid()) {
            // 需要登录时跳转到欢迎页
            notificationIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
        }
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("extra_pushEMessageContent", jsonString);
        notificationIntent.putExtra("extra_notification_message", title);
        // Every notification uses request code 0 with FLAG_UPDATE_CURRENT. Those with the same
        // target activity share one PendingIntent, and the latest extras replace the extras of
        // earlier ones.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(getApplicationContext(), statusBarTips, title, contentIntent);
        return notification;
    }

    final LoadCallback<Object> countObserver = new CallbackProxy<Object>() {

        @Override
        public void onFinish(Object bunldle,
                             LoadCallback.CacheOptions onceOptions) throws Exception {
            boolean isDiff = true;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            MessageCentreService.this.messageCount = MessageCentreService.this.messageCentre.getChatUnreadCount();
            MessageCentreService.this.noticeCount = MessageCentreService.this.messageCentre.getPendingApplyCount();
            MessageCentreService.this.socialCount = MessageCentreService.this.messageCentre.getBidMessageCount() + MessageCentreService.this.messageCentre.getChatCount()
                    + MessageCentreService.this.messageCentre.getCpsCount();
            // noticeCount is not part of this sum; only nightNoticeCount is added below.
            MessageCentreService.this.totalCount = MessageCentreService.this.messageCount + MessageCentreService.this.socialCount;

            // 开启该设置时, 只在9点、12点、21点的前3分钟内更新通知数
            boolean completeSetting = !MessageCentreService.this.currentUser.isScheduledNoticeEnabled();
            if (!completeSetting) {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                if (MessageCentreService.this.currentUser.isScheduledNoticeEnabled() && (hour == 9 || hour == 12 || hour == 21) && (minute == 0 || minute == 1 || minute == 2)) {
                    completeSetting = true;
                } else {
                    completeSetting = false;
                }
            }

            // nightNoticeCount is static and keeps its previous value outside the allowed minutes.
            // With the setting off, it follows noticeCount on every update.
            if (completeSetting) {
                MessageCentreService.nightNoticeCount = MessageCentreService.this.noticeCount;
            }

            // Example: chat 3, social 2 and nightNoticeCount 4 give totalCount 9.
            MessageCentreService.this.totalCount += MessageCentreService.nightNoticeCount;

            // In the foreground the last counts track the live ones, so once in the background a
            // sound plays only for later changes.
            if (MessageCentreService.this.isAppInForeground()) {
                /** 当前运行在前台, 则取消所有通知 */
                MessageCentreService.notifyState = -1;
                MessageCentreService.lastMessageCount = MessageCentreService.this.messageCount;
                MessageCentreService.lastNoticeCount = MessageCentreService.this.noticeCount;
                MessageCentreService.lastSocialCount = MessageCentreService.this.socialCount;
                MessageCentreService.lastTotalCount = MessageCentreService.this.totalCount;
                MessageCentreService.this.cancelAllNotifications();
            } else { // 发送提醒
                // A single source is chosen only when its count alone equals totalCount. For
                // example, chat 3 with everything else 0 gives state 1.
                if (MessageCentreService.this.totalCount <= 0) {
                    MessageCentreService.notifyState = -1;
                } else if (MessageCentreService.this.messageCount == MessageCentreService.this.totalCount) {// 聊天消息发生了变化
                    MessageCentreService.notifyState = 1;
                } else if (MessageCentreService.this.noticeCount == MessageCentreService.this.totalCount) {// 系统通知消息发生了变化
                    MessageCentreService.notifyState = 2;
                } else if (MessageCentreService.this.socialCount == MessageCentreService.this.totalCount) { // 社交消息发生了变化
                    MessageCentreService.notifyState = 3;
                } else { // 多个消息同时发生
                    MessageCentreService.notifyState = -1;
                }

                // A sound needs a positive total that differs from lastTotalCount. A drop from 9
                // to 5 also counts as a change.
                if (MessageCentreService.this.totalCount > 0) {
                    if (MessageCentreService.lastTotalCount != MessageCentreService.this.totalCount) {
                        MessageCentreService.lastTotalCount = MessageCentreService.this.totalCount;
                    } else {
                        // 如果数据并没发生变化则不发送消息提醒
                        isDiff = false;
                    }
                } else { // 数据为0时取消状态栏通知
                    notificationManager.cancel(5555);
                    MessageCentreService.lastTotalCount = 0;
                    isDiff = false;
                }

                if (isDiff) { // 有数据变化时才进行提醒
                    // 安全时间内屏敝声音提醒
                    if (!isQuietHours() && MessageCentreService.this.currentUser.isSoundEnabled())
                        playNotificationSound();
                }
            }
        }

    };
    final LoadCallback<JSONObject> pushObserver = new CallbackProxy() {

        @Override
        public void onFinish(Object data, LoadCallback.CacheOptions onceOptions)
                throws Exception {
            handlePush((JSONObject) data, onceOptions);
        }

        public void handlePush(JSONObject jsonObject, LoadCallback.CacheOptions cacheoptions) throws Exception {
            // 若当前运行在前台, 则取消所有通知
            if (isAppInForeground()) {
                cancelAllNotifications();
                return;
            }

            boolean notify = false;

            int pushType = JSONUtils.getInt(jsonObject, "type", 0);
            int idValue = JSONUtils.getInt(jsonObject, "id", 0);
            String title = JSONUtils.getString(jsonObject, "title", "")
                    .trim();
            String content = JSONUtils.getString(jsonObject, "content", "")
                    .trim();

            if (pushType == 9) {
                // indexOf > 0 means a "1条" at the very start is not rewritten. replace changes
                // every occurrence to the app count.
                if (content.indexOf("1条") > 0) {
                    content = content.replace(
                            "1条",
                            MessageCentreService.this.messageCentre
                                    .getAppCount(idValue) + "条");
                } else if (content.contains("收到")) {
                    // Only the first 收到 followed by digits is rewritten.
                    content = content.replaceFirst(
                            "收到[\\d]+",
                            "收到"
                                    + MessageCentreService.this.messageCentre
                                    .getAppCount(idValue));
                } else {
                    // replaceFirst takes a regex. "%d" has no special characters, so it matches
                    // literally; content without it stays unchanged.
                    content = content.replaceFirst(
                            "%d",
                            String.valueOf(MessageCentreService.this.messageCentre
                                    .getAppCount(idValue)));
                }
            }

            // A null object is passed on as an empty string extra.
            final String jsonData = (jsonObject != null ? NBSJSONObjectInstrumentation.toString(jsonObject) : "");
            Notification notification = createNotification(title, content, jsonData);

            // Type 7 and unknown types build a notification but never post it or play a sound.
            switch (pushType) {
                case 7:
                    break;
                case 9:
                    // The scaling keeps type 9 and type 10 ids apart. A repeated push with the
                    // same id replaces the earlier notification.
                    notificationManager.notify(idValue * 100000, notification);
                    notify = true;
                    break;
                case 10:
                    // For type 10, an id above 2147 overflows int and wraps.
                    notificationManager.notify(idValue * 1000000, notification);
                    notify = true;
                    break;
                default:
                    break;
            }

            if (notify && !isQuietHours()
                    && MessageCentreService.this.currentUser.isSoundEnabled()) {
                playNotificationSound();
            }
        }

    };

    /**
     * The _push3_1 flag is set only after the reminder is posted, so it appears at most once while
     * the preferences last. If the conditions fail, it is checked again on the next start.
     */
    private void showProfileReminder() {
        if (this.currentUser._appEndExitTime > 0) {
            final SharedPreferences sharedPreferences = getSharedPreferences(
                    "________temp_fakeTheCodeOnStart_on_"
                            + MessageCentreService.class.getSimpleName(),
                    MODE_PRIVATE);
            final String appName = getString(R.string.app_name_trim);
            String statusBarTips, advicedText = null;
            // 已完整填写职务和公司
            boolean meetProfile = StringUtils.isNotEmpty(
                    this.currentUser.chineseName, this.currentUser.company,
                    this.currentUser.job, this.currentUser.personIUCode)
                    && this.currentUser.identityType > 0;

            if (!sharedPreferences.getBoolean("_push3_1", false)) {
                // 距上次退出超过1天, 且基本资料不全
                if (this.currentUser.isLoginValid()
                        && (System.currentTimeMillis() - this.currentUser._appEndExitTime) >= 24 * 3600000
                        && !meetProfile)
                    advicedText = getString(R.string.text_tips_new_use_3_day_profile_not_ok);
                if (advicedText != null) {
                    statusBarTips = appName;
                    this.notificationManager.notify(this.profileNotifyId,
                            createNotification(statusBarTips, advicedText));
                    sharedPreferences.edit().putBoolean("_push3_1", true)
                            .commit();
                }
            }
        }

    }

    /** 不在安全声音提醒时间内 */
    private final boolean isQuietHours() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        boolean quiueTime = this.currentUser.isQuietHoursEnabled();
        if (quiueTime) {
            final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            boolean isInseCurityTime = hourOfDay >= 0 && hourOfDay <= 7;
            quiueTime = isInseCurityTime;
        }
        return quiueTime;
    }

    /**
     * Plays the sound URI from the system notification sound setting.
     */
    public void playNotificationSound() {
        String settingSound = Settings.System.getString(getContentResolver(),
                Settings.System.NOTIFICATION_SOUND);
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(settingSound);
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mp.start();
    }

    /**
     * True only when a process named exactly as this package is at foreground importance. A null
     * process list gives false.
     */
    protected boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        String packageName = getPackageName();
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        LogUtils.i(MessageCentreService.class.getName(), "onCreate");
        // Paired with unregister in onDestroy, so the bus does not keep a destroyed instance.
        EventBus.getDefault().register(this);
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public void onEventMainThread(SystemNotifyEvent message) {
        if (message != null && message.type == 12) {// 被踢提醒
            notificationManager.notify(
                    ++this.notificationId,
                    createNotification(message.title, message.content));
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.i(MessageCentreService.class.getName(), "onDestroy");
        EventBus.getDefault().unregister(this);
        Intent intent = new Intent();
        intent.setClass(this, MessageCentreService.class);// 服务被kill后重开
        startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(MessageCentreService.class.getName(), "onStartCommand");
        // 在版本2.0以上会调用本函数，用于代替onStart()
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtils.i(MessageCentreService.class.getName(), "onStart");

        // currentUser is reloaded on every start, before anything reads it.
        this.currentUser = BellatroApiService.getInstance(
                getApplicationContext()).getUser();

        this.messageCentre = this.currentUser.mMessageCentre;

        final MessageCounter mc = this.messageCentre;
        final User currentUsr = this.currentUser;
        // Count and push callbacks are registered only for a logged-in user with a message
        // counter. Otherwise the service posts nothing from them.
        if (currentUsr.uid > 0 && currentUsr.isLogin
                && mc != null) {
            MessageCentreService.this.messageCentre.getCallbacks().registerCountCallback(
                    MessageCentreService.this.countObserver);
            MessageCentreService.this.messageCentre.getCallbacks().registerPushCallback(
                    MessageCentreService.this.pushObserver);

            // 消息未同步
            if (!mc.getSyncHelper().isRunning()) {
                mc.getSyncHelper().start();
            }
        }
        super.onStart(intent, startId);

        // Runs on every start, even without a login; its own checks decide whether to post.
        showProfileReminder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i(MessageCentreService.class.getName(), "IBinder intent = "
                + intent);
        return null;
    }

}
