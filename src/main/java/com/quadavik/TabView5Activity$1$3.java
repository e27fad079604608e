/*
 * Callback that checks whether a payment password exists and sends the user to the right screen.
 * An exist value of 1 opens PaySettingsActivity; any other value opens PasswordActivity with a
 * first-setting flag. onStart shows the loading indicator and handleResult hides it. The same
 * object is also the Runnable posted to the activity's handler to start the chosen screen.
 */
package com.quadavik;

import android.content.Intent;

import com.bellatro.client.android.app.mywallet.PaySettingsActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import main.com.bellatro.order_lib.activity.mywallet.PasswordActivity;

class TabView5Activity$1$3 extends CallbackProxy
{
  final TabView5Activity$1 owner;
  /**
   * Holds the server's exist flag between handleResult and run; it starts at 0, which leads to
   * password setup.
   */
  int exists;

  TabView5Activity$1$3(TabView5Activity$1 parent)
  {
    this.owner = parent;
    this.exists = 0;
  }

  public void handleResult(ApiResponse response, LoadCallback.CacheOptions cacheOptions)
  {
    this.owner.activity.getActivityHelper().hideLoading();
    if (response.isSuccess())
    {
      this.exists = response.data.optInt("exist");
      this.owner.activity.mHandler.post(this);
      return;
    }
    // On a failed response only the server message is shown and no screen opens.
    this.owner.activity.getActivityHelper().showErrorMessage(response.message);
  }

  @Override
  public void onError(Exception e)
  {
    this.owner.activity.getActivityHelper().showError(e);
  }

  @Override
  public void onFinish(Object o, LoadCallback.CacheOptions cacheOptions)
    throws Exception
  {
    handleResult((ApiResponse) o, cacheOptions);
  }

  @Override
  public void onStart()
  {
    this.owner.activity.getActivityHelper().showLoading();
  }

  @Override
  public void run()
  {
    Intent intent;
    if (this.exists == 1)
    {
      intent = new Intent(this.owner.activity, PaySettingsActivity.class);
    }
    else
    {
      intent = new Intent(this.owner.activity.getMainActivity(), PasswordActivity.class);
      intent.putExtra("extra_first_setting_password_click_pay_setting", true);
    }
    this.owner.activity.startActivity(intent);
  }
}
