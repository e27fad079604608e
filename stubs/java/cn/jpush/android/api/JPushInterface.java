// Stand-in for the push SDK: the broadcast names its receiver matches. Push does nothing here,
// so none of these broadcasts is ever sent.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Push is never stopped by the user here. */
    public static boolean isPushStopped(Context context) {
        return false;
    }

    /** Push does nothing here, so the alias and tags are not kept anywhere. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
    }
}
