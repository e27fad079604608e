/*
 * Event carrying one final int index.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class IndexEvent extends SerializableModel {
    public final int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
