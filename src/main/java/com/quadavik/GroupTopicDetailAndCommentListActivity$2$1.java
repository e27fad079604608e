/*
 * Runs on the activity's handler when the topic response carries no topic but a positive
 * messageCode. It shows the text for that code as a short toast, if there is any, and always
 * closes the screen.
 */
package com.quadavik;

import android.widget.Toast;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.ErrorCode;

class GroupTopicDetailAndCommentListActivity$2$1 implements Runnable {
	final GroupTopicDetailAndCommentListActivity$2 parent;
	final int val$messageCode;

	GroupTopicDetailAndCommentListActivity$2$1(
			GroupTopicDetailAndCommentListActivity$2 parent, int messageCode) {
		this.parent = parent;
		val$messageCode = messageCode;
	}

	@Override
	public void run() {
		String message = ErrorCode.getMessage(this.val$messageCode);
		if (StringUtils.isNotEmpty(message)) {
			Toast.makeText(this.parent.activity, message, Toast.LENGTH_SHORT)
					.show();
		}
		this.parent.activity.finish();
	}

}
