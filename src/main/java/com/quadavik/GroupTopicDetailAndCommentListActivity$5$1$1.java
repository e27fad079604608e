/*
 * Shows a sent comment: inserts the pending comment at the top of the adapter, scrolls to the
 * first row after the list headers, clears the input, and increments the topic's reply count
 * before redrawing it.
 */
package com.quadavik;

class GroupTopicDetailAndCommentListActivity$5$1$1 implements Runnable {
		final GroupTopicDetailAndCommentListActivity$5$1 parent;

		GroupTopicDetailAndCommentListActivity$5$1$1(
				GroupTopicDetailAndCommentListActivity$5$1 parent) {
			this.parent = parent;
		}

		@Override
		public void run() {
			this.parent.parent.activity.adapter.insertItem(0, this.parent.parent.pendingComment);
			this.parent.parent.activity.adapter.notifyDataSetChanged();
			this.parent.parent.activity.getListView().setSelection(
					this.parent.parent.activity.getListView().getHeaderViewsCount());
			this.parent.parent.activity.commentInput.setText("");
			this.parent.parent.activity.topicInfo.replyCount++;
			this.parent.parent.activity.updateReplyCountView();
		}
	}
