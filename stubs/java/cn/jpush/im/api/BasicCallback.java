// Stand-in for the JMessage IM SDK: result callback of an IM call (status 0 means success).
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int status, String desc);
}
