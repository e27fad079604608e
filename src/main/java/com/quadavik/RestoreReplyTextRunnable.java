/*
 * Puts the last submitted text back into the comment input after a reply fails, and runs on the
 * activity's handler.
 */
package com.quadavik;

final class RestoreReplyTextRunnable implements Runnable {
    final ReplyCallback owner;
    
    RestoreReplyTextRunnable(ReplyCallback o) 
    {
        owner = o;
    }    

    @Override
    public void run() {
        owner.listener.activity.commentInput.setText(owner.listener.commentText);
    }
}
