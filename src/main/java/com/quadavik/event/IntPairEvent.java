/*
 * Event carrying a start index and an end index, both final ints.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class IntPairEvent extends SerializableModel {
    public final int startIndex;
    public final int endIndex;

    public IntPairEvent(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
