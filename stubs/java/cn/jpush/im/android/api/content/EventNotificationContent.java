// Stand-in for the JMessage IM SDK: group event notice (members added, left or removed).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class EventNotificationContent extends MessageContent {

    public enum EventNotificationType {
        group_member_added, group_member_exit, group_member_removed
    }

    private final EventNotificationType type;

    public EventNotificationContent(EventNotificationType type) {
        this.type = type;
    }

    public EventNotificationType getEventNotificationType() {
        return type;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.eventNotification;
    }
}
