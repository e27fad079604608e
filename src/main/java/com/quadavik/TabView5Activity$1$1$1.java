/*
 * Runs on the UI thread after the version check has stored its results. It decides between showing
 * an update dialog and a toast saying the app is already the latest version.
 */
package com.quadavik;

import android.widget.Toast;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.service.BellatroApiService;

class TabView5Activity$1$1$1
  implements Runnable
{
  final TabView5Activity$1$1 owner;

  TabView5Activity$1$1$1(TabView5Activity$1$1 parent)
  {
    this.owner = parent;
  }

  @Override
  public void run()
  {
    boolean isNewer = false;
    // Title, URL and version must all be non-empty; otherwise isNewer stays false and the toast is
    // shown.
    if ((StringUtils.isNotEmpty(this.owner.title)) && (StringUtils.isNotEmpty(this.owner.url)) && (StringUtils.isNotEmpty(this.owner.version)))
    {
      // Unlike the local version parse below, this parse sits outside the try block.
      double serverVersion = Double.valueOf(this.owner.version).doubleValue();
      try
      {
        // If the local version cannot be parsed, the exception is swallowed and the toast is
        // shown; for example, server 2.1 against local 2.0 sets isNewer to true.
        if (serverVersion > Double.valueOf(BellatroApiService.appVersion).doubleValue())
          isNewer = true;
      }
      catch (Exception e)
      {
      }
      if (isNewer)
      {
        // setDismissible(false) keeps the dialog open until a button is pressed; the positive
        // label depends on whether a downloaded package already exists.
        CommonDialog dialog = new CommonDialog(this.owner.owner.activity.getMainActivity()).setMessage(this.owner.title)
            .setNegativeButton(R.string.text_till_the_next_time, new TabView5Activity$1$1$1$2(this, serverVersion));
        // 已下载安装包时提示安装，否则提示更新
        dialog.setPositiveButton(this.owner.owner.activity.getActivityHelper().getDownloadUri(this.owner.owner.activity.getMainActivity(), (float)serverVersion) != null
            ? R.string.text_install_now_more : R.string.text_update_now_more,
            new TabView5Activity$1$1$1$1(this, serverVersion)).setDismissible(false).show();
      }
    }
    if (!isNewer)
      Toast.makeText(this.owner.owner.activity.getMainActivity(), R.string.text_cureent_app_is_lastest_version, 0).show();
  }
}
