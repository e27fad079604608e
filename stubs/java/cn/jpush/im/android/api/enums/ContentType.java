// Stand-in for the JMessage IM SDK: kind of message content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, eventNotification, custom
}
