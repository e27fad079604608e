/*
 * Shows a saved comment on the timeline item at the top of the screen, on the activity's handler
 * after CommentCountCallback posts it. A positive id adds a CommentObject for the current user to
 * the item's comments and raises its count. Any other id shows the failure toast and restores the
 * text.
 */
package com.quadavik;

import android.widget.Toast;

import com.bellatro.client.android.adapterbean.timeline.CommentObject;

final class AppendCommentRunnable implements Runnable {
    final CommentCountCallback owner;
    
    AppendCommentRunnable(CommentCountCallback o) 
    {
        owner = o;
    }
    

    @Override
    public void run() {
    	if(owner.resultId > 0) {
    		// Without a timeline bean, a successful save leaves the screen unchanged.
    		if(owner.listener.activity.timelineBean != null) {
    			CommentObject comment = new CommentObject(owner.listener.activity.getCurrentUser().uid, owner.listener.activity.getCurrentUser().chineseName, owner.listener.commentText);
        		// The server id is set after construction, because the constructor takes only the
        		// user id, the name and the text.
        		comment.commentId = owner.resultId;
        		
        		owner.listener.activity.timelineBean.getSubBean().commentCount++;
        		owner.listener.activity.timelineBean.getSubBean().comments.add(comment);
        		
        		// redraw the timeline item header with the new comment
        		owner.listener.activity.timelineAdapter.getView(0, owner.listener.activity.timelineItemView, null);
    		}	
    	} else {
    		Toast.makeText(owner.listener.activity.getMainActivity(), R.string.text_publish_failure, Toast.LENGTH_SHORT).show();
    		
    		owner.listener.activity.commentInput.setText(owner.listener.commentText);
    	}
    }
}
