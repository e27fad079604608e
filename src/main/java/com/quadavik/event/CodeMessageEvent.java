/*
 * Event pairing an int code with a message string, both final.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class CodeMessageEvent extends SerializableModel {
    public final int code;
    public final String message;

    public CodeMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
