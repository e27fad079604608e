/*
 * Event carrying a from position and a to position, both final.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class PositionPairEvent extends SerializableModel {
    public final int from;
    public final int to;

    public PositionPairEvent(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
