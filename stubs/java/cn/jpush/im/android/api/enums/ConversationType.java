// Stand-in for the JMessage IM SDK: kind of conversation.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
