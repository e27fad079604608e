/*
 * Event carrying a mutable Class reference set in the constructor.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class ClassEvent extends SerializableModel {
    public Class<?> targetClass;

    public ClassEvent(Class<?> targetClass) {
        this.targetClass = targetClass;
    }
}
