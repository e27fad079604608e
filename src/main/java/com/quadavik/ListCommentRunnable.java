/*
 * Shows the result of a plain-list comment on the activity's handler, reading resultId and
 * commentText through its ListCommentCallback. With a positive id it builds a comment row for the
 * current user, inserts it at the top of the comment adapter, scrolls to it and resets the reply
 * state and keyboard. Any other id shows the failure toast and refills the input.
 */
package com.quadavik;

import android.view.View;
import android.widget.Toast;

import com.bellatro.client.android.adapterbean.CommentAdapterBean;
import com.bellatro.client.android.helpers.DateHelper;

import org.json.JSONObject;

final class ListCommentRunnable implements Runnable {
    final ListCommentCallback owner;
    
    ListCommentRunnable(ListCommentCallback o) 
    {
        owner = o;
    }
    

    @Override
    public void run() {
    	// Any id of 0 or below, including the -1 default for a missing key, takes the failure
    	// branch.
    	if(owner.resultId > 0) {
    		try {
    			JSONObject obj = new JSONObject();
    			obj.put("member", owner.listener.activity.getCurrentUser().member);
    			obj.put("content", owner.listener.commentText);
    			obj.put("id", owner.resultId);
    			obj.put("createTime", DateHelper.formatWithPatternFirst("yyyyMMdd-HH:mm:ss", System.currentTimeMillis()));
    			obj.put("vAuth", owner.listener.activity.getCurrentUser().vAuth);
    			obj.put("UID", owner.listener.activity.getCurrentUser().uid);
    			obj.put("company", owner.listener.activity.getCurrentUser().company);
    			obj.put("job", owner.listener.activity.getCurrentUser().job);
    			obj.put("UName", owner.listener.activity.getCurrentUser().chineseName);
    			// hasReply is 0 because a new comment has no replies yet.
    			obj.put("hasReply", 0);
    			
    			CommentAdapterBean comment = new CommentAdapterBean(owner.listener.activity.getMainActivity(), obj);
    			// The adapter is notified after the insert so that the list redraws with the new
    			// row.
    			owner.listener.activity.commentAdapter.insertItem(0, comment);
    			owner.listener.activity.commentAdapter.notifyDataSetChanged();
    			
    			// List positions count header views, so with two headers the new row is selected
    			// at position 2.
    			owner.listener.activity.getListView().setSelection(0+owner.listener.activity.getListView().getHeaderViewsCount());
    		} catch (Exception e) {
    		}
    		// This runs after the try, whether or not the row was built.
    		owner.listener.activity.replyingComment = null;
    		owner.listener.activity.replyingReply = null;
    		owner.listener.activity.commentInput.setHint(R.string.hint_a_comment);
    		owner.listener.activity.getActivityHelper().hideSoftInput((View) owner.listener.activity.commentInput);
    	} else {
    		Toast.makeText(owner.listener.activity.getMainActivity(), R.string.text_publish_failure, Toast.LENGTH_SHORT).show();
    		
    		owner.listener.activity.commentInput.setText(owner.listener.commentText);
    	}
    }
}
