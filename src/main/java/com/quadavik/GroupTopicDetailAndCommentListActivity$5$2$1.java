/*
 * Applies a sent reply: it appends the reply built in sendReply to the pending comment and redraws
 * the visible rows. It then clears the text, restores the comment hint and drops both tags, so the
 * next send becomes a plain comment.
 */
package com.quadavik;

class GroupTopicDetailAndCommentListActivity$5$2$1 implements Runnable {
		final GroupTopicDetailAndCommentListActivity$5$2 parent;

		GroupTopicDetailAndCommentListActivity$5$2$1(
				GroupTopicDetailAndCommentListActivity$5$2 parent) {
			this.parent = parent;
		}

		@Override
		public void run() {
			// appendReply
			this.parent.parent.pendingComment
					.addReply(this.parent.parent.replyingTo);
			this.parent.parent.activity.getListView().invalidateViews();

			// reset the input view
			this.parent.parent.activity.commentInput.setText("");
			this.parent.parent.activity.commentInput.setHint(R.string.hint_a_comment);
			this.parent.parent.activity.commentInput.setTag(R.id.tag_bean, null);
			this.parent.parent.activity.commentInput.setTag(R.id.tag_data, null);
		}
	}
