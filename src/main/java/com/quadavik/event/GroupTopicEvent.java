/*
 * Event carrying one group topic bean, stored by reference as passed.
 */
package com.quadavik.event;

import com.bellatro.client.android.adapterbean.GroupTopicAdapterBean;
import com.bellatro.client.android.payloads.SerializableModel;

public class GroupTopicEvent extends SerializableModel {
    public final GroupTopicAdapterBean topic;

    public GroupTopicEvent(GroupTopicAdapterBean topic) {
        this.topic = topic;
    }
}
