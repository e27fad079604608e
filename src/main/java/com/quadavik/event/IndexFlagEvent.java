/*
 * Event pairing a mutable int index with a mutable boolean flag.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class IndexFlagEvent extends SerializableModel {
    public int index;
    public boolean flag;

    public IndexFlagEvent(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

}
