/*
 * Runnable posted to the activity handler with the server's Message. It acts only on "success",
 * matched case-insensitively. It then removes the contact from the current user, posts a
 * TimedFlagEvent and shows the success dialog. A null message or any other text does nothing.
 */
package com.quadavik;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.event.TimedFlagEvent;

import java.util.Locale;

class UserProfileActivity$8$2$1$1 implements Runnable {

    UserProfileActivity$8$2$1$1(final UserProfileActivity$8$2$1 parent,
            String message) {
        this.parent = parent;
        this.message = message;
    }

    final UserProfileActivity$8$2$1 parent;

    final String message;

    @Override
    public void run() {
        // The null check must come first, otherwise toLowerCase would throw on a response that has
        // no Message.
        if (null != message
                && "success".equals(message.toLowerCase(Locale.getDefault()))) {
            parent.parent.owner.activity.getCurrentUser().removeContact(
                    parent.parent.owner.activity.userId);
            // The event carries userId, contactTag and true, and is posted after the local
            // removal.
            EventBus.getDefault().post(
                    new TimedFlagEvent(parent.parent.owner.activity.userId,
                            parent.parent.owner.activity.contactTag, true));
            parent.parent.owner.showDeleteSuccessDialog();
        }
    }
}
