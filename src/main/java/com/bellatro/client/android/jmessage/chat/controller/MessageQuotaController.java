/*
 * Gates sending chat messages to one peer by a daily quota fetched from the server. The
 * constructor starts an asynchronous check through checkMsgBeforeSend. The result is stored in the
 * instance, and also in a static LRU cache of 15 entries keyed by current uid, peer id and short
 * date when its total is positive, so controllers for the same pair on the same day reuse one
 * Quota object. canSend and warnIfDenied read that object and allow sending while it is still
 * absent. syncQuota reports a send and updates the shared object in place, and refreshQuota drops
 * both copies and fetches again.
 */
package com.bellatro.client.android.jmessage.chat.controller;

import android.util.LruCache;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.dialog.RechargePopDialog;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.db.UserInfoCache;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.jmessage.chat.app.AbstractMessageListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

/**
 * 聊天消息配额控制
 */
public final class MessageQuotaController {

    /** 配额缓存，按当前用户、对方用户和日期区分 */
    private static LruCache<String, Quota> quotaCache = new LruCache<String, Quota>(15);

    /**
     * Source of the current user, the API service and the exception handler used by the callbacks.
     */
    private AbstractMessageListActivity activity;

    /**
     * Null until the server answers; canSend treats null as allowed.
     */
    private Quota quota;

    /**
     * Peer id; 0, -1 and the two fixed ids checked below skip the quota entirely.
     */
    private long userId;

    /**
     * Created once on first denial and reused, so its tip text is chosen from the quota seen at
     * that moment.
     */
    private RechargePopDialog quotaDialog;// 次数用完时提示

    /**
     * The load is asynchronous, so canSend right after construction returns true until the
     * callback fills quota.
     */
    public MessageQuotaController(AbstractMessageListActivity activity, long userId) {
        super();
        this.activity = activity;
        this.userId = userId;
        loadQuota();
    }

    /**
     * Empties the cache shared by every controller; existing instances keep their own quota field.
     */
    public static final void clearCache() {
        quotaCache.evictAll();
    }

    /**
     * 加载配额
     */
    private void loadQuota() {
        // The quota == null guard makes repeat calls no-ops once a quota is held.
        if (quota == null && userId != 0 && userId != -1 && activity.getCurrentUser().isMessageQuotaEnabled() && userId != 2228595 && userId != 10545111) {
            // 微商行业用户不受配额限制
            UserAdapterBean bean = UserInfoCache.getUser(userId);
            if (bean == null || !UserIndustryConstant.isWeiShang(bean.mPersonIUCode)) {
                // 缓存键值
                final String key = activity.getCurrentUser().getUid() + "_" + userId + "_" + DateHelper.formatShortDate(System.currentTimeMillis());
                // A new day yields a new key, e.g. uid 42 and peer 7 give "42_7_" plus today's
                // short date, so yesterday's entry is never hit.
                quota = quotaCache.get(key);
                if (quota == null) {
                    activity.getAppService().checkMsgBeforeSend(userId, new CallbackProxy() {
                        public void handleResponse(ApiResponse t, LoadCallback.CacheOptions options) throws Exception {
                            // Assigned even when total is 0, so this instance uses it but nothing
                            // is cached and the next controller fetches again.
                            quota = new Quota(t);
                            if (quota != null && quota.total > 0) {
                                quotaCache.put(key, quota);
                            }
                        }

                        @Override
                        public void onError(Exception ex) {
                            activity.getActivityHelper().handleException(ex);
                        }

                        @Override
                        public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
                            handleResponse((ApiResponse) result, options);
                        }
                    });
                }
            }
        }
    }

    public final void refreshQuota() {
        // Clearing the field first is required, otherwise loadQuota's null guard would return
        // without fetching.
        quota = null;
        // 缓存键值
        final String key = activity.getCurrentUser().getUid() + "_" + userId + "_" + DateHelper.formatShortDate(System.currentTimeMillis());
        // Removing the cache entry forces loadQuota to go to the server instead of reusing the
        // stale object.
        quotaCache.remove(key);
        loadQuota();
    }

    /**
     * @return true:可以发送 false:不能发送
     */
    public boolean canSend() {
        // Defaults to allowed; only a loaded quota for a non-exempt peer can deny.
        boolean result = true;
        if (userId != 0 && userId != -1 && activity.getCurrentUser().isMessageQuotaEnabled() && userId != 2228595 && userId != 10545111) {
            // 微商行业用户不受配额限制
            UserAdapterBean bean = UserInfoCache.getUser(userId);
            if ((bean == null || !UserIndustryConstant.isWeiShang(bean.mPersonIUCode)) && quota != null) {
                result = quota.canSend;
            }
        }
        return result;
    }

    /**
     * 不能发送时弹出提示
     *
     * @return true:可以发送 false:不能发送（已提示）
     */
    public boolean warnIfDenied() {
        boolean canSend = canSend();
        if (!canSend) {
            if (quotaDialog == null) {
                quotaDialog = new RechargePopDialog(activity.getActivityHelper(), activity);
                quotaDialog.setTips(R.string.text_tips_weishang_message_is_over);
                // A total of 150 switches to the second tip, while 100 or less keeps the first.
                if (quota != null && quota.total > 100) {
                    quotaDialog.setTips(R.string.text_tips_weishang_message_is_over_2);
                }
            }
            // Prevents stacking a second show on a dialog already visible.
            if (!quotaDialog.isShowing()) {
                quotaDialog.show();
            }
        }
        return canSend;
    }

    /**
     * 同步剩余配额
     */
    public final void syncQuota() {
        // The two fixed ids are not excluded here, but loadQuota never sets quota for them, so the
        // quota != null check still skips them.
        if (userId != 0 && userId != -1 && activity.getCurrentUser().isMessageQuotaEnabled()) {
            // 微商行业用户不受配额限制
            UserAdapterBean bean = UserInfoCache.getUser(userId);
            // Only a quota whose code is 20002 is reported; the callback sets 20001, so later
            // calls skip it until refreshQuota loads a new one.
            if ((bean == null || !UserIndustryConstant.isWeiShang(bean.mPersonIUCode)) && quota != null && quota.code == 20002) {
                activity.getAppService().takeMsgAfterSend(userId, new CallbackProxy() {
                    public void handleResponse(ApiResponse t, LoadCallback.CacheOptions options) throws Exception {
                        // Mutates the object held in the cache too, so other controllers for this
                        // pair see the updated counts.
                        quota.code = 20001;
                        if (JSONUtils.isNotEmpty(t.data)) {
                            // Each field keeps its previous value when the response lacks that
                            // key.
                            quota.canSend = JSONUtils.getBoolean(t.data, "canSend", quota.canSend);
                            quota.total = JSONUtils.getInt(t.data, "total", quota.total);
                            quota.remaining = JSONUtils.getInt(t.data, "remaining", quota.remaining);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        activity.getActivityHelper().handleException(ex);
                    }

                    @Override
                    public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
                        handleResponse((ApiResponse) result, options);
                    }
                });
            }
        }
    }

    /** 每天发送配额 */
    private static final class Quota {

        public int code;

        public boolean canSend;

        public int total;

        public int remaining;

        /**
         * With empty data, canSend stays false and the counts stay 0, so such a response blocks
         * sending for this instance.
         */
        public Quota(ApiResponse t) {
            this.code = t.code;
            if (JSONUtils.isNotEmpty(t.data)) {
                this.canSend = JSONUtils.getBoolean(t.data, "canSend", false);
                this.total = JSONUtils.getInt(t.data, "total", 0);
                this.remaining = JSONUtils.getInt(t.data, "remaining", 0);
            }
        }

    }

}
