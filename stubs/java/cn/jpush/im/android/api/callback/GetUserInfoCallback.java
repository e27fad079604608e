// Stand-in for the JMessage IM SDK: answer of a user look-up (status 0 means found).
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {

    public abstract void gotResult(int status, String desc, UserInfo info);
}
