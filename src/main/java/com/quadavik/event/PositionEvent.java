/*
 * Event carrying one mutable int position.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class PositionEvent extends SerializableModel {
    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
