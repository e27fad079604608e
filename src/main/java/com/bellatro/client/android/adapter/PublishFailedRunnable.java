/*
 * Finishes a comment publish attempt for CommentAddCallback. On a positive resultId it stores the
 * server id on the locally added comment. Otherwise it rolls the comment back, lowering the count,
 * removing it, redrawing the list, showing a failure toast and restoring the typed text.
 */
package com.bellatro.client.android.adapter;

import android.widget.ListView;
import android.widget.Toast;

import com.quadavik.R;

class PublishFailedRunnable implements Runnable {

    final TimelineCommentClickListener.CommentAddCallback callback;

    PublishFailedRunnable(TimelineCommentClickListener.CommentAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.resultId > 0) {
            // Example: a resultId of 57 sets this comment's commentId to 57.
            callback.comment.commentId = callback.resultId;
        } else {
            // Roll back the locally added comment and restore the input text
            callback.bean.getSubBean().commentCount--;
            callback.bean.getSubBean().comments.remove(callback.comment);
            ((ListView) callback.popupListener.adapter.parent).invalidateViews();
            // refreshCallback is optional and runs only when the adapter has one set.
            if (callback.popupListener.adapter.refreshCallback != null) {
                callback.popupListener.adapter.refreshCallback.run();
            }
            Toast.makeText(callback.popupListener.adapter.context, R.string.text_publish_failure, Toast.LENGTH_SHORT).show();
            callback.popupListener.inputEditText.setText(callback.content);
        }
    }
}
