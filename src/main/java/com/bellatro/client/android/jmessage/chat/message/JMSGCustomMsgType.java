package com.bellatro.client.android.jmessage.chat.message;

/**
 * The custom message types under the name the push receiver uses; the types are those of
 * CustomMsgType.
 */
public final class JMSGCustomMsgType {

    public static final CustomMsgType JMSGCustomMsgType_BrowseProduct = CustomMsgType.JMSGCustomMsgType_BrowseProduct;

    private JMSGCustomMsgType() {
    }
}
