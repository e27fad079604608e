// Stand-in for the WeChat SDK: the message a share sends to WeChat (title, text and what it links to).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What the message carries. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    /** A small picture shown with the message. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
