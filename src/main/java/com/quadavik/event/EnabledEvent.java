/*
 * Event carrying one mutable enabled flag set in the constructor.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class EnabledEvent extends SerializableModel {
    public boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
