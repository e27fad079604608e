package com.bellatro.client.android.jmessage.chat.event;

import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.payloads.SerializableModel;

/**
 * Event carrying a whole group bean, held by reference.
 */
public class GroupBeanEvent extends SerializableModel {
    public final ImGroupBean group;
    /** The same bean as group, under the name the chat list reads. */
    public final ImGroupBean groupBean;

    public GroupBeanEvent(ImGroupBean group){
        this.group = group;
        this.groupBean = group;
    }
}
