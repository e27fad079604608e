/*
 * Runs after a reply publish attempt. When callback.replyId is not positive it undoes the locally
 * added reply: it lowers the count, removes the comment, redraws the list, shows a failure toast
 * and puts the typed text back into the input.
 */
package com.bellatro.client.android.adapter;

import android.widget.ListView;
import android.widget.Toast;

import com.quadavik.R;

class PublishCheckRunnable implements Runnable {

    final TimelineCommentClickListener.CommentReplyCallback callback;

    PublishCheckRunnable(TimelineCommentClickListener.CommentReplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A positive replyId counts as success, and then nothing changes.
        if (callback.replyId <= 0) {
            // Roll back the locally added reply and restore the input text
            callback.bean.getSubBean().commentCount--;
            callback.bean.getSubBean().comments.remove(callback.comment);
            ((ListView) callback.popupListener.adapter.parent).invalidateViews();
            if (callback.popupListener.adapter.refreshCallback != null) {
                callback.popupListener.adapter.refreshCallback.run();
            }
            Toast.makeText(callback.popupListener.adapter.context, R.string.text_publish_failure, Toast.LENGTH_SHORT).show();
            callback.popupListener.inputEditText.setText(callback.content);
        }
    }
}
