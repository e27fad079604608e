/*
 * Puts the last submitted text back into the comment input after a new comment fails, and runs on
 * the activity's handler.
 */
package com.quadavik;

final class RestoreCommentTextRunnable implements Runnable {
    final NewCommentCallback owner;
    
    RestoreCommentTextRunnable(NewCommentCallback o) 
    {
        owner = o;
    }    

    @Override
    public void run() {
        owner.listener.activity.commentInput.setText(owner.listener.commentText);
    }
}
