/*
 * Event with an int type and an optional activity, data object and tag. Each constructor sets all
 * four fields, and the ones it does not take are left null.
 */
package com.quadavik.event;

import android.app.Activity;

import com.bellatro.client.android.payloads.SerializableModel;

public class ActivityEvent extends SerializableModel {
    public final int type;
    public final Activity activity;
    public final Object data;
    public final String tag;

    public ActivityEvent(int type) {
        this.type = type;
        activity = null;
        data = null;
        tag = null;
    }

    public ActivityEvent(int type, Activity activity, Object data) {
        this.type = type;
        this.activity = activity;
        this.data = data;
        this.tag = null;
    }

    /**
     * The tag comes before data in this constructor's parameter list.
     */
    public ActivityEvent(int type, Activity activity, String tag, Object data) {
        this.type = type;
        this.activity = activity;
        this.data = data;
        this.tag = tag;
    }
}
