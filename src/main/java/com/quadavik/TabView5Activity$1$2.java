/*
 * Confirm handler of the logout dialog. It clears the stored Weibo, LinkedIn and QQ connections
 * for the current user, marks the user logged out with a logout time, and saves the user. It then
 * empties the message cache and unread counts, signs out, resets shared user preferences and the
 * push alias, and logs the event. Finally it opens Index2Activity and finishes both MainActivity
 * and this activity.
 */
package com.quadavik;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadavik.app.reg.Index2Activity;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.bellatro.client.android.entity.connect.TencentQQConnect;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.entity.constant.UserSharedPrefferencesConstant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.User;

class TabView5Activity$1$2
  implements DialogInterface.OnClickListener
{
  final TabView5Activity$1 owner;

  TabView5Activity$1$2(TabView5Activity$1 parent)
  {
    this.owner = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    WeiboConnect.clear(this.owner.activity.getMainActivity(), this.owner.activity.getCurrentUser().uid);
    LinkedInConnect.clear(this.owner.activity.getMainActivity(), this.owner.activity.getCurrentUser().uid);
    TencentQQConnect.clear(this.owner.activity.getMainActivity(), this.owner.activity.getCurrentUser().uid);
    User user = this.owner.activity.getCurrentUser();
    user._readLogoutExitTime = System.currentTimeMillis();
    user.isLogin = false;
    user.save();
    this.owner.activity.getMessageCentre().getMessageCache().clear();
    // No callback is passed, so nothing in this handler reacts to the sign-out reply.
    this.owner.activity.getAppService().signOut(null);
    this.owner.activity.getMessageCentre().setUnreadMessageCount(0);
    this.owner.activity.getMessageCentre().setUnreadNoticeCount(0);
    UserSharedPrefferencesConstant.cleanInstanct();
    ImSessionHelper.updateJPushAliasAndTags(this.owner.activity.getRmtApplication());
    AnalyticsHelper.onEvent(this.owner.activity, "SignOut");
    Intent intent = new Intent(this.owner.activity.getMainActivity(), Index2Activity.class);
    this.owner.activity.startActivity(intent);
    // MainActivity.instance is set to null even when it was already finishing, so later code
    // cannot reach the old main screen through it.
    if ((MainActivity.instance != null) && (!MainActivity.instance.isFinishing()))
      MainActivity.instance.finish();
    MainActivity.instance = null;
    this.owner.activity.finish();
  }
}
