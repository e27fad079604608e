/*
 * Turns a group-creation message code into feedback: 1090002 opens the VIP membership prompt, 2
 * opens the success and invite dialog, and 1090001 shows nothing. Every other code, including 1
 * and the -1 default for a missing code, shows the publish-failure toast.
 */
package com.quadavik;

import android.widget.Toast;

class CreateGroupResultRunnable implements Runnable {
    final CreateGroupCallback callback;
    final int messageCode;

    CreateGroupResultRunnable(CreateGroupCallback callback, int messageCode) {
        this.callback = callback;
        this.messageCode = messageCode;
    }

    @Override
    public void run() {
        if (messageCode == 1090002) {
            callback.listener.showOpenVipDialog();
        } else if (messageCode == 1090001) {
            // this code shows nothing
        } else if (messageCode == 2) {
            callback.listener.showSuccessDialog();
        } else if (messageCode == 1) {
            Toast.makeText(callback.listener.activity.getMainActivity(), R.string.text_publish_failure,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(callback.listener.activity.getMainActivity(), R.string.text_publish_failure,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
