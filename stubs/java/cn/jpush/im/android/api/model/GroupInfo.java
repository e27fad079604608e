// Stand-in for the JMessage IM SDK: a group of the IM: id, name, owner and members, as the app's
// server set them (JMessageClient.setGroup), else the members seen sending to it.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {

    private final long groupId;
    private final List<UserInfo> members = new ArrayList<UserInfo>();
    private String groupName = "";
    private String owner;

    public GroupInfo(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupID() {
        return groupId;
    }

    /** Empty until the app's server names the group. */
    public synchronized String getGroupName() {
        return groupName;
    }

    /** User name of the owner; null until the app's server sets it. */
    public synchronized String getGroupOwner() {
        return owner;
    }

    /** What the app's server says of the group: its name, owner and members. */
    public synchronized void set(String groupName, String owner, List<UserInfo> members) {
        this.groupName = groupName;
        this.owner = owner;
        this.members.clear();
        this.members.addAll(members);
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
