/*
 * Handles the send button on the comment detail screen. onClick trims the input, refuses empty or
 * repetitive text, clears the box and picks one of three requests. It sends a reply when a comment
 * is being replied to, a comment on the timeline item when one is shown, or a comment on the list
 * target on a plain comment list. Each request shows a progress dialog and passes a callback that
 * points back to this listener. The callbacks read commentText and the activity through that link.
 */
package com.quadavik;

import android.view.View;
import android.widget.Toast;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.helpers.InputValidator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class CommentSubmitListener implements View.OnClickListener {
    final TrendCommentDetailActivity activity;
    /**
     * Holds the trimmed text of the latest click. The callbacks read it later to build the new row
     * or to refill the input after a failure.
     */
    String commentText;
    
    CommentSubmitListener(TrendCommentDetailActivity activity) 
    {
        this.activity = activity;
    }
    
    
    /**
     * Precondition: activity.replyingComment is non-null, which is the only case in which onClick
     * calls this method.
     */
    void sendReply() {
        // The target user is the comment's author unless a reply was tapped, in which case it is
        // that reply's author. Example: replying to user 9's reply under user 7's comment sends 9,
        // or 0 if 9 is the current user.
        int commentId =  activity.replyingComment.mId;
        long replyId = activity.replyingComment.mUid;
        if(activity.replyingReply != null) {
			replyId = activity.replyingReply.mUid;
		}
        // replying to oneself is sent without a target user
        replyId = replyId == activity.getCurrentUser().uid ? 0 : replyId;
        // actId stays 0 on a plain comment list or when no timeline bean is set; otherwise it is
        // the bean's mId.
        int actId = 0;
		if(!activity.isCommentList) {
			if(activity.useActivityId) {
				if(activity.timelineBean != null) {
					actId = activity.timelineBean.mId;
		        }
			} else {
		        if(activity.timelineBean != null) {
					actId = activity.timelineBean.mId;
		        }
	        }	
		}
        // This text describes the comment being replied to and is sent as the extra field.
        String extra = TimelineAdapterBean.buildCommentText(activity.getMainActivity(), activity.replyingComment.mComment);
        
        activity.getActivityHelper().showProgressDialog(R.string.text_sending);
        activity.getAppService().replyComment(commentId, actId, extra, commentText, replyId, new ReplyCallback(this));
    }
    
    
    /**
     * Requires activity.timelineBean to be non-null; onClick checks this before calling.
     */
    void sendComment() {
		int actId = activity.timelineBean.mId;
		// Two ids are read here, the bean id and the sub-bean's activity id; useActivityId decides
		// which one goes first in the request.
		long activityId = activity.timelineBean.getSubBean().activityId;
		
        String extra = activity.timelineBean.getDisplayText(activity.getMainActivity(), activity.getCurrentUser());
		
        // type is 1 only for timeline items of view type 9, and 0 for every other item.
        int type = 0;
        if(activity.timelineBean.mViewType == 9)
		{
		        type = 1;
		}            		        		
		
        new NewCommentCallback(this);
        // This callback's onComplete posts AppendCommentRunnable, which updates the timeline item
        // at the top of the screen.
        CommentCountCallback callback = new CommentCountCallback(this);
        activity.getActivityHelper().showProgressDialog(R.string.text_sending);
        
        if(activity.useActivityId)
        {
        	activity.getAppService().saveComment(activityId, extra, commentText, activityId, type, callback);
        }
		else
		{
			activity.getAppService().saveComment(actId, extra, commentText, activityId, type, callback);
		}
    }
    
    /**
     * commentTargetId is sent as both the target and the activity id, with empty extra text and
     * type 0.
     */
    void sendListComment() {
		
        activity.getActivityHelper().showProgressDialog(R.string.text_sending);
        activity.getAppService().saveComment((long) activity.commentTargetId, "", commentText, activity.commentTargetId, 0, new ListCommentCallback(this));
    }


    @Override
    public void onClick(View v) {
        // The tracing agent's enter and exit calls wrap the whole handler, and every path reaches
        // the exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
		// Because of the trim, input that is only spaces counts as empty.
		commentText = activity.commentInput.getText().toString().trim();
		if(StringUtils.isEmpty(commentText)) {
			Toast.makeText(activity.getMainActivity(), R.string.text_input_can_not_be_empty, Toast.LENGTH_SHORT).show();
		} else if (InputValidator.rotateComments(activity, activity.getCurrentUser(), commentText)) {
			Toast.makeText(activity, "评论失败，由于您多次评论的内容过于重复", Toast.LENGTH_SHORT).show();
		} else {
			if(activity.timelineBean != null) {
				// The box is cleared before the request is sent, and the failure paths put
				// commentText back.
				activity.commentInput.setText("");
				if (activity.replyingComment == null)
				{
						sendComment();
				} else {
					sendReply();
				}
			}
			else if(activity.isCommentList)
			{
				activity.commentInput.setText("");
				if (activity.replyingComment == null)
				{
						sendListComment();
				} else { 
					sendReply();
				}
			}
			// When there is neither a timeline bean nor a comment list, nothing is sent, but the
			// keyboard is still hidden.
			activity.getActivityHelper().hideSoftInput((View) activity.commentInput);
		}
        NBSEventTraceEngine.onClickEventExit();
	}
}
