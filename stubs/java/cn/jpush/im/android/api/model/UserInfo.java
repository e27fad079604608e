// Stand-in for the JMessage IM SDK: an IM user known on this device.
package cn.jpush.im.android.api.model;

public class UserInfo {

    private final String userName;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** No nickname is ever set on this device. */
    public String getNickname() {
        return "";
    }

    /** No avatar is ever set on this device. */
    public String getAvatar() {
        return "";
    }

    /** 1 when notices from this user are muted; nothing mutes them here. */
    public int getNoDisturb() {
        return 0;
    }
}
