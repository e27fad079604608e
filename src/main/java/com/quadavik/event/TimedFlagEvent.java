/*
 * Event with a long timestamp, a position and an enabled flag, all final.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class TimedFlagEvent extends SerializableModel {
    public final long timestamp;
    public final int position;
    public final boolean enabled;

    public TimedFlagEvent(long timestamp, int position, boolean enabled) {
        this.timestamp = timestamp;
        this.position = position;
        this.enabled = enabled;
    }
}
