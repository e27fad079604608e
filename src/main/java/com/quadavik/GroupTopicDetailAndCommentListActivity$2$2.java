/*
 * Applies a parsed topic load on the activity's handler: it redraws the topic, fills the adapter
 * from the parent's comments list and reports completion.
 */
package com.quadavik;

class GroupTopicDetailAndCommentListActivity$2$2 implements Runnable {
	final GroupTopicDetailAndCommentListActivity$2 parent;

	GroupTopicDetailAndCommentListActivity$2$2(
			GroupTopicDetailAndCommentListActivity$2 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.activity.updateTopicViews();
		// Only a refresh clears the existing items and redraws the reply count; other loads
		// append. When the intent asked for quick commenting, the input is then opened as if the
		// comment button were tapped.
		if (this.parent.activity.isRefresh) {
			this.parent.activity.adapter.clearItems();
			this.parent.activity.updateReplyCountView();
		}
		this.parent.activity.adapter.addAllItems(this.parent.comments);
		this.parent.activity.adapter.notifyDataSetChanged();

		this.parent.activity.notifyLaunchDataCompleted(
				this.parent.activity.isRefresh, this.parent.comments.isEmpty());

		// 需要弹出键盘做评论？
		if (this.parent.activity.getIntent().getBooleanExtra(
				"extra_quickOpenInputAComment", false)) {
			this.parent.activity.openCommentInputClickListener
					.onClick(this.parent.activity.commentButton);
		}
	}
}
