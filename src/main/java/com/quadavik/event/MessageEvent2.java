/*
 * Event pairing a final int code with a final message string.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class MessageEvent2 extends SerializableModel {
    public final int code;
    public final String message;

    public MessageEvent2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
