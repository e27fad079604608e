/*
 * Event carrying one mutable text string.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class TextEvent extends SerializableModel {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
