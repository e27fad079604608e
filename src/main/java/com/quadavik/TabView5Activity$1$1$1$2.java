/*
 * Handles the negative button of the update dialog: it records this server version and URL through
 * ignoreVersion, then closes the dialog.
 */
package com.quadavik;

import android.content.DialogInterface;

class TabView5Activity$1$1$1$2
  implements DialogInterface.OnClickListener
{
  final TabView5Activity$1$1$1 owner;
  final double serverVersion;

  TabView5Activity$1$1$1$2(TabView5Activity$1$1$1 parent, double version)
  {
    this.owner = parent;
    this.serverVersion = version;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The version is narrowed from double to float to match the float that ignoreVersion takes.
    this.owner.owner.owner.activity.getActivityHelper().ignoreVersion((float)this.serverVersion, this.owner.owner.url);
    dialog.dismiss();
  }
}
