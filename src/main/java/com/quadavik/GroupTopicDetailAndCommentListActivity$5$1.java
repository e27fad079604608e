/*
 * Callback for posting a top-level comment. It dismisses the progress dialog, reads commentId and
 * messageCode from Result, and posts either the insertion runnable or the failure toast to the
 * activity's handler. messageCode is kept in a field so the failure runnable can read it later.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import org.json.JSONObject;

class GroupTopicDetailAndCommentListActivity$5$1 extends
	CallbackProxy {
	int messageCode;
	final GroupTopicDetailAndCommentListActivity$5 parent;
	final String val$comment;

	GroupTopicDetailAndCommentListActivity$5$1(
			GroupTopicDetailAndCommentListActivity$5 parent, String string) {
		this.parent = parent;
		val$comment = string;
	}

	public void handleSendCommentResponse(JSONObject jsonObject,
			CacheOptions cacheOptions) throws Exception {
		// 隐藏进度条
		this.parent.activity.getActivityHelper().dismissProgressDialog();

		final JSONObject resultObject = JSONUtils.getJSONObject(
				jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
		// 新评论的id
		int commentId = JSONUtils.getInt(resultObject, "commentId",
				-1);

		// 服务端的提示错误
		this.messageCode = JSONUtils.getInt(resultObject, "messageCode",
			-1);
		// The id is written even on failure, so pendingComment carries -1 whenever the server
		// returns no commentId. That bean is the one inserted into the list, and sendReply later
		// reads its id as a parent id.
		this.parent.pendingComment.id = commentId;

		// Only a messageCode of 2 counts as success here; any other value, including the -1
		// default, takes the failure toast path.
		if (this.messageCode == 2) {
			// 缓存性，以便下次评论时,预先提示用户
			InputValidator.GroupTopicCache
					.saveTopicCommentContent(
							this.parent.activity.getMainActivity(),
							this.parent.activity.getCurrentUser(),
							val$comment);

			this.parent.activity.mHandler.post(new GroupTopicDetailAndCommentListActivity$5$1$1(
					this));
		} else {
			this.parent.activity.mHandler.post(new GroupTopicDetailAndCommentListActivity$5$1$2(
					this));
		}
	}

	/**
	 * Request failures go to the activity helper rather than to either runnable.
	 */
	@Override
	public void onError(Exception error) {
		this.parent.activity.getActivityHelper().handleException(
				error);
	}

	@Override
	public void onFinish(Object jsonObject, CacheOptions cacheOptions)
			throws Exception {
		handleSendCommentResponse((JSONObject) jsonObject, cacheOptions);
	}
}
