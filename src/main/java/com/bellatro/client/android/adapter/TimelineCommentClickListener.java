/*
 * Handles clicks on timeline comment targets, either opening a comment-detail screen or running an
 * inline comment flow in a bottom popup editor. The first inline click builds one shared
 * PopupWindow with an EditText and a send button. It tags the send button with the row's bean and
 * the comment being replied to, then shows the popup. The send button routes back into this same
 * onClick, which reads those tags, validates the text, appends a local CommentObject, refreshes
 * the list and posts the comment or reply through the user service. The two inner callbacks parse
 * the server result and, on completion, post a refresh task to the adapter's handler.
 */
package com.bellatro.client.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quadavik.R;
import com.quadavik.TrendCommentDetailActivity;
import com.quadavik.app.timeline.IndustryTimelineActivity;
import com.bellatro.android.util.BooleanUtils;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.timeline.CommentObject;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.dialog.VipPopDialog;
import com.bellatro.client.android.entity.UpgradeInfos;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.view.TextViewFixTouchConsume;
import com.bellatro.client.android.widget.PopupFix70Window;

import org.json.JSONObject;

/**
 * Serves both timeline item views and its own popup send button (wired in the default branch), so
 * one instance keeps the popup, its views and the upgrade flag across every row it is used for.
 */
class TimelineCommentClickListener implements View.OnClickListener {
	/**
     * Editor Panel Popup PopupWindow
     */
    PopupWindow popupWindow;
    /**
     * Editor Panel Send Button
     */
    Button sendButton;
    /**
     * Shared by all rows: its text is read and cleared on send, and its hint is switched per row
     * between comment and reply.
     */
    EditText inputEditText;

    final TimelineAdapter adapter;
	
    /**
     * Only the upgrade-prompt Runnable sets this to false, just before it re-runs onClick, so that
     * re-run skips the upgrade check once; passing the check resets it to true.
     */
    boolean upgradePromptEnabled = true;
    
    TimelineCommentClickListener(TimelineAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Opens TrendCommentDetailActivity with the bean's mId and the timeline author's uid; view
     * type 7 also adds the extra_isSDRComments flag.
     */
    private void startCommentDetail(TimelineAdapterBean data) {
        Intent intent = new Intent(adapter.context, TrendCommentDetailActivity.class);
        intent.putExtra("extra_Id", data.mId);
        intent.putExtra("extra_UID", data.getTimeline().userId);

        // 赞、传播、评论动作详情
        if (data.mViewType == 7) {
            intent.putExtra("extra_isSDRComments", true);
        }

        // startSlideActivity exists only on AbstractBaseActivity, so any other context falls back
        // to a plain startActivity.
        if(adapter.context instanceof AbstractBaseActivity){
            AbstractBaseActivity activity = (AbstractBaseActivity) adapter.context;
            activity.startSlideActivity(intent);
        } else {
            adapter.context.startActivity(intent);
        }
    }

    @Override
    public void onClick(final View v) {
    	if(v instanceof TextViewFixTouchConsume){
    		TextViewFixTouchConsume textView = (TextViewFixTouchConsume) v;
    		if(textView.clickConsumed){ // 被内容区域点击监听器处理掉了，不再处理点击事件
        		return;
        	}
    	}
        // The cast assumes the adapter's context is an Activity; adapter.activity is read later to
        // choose the analytics labels.
        adapter.activity = (Activity) adapter.context;
        TimelineAdapterBean data = (TimelineAdapterBean) v.getTag(R.id.tag_bean);
        // Inline editing is used when the bean allows it, or when the list is already inside
        // TrendCommentDetailActivity, where startCommentDetail would open another detail screen.
        if (TimelineAdapterBean.canCommentInline(data) || adapter.context instanceof TrendCommentDetailActivity) {
        	// 列表内直接评论
        	if(upgradePromptEnabled && data.mOpCode == 7 && UpgradeInfos.checkUpgradeInSDRTimelinePraiseSpreadCommentClickAction(adapter.context, new Runnable() {
				
				@Override
				public void run() {
					// 升级提示处理后重新执行点击，跳过升级检查
					upgradePromptEnabled = false;
					// Re-entering with the same view repeats the whole decision; because the flag
					// is now false, the mOpCode 7 upgrade check is not run again on this pass.
					onClick(v);
				}
			})){
        		// A true result means the upgrade check took over this click; the Runnable above
        		// may replay it later.
        		return;
        	}
            upgradePromptEnabled = true;
            Object tagData = v.getTag(R.id.tag_data);
            CommentObject comment = tagData instanceof CommentObject ? (CommentObject) tagData : null;
            // A true tag_show on the clicked view shows the timeline options menu instead of the
            // editor.
            if (BooleanUtils.getBoolean(v.getTag(R.id.tag_show), false)) {
                adapter.getActivityHelper().showTimelineOptions(v, data, false);
            } else if (comment != null && comment.userId == adapter.getUser().uid) { // 自己的评论，不处理点击
                return;
            } else {
                // Only the popup's send button has id button_sent and reaches the submit branch;
                // any other view opens the editor.
                switch (v != null ? v.getId() : 0) {
                    case R.id.button_sent: { // 评论内容
                        // The text is trimmed, so input made only of whitespace counts as empty
                        // and shows the toast.
                        String inputText = inputEditText.getText().toString().trim();
                        if (StringUtils.isEmpty(inputText)) {
                            Toast.makeText(adapter.context, R.string.text_input_comment_can_not_be_empty, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        
                        // A current user with member == 0 for whom isWeiShang() is true cannot
                        // comment on a timeline whose industryId fails
                        // UserIndustryConstant.isWeiShang; the editor closes and a VipPopDialog is
                        // shown instead.
                        if (adapter.getUser().isWeiShang() && adapter.getUser().member == 0
                        		&& (data != null && data.getTimeline() != null && !UserIndustryConstant.isWeiShang(data.getTimeline().industryId))) {
                        	// 获取最顶层Activity对象
                        	Activity activity = (Activity) adapter.context;
                    		// These three checks climb at most three getParent() levels and stop
                    		// at the first Activity with no parent; for example, a child activity
                    		// hosted in one parent ends at that parent, which then hosts the
                    		// dialog.
                    		if (activity == null ||activity.getParent() == null) {}
                    		else{
                    			activity = activity.getParent();
                    		}
                    		if (activity == null ||activity.getParent() == null) {}
                    		else{
                    			activity = activity.getParent();
                    		}
                    		if (activity == null ||activity.getParent() == null) {}
                    		else{
                    			activity = activity.getParent();
                    		}
                    		
                    		// The keyboard and popup are closed before the dialog appears so they
                    		// do not sit above it.
                    		adapter.getActivityHelper().hideSoftInput(inputEditText);
                    		popupWindow.dismiss();
                    		new VipPopDialog(adapter.getActivityHelper(), activity).setTips(R.string.text_tips_member_weishang_is_comment_or_reply_other_industry_newsfeeds).show();
                    		return;
                        }
                        
                        // 重置输入区域显示
                        inputEditText.setText("");
                        // A true result from rotateComments rejects the send before any local list
                        // change or network call is made.
                        if (InputValidator.rotateComments((Activity) adapter.context, adapter.getUser(), inputText)) { // 检查重复评论
                            Toast.makeText(adapter.context, "评论失败，由于您多次评论的内容过于重复", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // 提交评论内容
                        final CommentObject currentComment;
                        // The comment is appended to the local list before the server call so it
                        // shows at once; a reply also copies the parent's commentId and addresses
                        // the parent's author.
                        if (comment == null) { // 添加评论
                            currentComment = new CommentObject(adapter.getUser().uid, adapter.getUser().chineseName, inputText);
                            data.getTimeline().comments.add(currentComment);
                        } else { // 添加回复
                            currentComment = new CommentObject(adapter.getUser().uid, adapter.getUser().chineseName, comment.userId, comment.userName, inputText);
                            currentComment.commentId = comment.commentId;
                            data.getTimeline().comments.add(currentComment);
                        }
                        // The count is raised locally together with the list, matching the comment
                        // just added.
                        data.getTimeline().commentCount++;
                        
                        ((ListView) adapter.parent).invalidateViews();
                        
                        // This optional hook is run after the list views are invalidated, so it
                        // sees the new comment already added.
                        if(adapter.refreshCallback != null){
                        	adapter.refreshCallback.run();
                        }
                        
                        // 关闭编辑区域显示
                        adapter.getActivityHelper().hideSoftInput(inputEditText);
                        popupWindow.dismiss();

                        // A null comment tag means a new top-level comment; otherwise the text is
                        // sent as a reply.
                        if (comment == null) {
                            final int id = data.mId;
                            final long uid = data.getTimeline().userId;
                            final String toLog = data.getDisplayText(adapter.context, adapter.getUser());
                            // isReply is 1 only for view type 9; every other type sends 0.
                            final int isReply = data.mViewType == 9 ? 1 : 0;
                            // For view type 7 the timeline author's uid is sent as the first
                            // argument in place of the bean's mId.
                            if(data.mViewType == 7){
                            	adapter.getUserService().saveComment(uid, toLog, inputText, uid, isReply, new CommentAddCallback(data, currentComment, inputText));
                            }else{
                            	adapter.getUserService().saveComment(id, toLog, inputText, uid, isReply, new CommentAddCallback(data, currentComment, inputText));
                            }
						} else {
                            final int parentId = comment.commentId;
                            final long toUid = comment.userId;
                            final int id = data.mId;
                            // The reply sends the parent comment id, the bean id, the parent's
                            // text formatted by buildCommentText, the new text and the uid of the
                            // user being replied to.
                            adapter.getUserService().replyComment(parentId, id, TimelineAdapterBean.buildCommentText(adapter.context, comment.content), inputText, toUid, new CommentReplyCallback(data, currentComment, inputText));
                        }
                        
                        // The event names depend on whether the host is IndustryTimelineActivity;
                        // type 15 always logs the contacts-feed event, and view types not listed
                        // log nothing.
                        switch (data.mViewType) {
                            case 1:
                                if (adapter.activity != null && adapter.activity instanceof IndustryTimelineActivity) {
                                    AnalyticsHelper.onEventWithLabel(adapter.context, "HP_tradeList_CommentAddContacts_v1635", "首页_行业动态_评论交换名片动态");
                                } else {
                                    AnalyticsHelper.onEventWithLabel(adapter.context, "HP_DynamicList_CommentAddContacts_v1635", "首页_人脉动态_评论交换名片动态");
                                }
                                break;
                            case 7:
                                if (adapter.activity != null && adapter.activity instanceof IndustryTimelineActivity) {
                                    AnalyticsHelper.onEventWithLabel(adapter.context, "HP_tradeList_CommentDeal_v1635", "首页_行业动态_评论买卖聘动态");
                                } else {
                                    AnalyticsHelper.onEventWithLabel(adapter.context, "HP_DynamicList_CommentDeal_v1635", "首页_人脉动态_评论买卖聘动态");
                                }
                                break;
                            case 8:
                                if (adapter.activity != null && adapter.activity instanceof IndustryTimelineActivity) {
                                    AnalyticsHelper.onEventWithLabel(adapter.context, "HP_tradeList_CommentDynamic_v1635", "首页_行业动态_评论每日动态");
                                } else {
                                    AnalyticsHelper.onEventWithLabel(adapter.context, "HP_DynamicList_CommentDynamic_v1635", "首页_人脉动态_评论每日动态");
                                }
                                break;
                            case 10:
                                if (adapter.activity != null && adapter.activity instanceof IndustryTimelineActivity) {
                                    AnalyticsHelper.onEventWithLabel(adapter.context, "HP_tradeList_CommentGoods_v1635", "首页_行业动态_评论商品动态");
                                } else {
                                    AnalyticsHelper.onEventWithLabel(adapter.context, "HP_DynamicList_CommentGoods_v1635", "首页_人脉动态_评论商品动态");
                                }
                                break;
                            case 15: {
                                AnalyticsHelper.onEventWithLabel(adapter.context, "HP_DynamicList_CommentTopic_v1635", "首页_人脉动态_评论群话题动态");
                                break;
                            }
                            default:
                        }
                    }
                    break;

                    default:
                        // The popup is built on first use; the send button gets this same
                        // listener, so send clicks return to onClick carrying the tags set below.
                        if (popupWindow == null) { // 弹出编辑软键盘评论
                            View contentView = adapter.inflater.inflate(R.layout.pop_view_in_timeline_input_comment_reply_view, null);
                            popupWindow = new PopupFix70Window(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            sendButton = (Button) contentView.findViewById(R.id.button_sent);
                            inputEditText = (EditText) contentView.findViewById(R.id.input_comment);
                            
                            // ADJUST_RESIZE keeps the bottom popup above the soft keyboard, and
                            // focusable lets the EditText take input inside the popup.
                            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            popupWindow.setFocusable(true);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setBackgroundDrawable(new BitmapDrawable()); //必须要设置背景(可空drawable)后，点击事件外部无效
                            
                            sendButton.setOnClickListener(this);
                            inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                            inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    // The keyboard's send action performs a click on the send
                                    // button, so it goes through the same submit branch;
                                    // performClick returns true when a listener ran.
                                    if (actionId == EditorInfo.IME_ACTION_SEND)
                                        return sendButton.performClick();

                                    return false;
                                }
                            });
                        }
                        // The tags are reset each time the popup opens because one popup serves
                        // every row; the submit branch reads the bean and comment from these tags,
                        // with a null comment meaning a new comment.
                        sendButton.setTag(R.id.tag_bean, data);
                        sendButton.setTag(R.id.tag_data, comment); // 回复的评论
                        if (comment == null) {
                            inputEditText.setHint(R.string.hint_a_comment);
                        } else {
                            inputEditText.setHint(adapter.context.getString(R.string.text_reply) + comment.userName);
                        }
                        // 弹出固定在最底层Popup Window
                        View dropDown = null;
                        // The anchor is the decor view of the outermost Activity, found by
                        // climbing up to two parent levels; a context that is not an Activity
                        // leaves it null, so nothing is shown.
                        if (adapter.context instanceof Activity) {
                            // 获取最顶层Activity对象
                            Activity activity = (Activity) adapter.context;
                            activity = activity.getParent() != null ? activity.getParent() : activity;
                            activity = activity.getParent() != null ? activity.getParent() : activity;

                            dropDown = activity.getWindow().getDecorView();
                        }
                        if (dropDown != null) {
                            // The popup is pinned to the bottom of the window, then the keyboard
                            // is shown and focus is moved to the input.
                            popupWindow.showAtLocation(dropDown, Gravity.BOTTOM, 0, 0);

                            // 弹出软键盘
                            adapter.getActivityHelper().showSoftInput(inputEditText);
                            ActivityHelper.focusInputs(new EditText[]{inputEditText});
                        }
                        break;
                }
            }
        } else { // 启动评论详情页
            startCommentDetail(data);
        }
    }
    
    /**
	 * 发布回复评论回调处理类
	 */
	final class CommentReplyCallback extends CallbackProxy{
		/** The listener that owns the popup, read by the refresh task. */
		final TimelineCommentClickListener popupListener = TimelineCommentClickListener.this;
		
		/** 业务结果 */
		int replyId = -1;
		
		/**
		 * Each callback builds its own refresh task over itself; onComplete posts it to the
		 * adapter's handler.
		 */
		final Runnable refreshTask = new PublishCheckRunnable(this);
		
		TimelineAdapterBean bean;
		CommentObject comment;
		String content;
		
		/**
		 * Keeps the bean, the comment already added to the local list and the sent text for the
		 * refresh task.
		 */
		CommentReplyCallback(TimelineAdapterBean bean, CommentObject comment, String content){
			this.bean = bean;
			this.comment = comment;
			this.content = content;
		}
		
        /**
         * Reads Result.replyId; a missing Result or key leaves replyId at -1.
         */
        public void parseResponse(JSONObject response, CacheOptions cacheOptions)
                throws Exception {
			JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
			replyId = JSONUtils.getInt(result, "replyId", replyId);
		}
		
		@Override
		public void onComplete() {
			adapter.handler.post(refreshTask);
		}
		
		@Override
		public void onError(Exception ex) {
			// Failures go to the activity helper; the comment added to the local list is left in
			// place here.
			adapter.getActivityHelper().handleException(ex);
		}

		@Override
		public void onFinish(Object response, CacheOptions cacheOptions) throws Exception {
			// The response is cast to JSONObject before parsing, so any other response type throws
			// from here.
			parseResponse((JSONObject) response, cacheOptions);
		}
	}
	
    /**
	 * 发布评论回调处理类
	 */
	final class CommentAddCallback extends CallbackProxy{
		/** The listener that owns the popup, read by the refresh task. */
		final TimelineCommentClickListener popupListener = TimelineCommentClickListener.this;
		
		/** 业务结果 */
		int resultId = -1;
		
		/**
		 * Unlike the reply callback, this uses PublishFailedRunnable for its refresh task.
		 */
		final Runnable refreshTask = new PublishFailedRunnable(this);
		
		TimelineAdapterBean bean;
		CommentObject comment;
		String content;
		
		CommentAddCallback(TimelineAdapterBean bean, CommentObject comment, String content){
			this.bean = bean;
			this.comment = comment;
			this.content = content;
		}
		
        /**
         * Reads Result.resultId; a missing Result or key leaves resultId at -1.
         */
        public void parseResponse(JSONObject response, CacheOptions cacheOptions)
                throws Exception {
			JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
			resultId = JSONUtils.getInt(result, "resultId", resultId);
		}
		
		@Override
		public void onComplete() {
			adapter.handler.post(refreshTask);
		}
		
		@Override
		public void onError(Exception ex) {
			adapter.getActivityHelper().handleException(ex);
		}

		@Override
		public void onFinish(Object response, CacheOptions cacheOptions) throws Exception {
			parseResponse((JSONObject) response, cacheOptions);
		}
	}
}
