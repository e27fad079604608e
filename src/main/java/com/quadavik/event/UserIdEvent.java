/*
 * Event carrying one final long user id.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class UserIdEvent extends SerializableModel {
    public final long userId;

    public UserIdEvent(long userId) {
        this.userId = userId;
    }
}
