/*
 * Immutable event payload carrying only a user id, fixed at construction.
 */
package com.bellatro.client.android.jmessage.chat.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class UserIdEvent extends SerializableModel {
    public final long userId;

    public UserIdEvent(long userId){
        this.userId = userId;
    }
}
