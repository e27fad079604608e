// Stand-in for the JMessage IM SDK: a group as this device knows it (id and members seen here).
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {

    private final long groupId;
    private final List<UserInfo> members = new ArrayList<UserInfo>();

    public GroupInfo(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupID() {
        return groupId;
    }

    /** Groups get their names from the app's server, not from this device. */
    public String getGroupName() {
        return "";
    }

    /** User name of the owner; unknown here, so null. */
    public String getGroupOwner() {
        return null;
    }

    /** 1 when the group is muted; nothing mutes it here. */
    public int getNoDisturb() {
        return 0;
    }

    public synchronized List<UserInfo> getGroupMembers() {
        return new ArrayList<UserInfo>(members);
    }

    public synchronized void addMember(UserInfo user) {
        if (!members.contains(user)) {
            members.add(user);
        }
    }

    public synchronized boolean removeMember(UserInfo user) {
        return members.remove(user);
    }
}
