/*
 * Immutable event payload pairing a group id with a single boolean flag, both fixed at
 * construction.
 */
package com.bellatro.client.android.jmessage.chat.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class GroupFlagEvent extends SerializableModel {
    public final long groupId;
    public final boolean flag;

    public GroupFlagEvent(long groupId, boolean flag){
        this.groupId = groupId;
        this.flag = flag;
    }
}
