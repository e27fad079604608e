package com.bellatro.client.android.jmessage.chat.event;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * Event telling that the composite avatar of a group was rebuilt.
 */
public class GroupAvatarChangedEvent extends SerializableModel {
    public final long groupId;

    public GroupAvatarChangedEvent(long groupId){
        this.groupId = groupId;
    }
}
