/*
 * Reacts to a finished download only when its id equals the downloadId stored in the
 * "version_upgrade_infos" preferences, then shows a dialog built from the upgrade message, URL and
 * version saved there. The negative button records the current time under "next_time" in a
 * separate preferences file. The positive button tries to install the APK located by
 * ActivityHelper and falls back to opening the upgrade URL. The context field is set on each
 * receive and read later by both button listeners.
 */
package com.quadavik.receiver;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.dialog.CommonDialog;

/**
 * 收到下载完成的广播
 */
public class MyDownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive and read by the dialog button listeners, which run only
     * after onReceive has returned.
     */
    private Context context;

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;

        // Yields -1 when the broadcast carries no id; the stored default is 0, so a missing id
        // never matches a missing stored value.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferences preferences = context.getSharedPreferences("version_upgrade_infos", Context.MODE_PRIVATE);
        if (preferences.getLong("downloadId", 0) == id) {
            final String upgradeUrl = preferences.getString("upgradeUrl", null);
            String upgradeMessage = preferences.getString("upgradeMessage", "有新版本了");
            final float version = preferences.getFloat("version", 0F);

            //下载完毕，提示用户安装
            CommonDialog dialog = new CommonDialog(this.context);
            dialog.setMessage(upgradeMessage);
            dialog.setNegativeButton(R.string.text_till_the_next_time, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //保存下次提醒的时间
                    MyDownloadCompleteReceiver.this.context.getSharedPreferences("_upgrade_next_time", Context.MODE_PRIVATE)
                            .edit()
                            .putLong("next_time", System.currentTimeMillis())
                            .commit();
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(R.string.text_install_now_more, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //立刻安装
                    Uri uri = ActivityHelper.getUpgradeUri(MyDownloadCompleteReceiver.this.context, version);
                    // A null URI and a failed install both take the browser fallback; an empty
                    // upgradeUrl means nothing happens, and a device with no viewer raises
                    // ActivityNotFoundException, which is swallowed.
                    if (uri == null || !ActivityHelper.installApk(MyDownloadCompleteReceiver.this.context, uri)) {
                        //引导用户到app升级地址
                        try {
                            if (StringUtils.isNotEmpty(upgradeUrl)) {
                                MyDownloadCompleteReceiver.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl)));
                            }
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            });
            // The back key cannot cancel the dialog.
            dialog.setCancelable(false);
            dialog.setDismissible(false);
            dialog.show();
        }
    }

}
