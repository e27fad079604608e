/*
 * Event carrying one timeline item bean, stored by reference as passed.
 */
package com.quadavik.event;

import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.payloads.SerializableModel;

public class TimelineItemEvent extends SerializableModel {
    public final TimelineAdapterBean item;

    public TimelineItemEvent(TimelineAdapterBean item) {
        this.item = item;
    }
}
