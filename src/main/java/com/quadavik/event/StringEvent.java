/*
 * Event carrying one final string value.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class StringEvent extends SerializableModel {
    public final String value;

    public StringEvent(String value) {
        this.value = value;
    }
}
