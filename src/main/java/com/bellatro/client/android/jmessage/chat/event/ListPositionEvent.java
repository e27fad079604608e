/*
 * Immutable event payload holding a list index and a count, both fixed at construction.
 */
package com.bellatro.client.android.jmessage.chat.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class ListPositionEvent extends SerializableModel {
    public final int index;
    public final int count;

    public ListPositionEvent(int index, int count){
        this.index = index;
        this.count = count;
    }
}
