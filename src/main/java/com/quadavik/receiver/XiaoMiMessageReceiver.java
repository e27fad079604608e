/*
 * A Xiaomi push receiver that logs each passthrough message and each command result at error
 * level. For command results it builds a per-command text from the command name, its first
 * arguments and message.c(): zero picks the success text with the first argument, and any other
 * value picks the failure text with message.d().
 */
package com.quadavik.receiver;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.quadavik.R;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.c_2;
import com.xiaomi.mipush.sdk.d;
import com.xiaomi.mipush.sdk.e;

import java.util.List;

public class XiaoMiMessageReceiver extends PushMessageReceiver {

    String TAG = "jdoe";

    /**
     * 接受透传消息
     * @param context
     * @param message
     */
    @Override
    public void onReceiveMessage(Context context, e message) {
        Log.e(TAG, "onReceiveMessage is called. " + message.toString());
        // Formats the app_name string resource with message.b() as its format argument.
        String log = context.getString(R.string.app_name, message.b());
    }

    @Override
    public void onCommandResult(Context context, d message) {
        Log.e(TAG, "onCommandResult is called. " + message.toString());
        String command = message.a();
        List<String> args = message.b();
        // Missing or short argument lists give null for that position.
        String cmdArg1 = ((args != null && args.size() > 0) ? args.get(0) : null);
        String cmdArg2 = ((args != null && args.size() > 1) ? args.get(1) : null);
        String log = "";
        if ("register".equals(command)) {
            if (message.c() == 0) {
            }
        } else if ("set-alias".equals(command)) {
            if (message.c() == 0) {
                log = "set_alias_success=" + cmdArg1;
            } else {
                log = "set_alias_fail=" + message.d();
            }
        } else if ("unset-alias".equals(command)) {
            if (message.c() == 0) {
                log = "unset_alias_success=" + cmdArg1;
            } else {
                log = "unset_alias_fail=" + message.d();
            }
        } else if (c_2.a.equals(command)) {
            if (message.c() == 0) {
                log = "subscribe_topic_success=" + cmdArg1;
            } else {
                log = "subscribe_topic_fail=" + message.d();
            }
        } else if (c_2.b.equals(command)) {
            if (message.c() == 0) {
                log = "unsubscribe_topic_success=" + cmdArg1;
            } else {
                log = "unsubscribe_topic_fail=" + message.d();
            }
        } else if ("accept-time".equals(command)) {
            if (message.c() == 0) {
                log = "set_accept_time_success=" + cmdArg1 + cmdArg2;
                Message msg = Message.obtain();
                msg.what = 1;
                // arg1 is 0 when both arguments are equal strings and 1 otherwise.
                msg.arg1 = (cmdArg1.equals(cmdArg2)) ? 0 : 1;
            } else {
                log = "set_accept_time_fail=" + message.d();
            }
        } else {
            // Unrecognised commands take message.d() as the text unchanged.
            log = message.d();
        }
    }

}
