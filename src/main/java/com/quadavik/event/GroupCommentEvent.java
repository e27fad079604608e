/*
 * Event pairing a group topic with one comment bean. Both references are final and stored as
 * given, with no null checks.
 */
package com.quadavik.event;

import com.bellatro.client.android.adapterbean.GroupTopicCommentAdapterBean;
import com.bellatro.client.android.payloads.SerializableModel;
import com.bellatro.client.android.pojos.GroupTopicInfo;

public class GroupCommentEvent extends SerializableModel {
    public final GroupTopicInfo topic;
    public final GroupTopicCommentAdapterBean comment;

    public GroupCommentEvent(GroupTopicInfo topic, GroupTopicCommentAdapterBean comment) {
        this.topic = topic;
        this.comment = comment;
    }
}
