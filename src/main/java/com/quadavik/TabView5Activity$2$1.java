/*
 * Cancel-button handler of the customer-service call dialog; it only cancels the dialog.
 */
package com.quadavik;

import android.content.DialogInterface;

class TabView5Activity$2$1
  implements DialogInterface.OnClickListener
{
  final TabView5Activity$2 owner;

  TabView5Activity$2$1(TabView5Activity$2 parent)
  {
    this.owner = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
