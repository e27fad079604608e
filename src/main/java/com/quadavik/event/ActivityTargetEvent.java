/*
 * Event that names a target activity by class name, with a label and request code.
 * isTargetActivity compares the full runtime class name exactly, so a subclass of the target does
 * not match.
 */
package com.quadavik.event;

import android.app.Activity;

import com.bellatro.client.android.payloads.SerializableModel;

public class ActivityTargetEvent extends SerializableModel {
    public final String activityClassName;
    public final String label;
    public final int requestCode;

    public ActivityTargetEvent(String activityClassName, String label, int requestCode) {
        this.activityClassName = activityClassName;
        this.label = label;
        this.requestCode = requestCode;
    }

    public final boolean isTargetActivity(Activity activity) {
        return activity.getClass().getName().equals(this.activityClassName);
    }
}
