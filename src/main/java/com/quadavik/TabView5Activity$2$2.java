/*
 * OK-button handler of the call dialog. It passes the originally tapped view, kept from the click,
 * on to the helper's callClickListener.
 */
package com.quadavik;

import android.content.DialogInterface;
import android.view.View;

class TabView5Activity$2$2
  implements DialogInterface.OnClickListener
{
  final TabView5Activity$2 owner;
  final View view;

  TabView5Activity$2$2(TabView5Activity$2 parent, View view)
  {
    this.owner = parent;
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.activity.getActivityHelper().callClickListener.onClick(this.view);
  }
}
