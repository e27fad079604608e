/*
 * Handles the positive button of the update dialog. It first tries to open a package already
 * downloaded for the server version, and only falls back to opening the download URL with a VIEW
 * intent when no such package exists or it fails to open.
 */
package com.quadavik;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class TabView5Activity$1$1$1$1
  implements DialogInterface.OnClickListener
{
  final TabView5Activity$1$1$1 owner;
  final double serverVersion;

  TabView5Activity$1$1$1$1(TabView5Activity$1$1$1 parent, double version)
  {
    this.owner = parent;
    this.serverVersion = version;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Uri uri = this.owner.owner.owner.activity.getActivityHelper().getDownloadUri(this.owner.owner.owner.activity.getMainActivity(), (float)this.serverVersion);
    // A successful open ends the click here; the fallback runs only when getDownloadUri gives null
    // or tryOpenUri returns false.
    if ((uri != null) && (this.owner.owner.owner.activity.getActivityHelper().tryOpenUri(this.owner.owner.owner.activity.getMainActivity(), uri)))
      return;
    try
    {
      // If no app can handle the URL, ActivityNotFoundException is caught and the click does
      // nothing.
      this.owner.owner.owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.owner.owner.url)));
    }
    catch (ActivityNotFoundException e)
    {
    }
  }
}
