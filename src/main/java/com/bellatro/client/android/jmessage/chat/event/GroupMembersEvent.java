/*
 * Event payload pairing a group id with a list of member ids. The list is stored as passed, so
 * later changes by its owner show through.
 */
package com.bellatro.client.android.jmessage.chat.event;

import java.util.ArrayList;

import com.bellatro.client.android.payloads.SerializableModel;

public class GroupMembersEvent extends SerializableModel {
    public final long groupId;
    public final ArrayList<Long> memberIds;

    public GroupMembersEvent(long groupId, ArrayList<Long> memberIds){
        this.groupId = groupId;
        this.memberIds = memberIds;
    }
}
