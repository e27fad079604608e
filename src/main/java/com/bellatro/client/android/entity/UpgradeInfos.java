/*
 * Holds upgrade prompts parsed from a server response and decides whether to show an upgrade
 * dialog at several points in the app. parseResponseJson must run first because it fills the
 * static INFOS list and UPGRADE_URL; until it does, every check returns false. Each check looks up
 * an UpgradeItem by a fixed id, climbs to the top parent activity and shows a non-cancellable
 * dialog. Its positive button opens UPGRADE_URL in a viewer, and its negative button runs the
 * caller's cancelEvent. The timer check also uses two static fields so that it shows at most once
 * per process and only after a delay.
 */
package com.bellatro.client.android.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.service.BellatroApiService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 升级信息
 */
public final class UpgradeInfos {

    /**
     * 当前版本号
     */
    private static float CURRENT_VERSION;

    /**
     * 升级信息列表
     */
    public static final ArrayList<UpgradeItem> INFOS = new ArrayList<UpgradeItem>();

    /**
     * 升级url，如果为空，则默认不检测升级
     */
    private static String UPGRADE_URL;

    /**
     * 按时间检测升级，只提示一次
     *
     * @return 如果有升级内容，则返回真，否则返回假
     */
    public static final boolean checkUpgradeInTimer(final Context context, final Runnable cancelEvent) {
        // Once the timed prompt has been shown, this flag stays true for the rest of the process,
        // since nothing in this class resets it.
        if (_temp_flag_check_upgrade_showned) {
            return false;
        }

        final boolean isShowed;
        // Id 10000 is the entry for the timed check; the other checks use ids 10001 to 10005.
        UpgradeItem upgradeItem = getItem(10000L);
        // The first call starts the clock. Later calls keep that start time, so the delay counts
        // from the first check, not the latest.
        if (_temp_timer_in_check_upgrade <= 0) {
            _temp_timer_in_check_upgrade = System.currentTimeMillis();
        }

        // Walks up at most three parent activities so the dialog is built on the outermost host. A
        // context that is not an activity leaves current null, and nothing is shown.
        Activity current = null;
        if (context instanceof Activity) {
            current = (Activity) context;

        }
        if (current != null && current.getParent() != null) {
            current = current.getParent();
        }
        if (current != null && current.getParent() != null) {
            current = current.getParent();
        }
        if (current != null && current.getParent() != null) {
            current = current.getParent();
        }
        // _value is a delay in seconds. Example: with _value 300 and a first check at time T, the
        // dialog only appears on a call made at T plus 300000 ms or later. A zero or negative
        // _value disables the timed prompt.
        if (current != null && StringUtils.isNotEmpty(UPGRADE_URL) &&
                upgradeItem != null &&
                upgradeItem.isUpgrade() &&
                upgradeItem._value > 0 &&
                (System.currentTimeMillis() - upgradeItem._value*1000 >= _temp_timer_in_check_upgrade)) {

            final Activity mActivity = current;
            AlertDialog.Builder builder = new AlertDialog.Builder(current);
            builder.setMessage(upgradeItem._tips);

            builder.setNegativeButton(R.string.text_cancel,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (cancelEvent != null) {
                                cancelEvent.run();
                            }
                        }
                    });

            builder.setPositiveButton(R.string.text_update_now_more,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Exceptions from starting the viewer, for example when no app can
                                // handle the link, are swallowed, so the click has no visible
                                // effect.
                                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UPGRADE_URL)));
                            } catch (Exception e) {
                            }
                        }
                    });

            builder.setCancelable(false);
            Dialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            // Marks the prompt as shown and clears the start time, so later calls return false at
            // the flag check above.
            _temp_flag_check_upgrade_showned = true;
            _temp_timer_in_check_upgrade = 0;
            isShowed = true;
        } else {
            isShowed = false;
        }

        return isShowed;
    }

    /**
     * 我要买中检测升级
     */
    public static final boolean checkUpgradeInIWantBuy(final Context context, final Runnable cancelEvent) {
        return dialogCheckUpgrade(10002L, context, cancelEvent);
    }

    /**
     * 消息中心检测升级
     */
    public static final boolean checkUpgradeInMessageCentre(final Context context, final Runnable cancelEvent) {
        return dialogCheckUpgrade(10003L, context, cancelEvent);
    }

    /**
     * 消息提醒检测升级
     */
    public static final boolean checkUpgradeInPushMessage(final Context context, final Runnable cancelEvent) {
        return dialogCheckUpgrade(10004L, context, cancelEvent);
    }

    /**
     * 动态中赞、转发、评论点击时检测升级
     */
    public static final boolean checkUpgradeInSDRTimelinePraiseSpreadCommentClickAction(final Context context,
            final Runnable cancelEvent) {
        return dialogCheckUpgrade(10001L, context, cancelEvent);
    }

    /**
     * 推送消息-名片交换消息
     */
    public static final boolean checkUpgradeInPushCardExchangeMessage(final Context context,final Runnable cancelEvent) {
        return dialogCheckUpgrade(10005L, context, cancelEvent);
    }

    /**
     * Runs the same dialog flow as the timed check but without the delay or the shown-once flag,
     * so it prompts again on every call while the item qualifies. The returned boolean tells the
     * caller whether a dialog was shown.
     */
    private static boolean dialogCheckUpgrade(final long type, final Context context, final Runnable cancelEvent) {
        final boolean isShowed;
        UpgradeItem upgradeItem = getItem(type);

        Activity current = null;
        if (context instanceof Activity) {
            current = (Activity) context;
        }
        if (current != null && current.getParent() != null) {
            current = current.getParent();
        }
        if (current != null && current.getParent() != null) {
            current = current.getParent();
        }
        if (current != null && current.getParent() != null) {
            current = current.getParent();
        }
        if (current != null && StringUtils.isNotEmpty(UPGRADE_URL) && upgradeItem != null &&
                upgradeItem.isUpgrade()) {

            final Activity mActivity = current;
            AlertDialog.Builder builder = new AlertDialog.Builder(current);
            builder.setMessage(upgradeItem._tips);

            builder.setNegativeButton(R.string.text_cancel,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (cancelEvent != null) {
                                cancelEvent.run();
                            }
                        }
                    });

            builder.setPositiveButton(R.string.text_update_now_more,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UPGRADE_URL)));
                            } catch (Exception e) {
                            }
                        }
                    });

            builder.setCancelable(false);
            Dialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            isShowed = true;
        } else {
            isShowed = false;
        }

        return isShowed;
    }

    /** 时间戳，单位:毫秒 */
    private static long _temp_timer_in_check_upgrade = 0;

    /**
     * Set once the timed dialog has appeared; paired with the start-time field above.
     */
    private static boolean _temp_flag_check_upgrade_showned = false;

    /**
     * 通过id，获取升级信息
     */
    public static UpgradeItem getItem(final long id) {
        // Iterates a copy of INFOS and returns the first item whose id matches, or null when none
        // matches or the list is empty.
        UpgradeItem upgradeItem = null;
        for (UpgradeItem item : new ArrayList<UpgradeItem>(INFOS)) {
            if (id == item._id) {
                upgradeItem = item;
                break;
            }
        }
        return upgradeItem;
    }

    /**
     * 解析响应的内容
     */
    public static void parseResponseJson(JSONObject json) {
        // Old items are dropped before parsing, so each response fully replaces the previous set.
        INFOS.clear();

        // An empty upgradeDownload value turns off every prompt, because each check requires a
        // non-empty UPGRADE_URL.
        UPGRADE_URL = JSONUtils.getString(json, "upgradeDownload", "").trim();
        JSONArray ary = JSONUtils.getJSONArray(json, "upgrade", null);
        if (JSONUtils.isNotEmpty(ary)) {
            int count = ary.length();
            for (int i = 0; i < count; i++) {
                JSONObject item = ary.optJSONObject(i);
                if (JSONUtils.isNotEmpty(item)) {
                    // Entries that are not non-empty objects are skipped. Duplicate ids are kept,
                    // but getItem only ever returns the first.
                    INFOS.add(new UpgradeItem(item));
                }
            }
        }
    }

    /**
     * 升级项
     */
    public static final class UpgradeItem {

        /**
         * id
         */
        public long _id;

        /**
         * 名字
         */
        public String _name;

        /**
         * 时间间隔，单位：秒
         */
        public int _value;

        /**
         * 最新版本号
         */
        public float _version;

        /**
         * 开关，1：开
         */
        public int _switch;

        /**
         * 提示
         */
        public String _tips;

        public UpgradeItem(JSONObject json) {
            // Missing keys fall back to zero or an empty string, so an item without switch or
            // version never reports an upgrade.
            _id = JSONUtils.getLong(json, "id", 0L);
            _name = JSONUtils.getString(json, "name", "").trim();
            _value = JSONUtils.getInt(json, "value", 0);
            _version = JSONUtils.getFloat(json, "version", 0.0F);
            _switch = JSONUtils.getInt(json, "switch", 0);
            _tips = JSONUtils.getString(json, "tip", "").trim();
        }

        public boolean isUpgrade() {
            // The app version is converted with Float.valueOf once and cached in the static field;
            // a result of zero or less is converted again on the next call. Example: a current
            // version of 2.1 against _version 2.2 with _switch 1 gives true. Versions compare as
            // floats, so 2.10 equals 2.1.
            if (CURRENT_VERSION <= 0.0f) {
                CURRENT_VERSION = Float.valueOf(BellatroApiService.appVersion);
            }
            return _switch == 1 && CURRENT_VERSION < _version;
        }
    }
}
