/*
 * Shows a group topic's header and pages through its comments, 20 at a time. loadData records the
 * refresh flag in isRefresh and hands the same topicCallback to every getTopicComments call, so
 * the flag for the current load lives in that field. updateTopicViews and updateReplyCountView
 * redraw the header from topicInfo and do nothing until it is set. openCommentInputClickListener
 * swaps the bottom tool bar for the comment input bar, and both the comment button and every reply
 * tap use it.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellatro.client.android.adapter.GroupTopicCommentAdapter;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.entity.constant.GroupConstant;
import com.bellatro.client.android.pojos.GroupRoleType;
import com.bellatro.client.android.pojos.GroupTopicInfo;
import com.bellatro.client.android.service.RoleRegistry;

/**
 * A group topic with its comments; the bottom bar praises it or opens the comment input.
 */
public class GroupTopicDetailAndCommentListActivity extends AbstractListActivity {

	GroupTopicCommentAdapter adapter;
	EditText commentInput;
	View commentInputBar;
	View bottomToolBar;
	View commentButton;
	View.OnClickListener openCommentInputClickListener;
	PopupWindow popupWindow;
	TextView praiseCountTextView;
	GroupTopicInfo topicInfo;
	int groupId;
	int topicId;
	int groupIconResId;
	String groupName;
	/**
	 * topicCallback is built once in onCreate, so the refresh flag of the current load is kept
	 * here rather than in the callback.
	 */
	boolean isRefresh;

	private TextView groupNameView;
	private TextView subjectView;
	private TextView replyCountView;
	private GroupTopicDetailAndCommentListActivity$2 topicCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_topic_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_group_topic_detail);
		getNavigationBarHelper().showBackButton();

		// Without the extra, the id is -1, and both the adapter and the comment loads use it.
		topicId = getIntent().getIntExtra("extra_groupTopicId", -1);
		groupNameView = (TextView) findViewById(R.id.group_name);
		subjectView = (TextView) findViewById(R.id.topic_subject);
		replyCountView = (TextView) findViewById(R.id.reply_count);
		praiseCountTextView = (TextView) findViewById(R.id.praise_count);
		commentInput = (EditText) findViewById(R.id.comment_input);
		commentInput.setHint(R.string.hint_a_comment);
		commentInputBar = findViewById(R.id.comment_input_bar);
		bottomToolBar = findViewById(R.id.bottom_tool_bar);
		commentButton = findViewById(R.id.comment_button);
		openCommentInputClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the tool bar and showing the input bar swaps the bottom bar. The input is
				// made focusable before focus is requested on it.
				bottomToolBar.setVisibility(View.GONE);
				commentInputBar.setVisibility(View.VISIBLE);
				commentInput.setFocusable(true);
				commentInput.setFocusableInTouchMode(true);
				commentInput.requestFocus();
			}
		};
		commentButton.setOnClickListener(openCommentInputClickListener);
		findViewById(R.id.send_button).setOnClickListener(new GroupTopicDetailAndCommentListActivity$5(this));
		findViewById(R.id.praise_button).setOnClickListener(new GroupTopicDetailAndCommentListActivity$9(this));
		findViewById(R.id.collapse_button).setOnClickListener(new GroupTopicDetailAndCommentListActivity$10(this));
		getNavigationBarHelper().leftButton.setOnClickListener(new GroupTopicDetailAndCommentListActivity$11(this));
		groupNameView.setOnClickListener(new GroupTopicDetailAndCommentListActivity$12(this));

		adapter = new GroupTopicCommentAdapter(this, getListView());
		adapter.topicId = topicId;
		// A tap on a comment or on one of its replies answers it: the input keeps what it answers.
		adapter.onReplyClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commentInput.setTag(R.id.tag_bean, v.getTag(R.id.tag_bean));
				commentInput.setTag(R.id.tag_data, v.getTag(R.id.tag_data));
				openCommentInputClickListener.onClick(v);
			}
		};
		setListAdapter(adapter);
		setOnScrollListener(new GroupTopicDetailAndCommentListActivity$8(this));
		topicCallback = new GroupTopicDetailAndCommentListActivity$2(this);
	}

	@Override
	public void loadData(boolean refresh) {
		isRefresh = refresh;
		prepareForLaunchData(refresh);
		// The page number comes from getPage(refresh), with 20 comments per page.
		getAppService().getTopicComments(topicId, getPage(refresh), 20, topicCallback);
	}

	RoleRegistry getGroupInterface() {
		return getCurrentUser().getGroupInterface();
	}

	void updateTopicViews() {
		if (topicInfo == null) {
			return;
		}
		// Member, manager and founder all count as group members; any other role leaves
		// isGroupMember false.
		adapter.isGroupMember = GroupRoleType.in(getGroupInterface().getRole(groupId),
				GroupRoleType.MEMBER, GroupRoleType.MANAGER, GroupRoleType.FOUNDER);
		// Members answer the comments, as they comment.
		adapter.canReply = adapter.isGroupMember;
		// Without a groupName, the name is looked up from groupId through GroupConstant.
		groupNameView.setText(groupName != null ? groupName : GroupConstant.getGroupName(groupId));
		subjectView.setText(topicInfo.subject);
		praiseCountTextView.setText(String.valueOf(topicInfo.praiseCount));
		updateReplyCountView();
	}

	void updateReplyCountView() {
		// The guard keeps the reply count unchanged until topicInfo has been set.
		if (topicInfo != null) {
			replyCountView.setText(String.valueOf(topicInfo.replyCount));
		}
	}
}
