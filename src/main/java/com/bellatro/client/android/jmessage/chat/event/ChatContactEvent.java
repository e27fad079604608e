/*
 * Immutable event payload carrying one contact's user profile in a public final field set by the
 * constructor.
 */
package com.bellatro.client.android.jmessage.chat.event;

import com.bellatro.client.android.jmessage.chat.card.UserProfile;
import com.bellatro.client.android.payloads.SerializableModel;

public class ChatContactEvent extends SerializableModel {
    public final UserProfile contact;

    public ChatContactEvent(UserProfile contact){
        this.contact = contact;
    }
}
