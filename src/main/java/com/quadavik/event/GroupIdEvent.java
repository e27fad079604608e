/*
 * Event carrying one final long group id.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class GroupIdEvent extends SerializableModel {
    public final long groupId;

    public GroupIdEvent(long groupId) {
        this.groupId = groupId;
    }
}
