/*
 * Dialog button listener that opens the intent returned by the activity helper's
 * getSettingsIntent, whichever button index it receives.
 */
package com.quadavik;

import android.content.DialogInterface;

class MainActivity$7 implements
        android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.startActivity(activity.getActivityHelper().getSettingsIntent());
    }

    final MainActivity activity;

    MainActivity$7(MainActivity mainactivity) {
        this.activity = mainactivity;
    }
}
