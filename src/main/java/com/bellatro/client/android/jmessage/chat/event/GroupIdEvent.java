/*
 * Immutable event payload carrying only a group id, fixed at construction.
 */
package com.bellatro.client.android.jmessage.chat.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class GroupIdEvent extends SerializableModel {
    public final long groupId;

    public GroupIdEvent(long groupId){
        this.groupId = groupId;
    }
}
