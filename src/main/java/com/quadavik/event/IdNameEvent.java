/*
 * Event pairing a final int id with a final name.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class IdNameEvent extends SerializableModel {
    public final int id;
    public final String name;

    public IdNameEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
