/*
 * Event pairing a list position with a group event bean. Both fields are final and stored as
 * given.
 */
package com.quadavik.event;

import com.bellatro.client.android.adapterbean.GroupEventAdapterBean;
import com.bellatro.client.android.payloads.SerializableModel;

public class GroupEventItemEvent extends SerializableModel {
    public final int position;
    public final GroupEventAdapterBean event;

    public GroupEventItemEvent(int position, GroupEventAdapterBean event) {
        this.position = position;
        this.event = event;
    }
}
