/*
 * Click handler for the settings screen of TabView5Activity. onClick picks an action by view id:
 * it opens the personal info, notification, privacy or change-password screens, starts a
 * payment-password check, runs a version check, forwards to feedback, or asks for logout
 * confirmation. The payment check always reuses the paySettingCallback made in the constructor.
 * Each version check and logout confirmation builds a new callback or dialog listener that reaches
 * the activity through this object's activity field. Most branches log an analytics event before
 * acting.
 */
package com.quadavik;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.quadavik.app.me.MePersonalInformationEditActivity;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabView5Activity$1
  implements View.OnClickListener
{
  final TabView5Activity activity;
  /**
   * Shared by every pay-settings click, so its exists field holds the most recent server answer
   * until the next one replaces it.
   */
  private final CallbackProxy<ApiResponse> paySettingCallback;

  TabView5Activity$1(TabView5Activity activity)
  {
    this.activity = activity;
    this.paySettingCallback = new TabView5Activity$1$3(this);
  }

  void openPersonalInfo()
  {
    Intent intent = new Intent(this.activity.getMainActivity(), MePersonalInformationEditActivity.class);
    this.activity.startActivity(intent);
  }

  void checkForUpdates()
  {
    AnalyticsHelper.onEvent(this.activity, "CheckForUpdates");
    View checkUpdateIcon = this.activity.findViewById(R.id.ic_check_update);
    checkUpdateIcon.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.circle_rotate));
    // Starts a rotation animation on the update icon first; the result goes to
    // TabView5Activity$1$1, which leads to either the update dialog or a toast.
    this.activity.getAppService().checkVersion(true, new TabView5Activity$1$1(this));
  }

  void confirmLogout()
  {
    AnalyticsHelper.onEventWithLabel(this.activity.getMainActivity(), "Me_Setup_Signout_v1635", "我_设置_点击退出登录");
    // Only a positive button is set; the logout work runs in TabView5Activity$1$2 when it is
    // pressed.
    new CommonDialog(this.activity.getMainActivity()).setMessage(R.string.comfirm_are_you_sure_logout).setPositiveButton(R.string.text_ok, new TabView5Activity$1$2(this)).show();
  }

  void openChangePassword()
  {
    AnalyticsHelper.onEvent(this.activity, "ChangePassword");
    AnalyticsHelper.onEventWithLabel(this.activity.getMainActivity(), "Me_Setup_ChangePassword_v1635", "我_设置_点击修改密码");
    Intent intent = new Intent(this.activity.getMainActivity(), ChangePasswordActivity.class);
    this.activity.startActivity(intent);
  }

  void openMessageSetting()
  {
    AnalyticsHelper.onEventWithLabel(this.activity.getMainActivity(), "Me_Setup_NewNotice_v1635", "我_设置_点击新消息通知");
    Intent intent = new Intent(this.activity.getMainActivity(), MessagePushSettingActivity.class);
    this.activity.startActivity(intent);
  }

  void openPrivacySetting()
  {
    AnalyticsHelper.onEventWithLabel(this.activity.getMainActivity(), "Me_Setup_Privacy_v1635", "我_设置_点击隐私设置");
    Intent intent = new Intent(this.activity.getMainActivity(), PrivacySettingActivity.class);
    this.activity.startActivity(intent);
  }

  @Override
  public void onClick(View view)
  {
    // The enter and exit calls bracket the whole dispatch for the tracing agent, so the exit call
    // must stay after the switch.
    NBSEventTraceEngine.onClickEventEnter(view, this);
    switch (view.getId())
    {
    case R.id.user_info_setting:
      openPersonalInfo();
      break;
    case R.id.message_setting:
      openMessageSetting();
      break;
    case R.id.private_setting:
      openPrivacySetting();
      break;
    case R.id.pay_settings:
      AnalyticsHelper.onEventWithLabel(this.activity.getMainActivity(), "Me_Setting_PaymentSettingClick_V180", "我_设置_点击支付设置");
      // The screen that opens depends on the server's exist answer handled in paySettingCallback.
      this.activity.getAppService().checkPayPasswordExists(this.paySettingCallback);
      break;
    case R.id.check_update:
      checkForUpdates();
      break;
    case R.id.feedback:
      // Passes the activity's feedbackView, not the clicked view, to the helper's shared feedback
      // listener.
      this.activity.getActivityHelper().feedbackListener.onClick(this.activity.feedbackView);
      break;
    case R.id.change_password:
      openChangePassword();
      break;
    case R.id.logout:
      confirmLogout();
      break;
    // Ids not listed above do nothing.
    default:
      break;
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
