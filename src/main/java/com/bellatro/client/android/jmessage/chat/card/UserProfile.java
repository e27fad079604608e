/*
 * Read-only view of a chat user's identity, contact and relation fields, plus enabled and checked
 * state, for implementations elsewhere to supply.
 */
package com.bellatro.client.android.jmessage.chat.card;

/**
 * 用户
 *
 */
public interface UserProfile {

    boolean isEnabled();

    void setChecked(boolean checked);

    int getRole();

    int getType();

    int getState();

    int getLevel();

    long getUserId();

    String getAvatar();

    String getNickname();

    String getCompany();

    String getTitle();

    String getPhone();

    boolean isFriend();

    boolean isBlocked();

    String getWeChat();

    String getAddress();

}
