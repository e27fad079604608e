/*
 * Reports a failed comment send as a short toast, using the text that ErrorCode gives for the
 * server's messageCode.
 */
package com.quadavik;

import android.widget.Toast;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.ErrorCode;

class GroupTopicDetailAndCommentListActivity$5$1$2 implements Runnable {
		final GroupTopicDetailAndCommentListActivity$5$1 parent;

		GroupTopicDetailAndCommentListActivity$5$1$2(
				GroupTopicDetailAndCommentListActivity$5$1 parent) {
			this.parent = parent;
		}

		@Override
		public void run() {
			// 错误码提示
			String message = ErrorCode
					.getMessage(this.parent.messageCode);
			// When the code has no text, the generic send-failure string is used instead, so a
			// toast always appears.
			if (StringUtils.isEmpty(message)) {
				message = this.parent.parent.activity
						.getString(R.string.text_sent_failure);
			}
			Toast.makeText(this.parent.parent.activity, message, Toast.LENGTH_SHORT)
					.show();
		}
	}
