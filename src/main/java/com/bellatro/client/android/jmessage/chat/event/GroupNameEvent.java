/*
 * Immutable event payload pairing a group id with a group name, both public final fields set in
 * the constructor.
 */
package com.bellatro.client.android.jmessage.chat.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class GroupNameEvent extends SerializableModel {
    public final long groupId;
    public final String groupName;

    public GroupNameEvent(long groupId, String groupName){
        this.groupId = groupId;
        this.groupName = groupName;
    }
}
