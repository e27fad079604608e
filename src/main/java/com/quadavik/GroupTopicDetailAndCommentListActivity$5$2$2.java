/*
 * Shows the fixed send-failure toast for a rejected reply; unlike a failed comment, no server code
 * is looked up for the text.
 */
package com.quadavik;

import android.widget.Toast;

class GroupTopicDetailAndCommentListActivity$5$2$2 implements Runnable {
		final GroupTopicDetailAndCommentListActivity$5$2 parent;

		GroupTopicDetailAndCommentListActivity$5$2$2(
				GroupTopicDetailAndCommentListActivity$5$2 parent) {
			this.parent = parent;
		}

		@Override
		public void run() {
			Toast.makeText(this.parent.parent.activity, R.string.text_sent_failure,
					Toast.LENGTH_SHORT).show();
		}
	}
