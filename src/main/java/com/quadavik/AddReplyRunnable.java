/*
 * Applies the result of a reply request on the activity's handler. With a positive reply id from
 * ReplyCallback, it builds a reply row from the current user and the text. It adds the row to the
 * front of the replied-to comment's replies, raises that comment's reply counter and redraws the
 * visible rows. It then clears the reply targets and hides the keyboard. On failure it shows a
 * toast and refills the input.
 */
package com.quadavik;

import android.view.View;
import android.widget.Toast;

import com.bellatro.client.android.adapterbean.CommentAdapterBean;
import com.bellatro.client.android.helpers.DateHelper;

import java.util.ArrayList;

import org.json.JSONObject;

final class AddReplyRunnable implements Runnable {
    final ReplyCallback owner;
    
    AddReplyRunnable(ReplyCallback o) 
    {
        owner = o;
    }
    

    @Override
    public void run() {
    	// resultId holds the response's replyId, or -1 when the key is absent, so any value of 0
    	// or less means failure.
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
    			
    			CommentAdapterBean.ReplyAdapterBean reply = new CommentAdapterBean.ReplyAdapterBean(owner.listener.activity.getMainActivity(), obj);
    			// replyingComment must still be set at this point; the reset below clears it only
    			// after it is read here.
    			owner.listener.activity.replyingComment.mHasReply++;
    			// The reply list is created the first time a comment gets a reply. Inserting at
    			// index 0 keeps the newest reply first, and invalidateViews redraws the rows to
    			// show it.
    			if(owner.listener.activity.replyingComment.mReplies == null) {
    				owner.listener.activity.replyingComment.mReplies = new ArrayList();
    			}
    			owner.listener.activity.replyingComment.mReplies.add(0, reply);
    			owner.listener.activity.getListView().invalidateViews();
    		} catch (Exception e) {
    		}
    		// This runs after the try, so the input returns to comment mode even if building the
    		// reply threw.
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
