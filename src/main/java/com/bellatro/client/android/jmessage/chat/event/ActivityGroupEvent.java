/*
 * Immutable event payload pairing an activity with a group id and a user id, all public final
 * fields set once in the constructor.
 */
package com.bellatro.client.android.jmessage.chat.event;

import android.app.Activity;

import com.bellatro.client.android.payloads.SerializableModel;

public class ActivityGroupEvent extends SerializableModel {
    public final Activity activity;
    public final long groupId;
    public final long userId;

    public ActivityGroupEvent(Activity activity, long groupId, long userId){
        this.activity = activity;
        this.groupId = groupId;
        this.userId = userId;
    }
}
