/*
 * Event carrying a final key string and a final value string.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class StringPairEvent extends SerializableModel {
    public final String key;
    public final String value;

    public StringPairEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
