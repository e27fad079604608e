// Stand-in for the Xiaomi push SDK: base of the app's push receiver. Push does nothing here, so
// no message or command result is ever handed on.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** A pass-through message. */
    public void onReceiveMessage(Context context, e message) {
    }

    /** The outcome of a command such as register or set-alias. */
    public void onCommandResult(Context context, d message) {
    }
}
