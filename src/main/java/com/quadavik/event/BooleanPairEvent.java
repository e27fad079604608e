/*
 * Event carrying two mutable boolean flags, checked and visible, set in the constructor.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class BooleanPairEvent extends SerializableModel {
    public boolean checked;
    public boolean visible;

    public BooleanPairEvent(boolean checked, boolean visible) {
        this.checked = checked;
        this.visible = visible;
    }
}
