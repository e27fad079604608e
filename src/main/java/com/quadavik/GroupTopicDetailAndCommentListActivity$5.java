/*
 * Send button handler for the comment input. onClick trims the text and runs it through the
 * repetition, contact and status checks, then uses the input's tag_bean and tag_data tags to
 * choose between sendReply and sendComment. Both show a progress dialog and start a request whose
 * callback posts the list update. pendingComment and replyingTo are read by those callbacks and
 * their runnables when the response arrives, so the values set here are the ones the update uses.
 */
package com.quadavik;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.GroupTopicCommentAdapterBean;
import com.bellatro.client.android.adapterbean.GroupTopicCommentAdapterBean.Reply;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.InputValidator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupTopicDetailAndCommentListActivity$5 implements
        View.OnClickListener {
    GroupTopicDetailAndCommentListActivity activity;
    // 待发送的评论
    GroupTopicCommentAdapterBean pendingComment;
    /**
     * The reply being answered, or null when the comment itself is answered; sendReply replaces it
     * with the new reply so the success runnable can append that.
     */
    Reply replyingTo;

    GroupTopicDetailAndCommentListActivity$5(
            GroupTopicDetailAndCommentListActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds pendingComment from the current user and the text before sending, so the success
     * callback inserts that same bean once it has an id.
     */
    void sendComment(String comment) {
        // 补充pendingComment
        this.pendingComment = GroupTopicCommentAdapterBean
                .fromUser(this.activity.getCurrentUser(), comment);

        // 发送评论
        this.activity
                .getActivityHelper()
                .showProgressDialog(R.string.text_sending_group_topic_comment);
        this.activity.getAppService().commentTopic(
                this.activity.topicId, comment,
                new GroupTopicDetailAndCommentListActivity$5$1(this, comment));
    }

    /**
     * Requires pendingComment to be set, because its id becomes the new reply's parent id. The new
     * reply gets id -1 and a time-ago text from the current time, since no server id is read back
     * for it.
     */
    void sendReply(final String reply) {
        this.activity
                .getActivityHelper()
                .showProgressDialog(R.string.text_sending_group_topic_comment_reply);

        // 补充replyingTo
        Reply tmpReply = new Reply();
        tmpReply.content = reply;
        tmpReply.id = -1;
        tmpReply.showCreateTimeText = DateHelper
                .timeAgo(System.currentTimeMillis());
        tmpReply.parentId = this.pendingComment.id;
        tmpReply.uid = this.activity.getCurrentUser().uid;
        tmpReply.uName = this.activity.getCurrentUser().chineseName;
        tmpReply.vAuth = this.activity.getCurrentUser().vAuth;

        // 回复的提示内容和被回复人
        String tips = (this.replyingTo == null) ? "你的评论："
                + this.pendingComment.content : "你的回复："
                + this.replyingTo.content;
        // The target is the author of the reply being answered, or of the comment when replyingTo
        // is null; answering oneself sends 0. Example: replying to one's own comment with uid 42
        // while logged in as 42 gives targetId 0.
        long targetId = (this.replyingTo == null) ? this.pendingComment.uid
                : this.replyingTo.uid;
        if (targetId == this.activity.getCurrentUser().uid) {
            targetId = 0;
        }

        // tips and targetId are computed before this overwrite because both read the reply being
        // answered. After it, replyingTo holds the new reply for the success runnable.
        this.replyingTo = tmpReply;

        // 隐藏键盘
        this.activity.getActivityHelper()
                .hideSoftInput(this.activity.commentInput);
        // 发送回复
        this.activity.getAppService().replyComment(replyingTo.parentId,
                0, tips, reply, targetId,
                new GroupTopicDetailAndCommentListActivity$5$2(this, reply));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 验证:源于话题评论的输入
        final String comment = this.activity.commentInput.getText()
                .toString().trim();
        // Empty or all-space text does nothing beyond closing the trace event.
        if (StringUtils.isNotEmpty(comment))
        {
            // 重复内容校验
            if (InputValidator.rotateComments(this.activity,
                    this.activity.getCurrentUser(), comment)) {
    
                Toast.makeText(
                        activity,
                        "评论失败，由于您多次评论的内容过于重复",
                        Toast.LENGTH_SHORT)
                        .show();
                // Each early return closes the trace event first, so every onClickEventEnter stays
                // paired with exactly one exit.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
    
            // 联系方式校验
            if(InputValidator.containsContact(comment)){
                new AlertDialog.Builder(this.activity)
                .setMessage(
                        R.string.tips_publish_message_can_not_leave_contact_way_of_my_sdr)
                        .setPositiveButton(R.string.text_ok, com.bellatro.client.android.cache.ActivityHelper.DEFAULT_DIALOG_CLICK_LISTENER)
                        .show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }else{
                // 各种操作限制
                int n = InputValidator.GroupTopicCache
                        .getTopicCommentStatus(this.activity
                                .getMainActivity(), this.activity
                                .getCurrentUser(), comment);
                // A status of 1 or 2 shows the busy dialog, any other non-zero status returns
                // without feedback, and only 0 lets the send go on.
                if (n == 1
                        || n == 2) {
                    new AlertDialog.Builder(this.activity)
                            .setMessage(R.string.tips_you_action_is_busy)
                            .setPositiveButton(R.string.text_ok, com.bellatro.client.android.cache.ActivityHelper.DEFAULT_DIALOG_CLICK_LISTENER)
                            .show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else if (n != 0) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                
                // A non-null tag under either key makes this a reply; with both null, the text is
                // posted as a new comment.
                Reply reply = (Reply) this.activity.commentInput
                .getTag(R.id.tag_data);
                GroupTopicCommentAdapterBean parentComment = (GroupTopicCommentAdapterBean) this.activity.commentInput
                .getTag(R.id.tag_bean);
                
                // log
                AnalyticsHelper.onEventWithLabel(this.activity.getMainActivity(),
                    "SC_GroupDynamic_Comment_v1635",
                    "搜人脉_群动态_评论了群动态");
                
                // pendingComment is taken from the tag here, replacing any bean left by an earlier
                // sendComment; replyingTo stays null when a comment itself is being answered.
                if (parentComment != null || reply != null) {
                    pendingComment = parentComment;
                    replyingTo = reply;
                    sendReply(comment);
                } else {
                    sendComment(comment);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
