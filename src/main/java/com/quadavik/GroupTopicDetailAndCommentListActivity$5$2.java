/*
 * Callback for posting a reply: it reads the back code from Result, dismisses the progress dialog,
 * and posts either the reply-append runnable or the failure toast to the activity's handler.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import org.json.JSONObject;

class GroupTopicDetailAndCommentListActivity$5$2 extends
	CallbackProxy {
	final GroupTopicDetailAndCommentListActivity$5 parent;
	final String val$reply;

	GroupTopicDetailAndCommentListActivity$5$2(
			GroupTopicDetailAndCommentListActivity$5 parent, String reply) {
		this.parent = parent;
		val$reply = reply;
	}

	public void handleSendReplyResponse(JSONObject jsonObject,
			CacheOptions cacheOptions) throws Exception {
		final JSONObject resultObject = JSONUtils.getJSONObject(
				jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
		// 服务端的错误码
		int back = JSONUtils.getInt(resultObject, "back", -1);

		// 隐藏进度条
		this.parent.activity.getActivityHelper().dismissProgressDialog();

		// Only back == 0 counts as success; a missing field reads as -1 and takes the failure
		// path. On success the reply text is saved through the topic comment cache before the UI
		// update is posted.
		if (back == 0) {
			// 缓存性，以便下次评论时,预先提示用户
			InputValidator.GroupTopicCache
					.saveTopicCommentContent(
							this.parent.activity.getMainActivity(),
							this.parent.activity.getCurrentUser(),
							val$reply);
			this.parent.activity.mHandler.post(new GroupTopicDetailAndCommentListActivity$5$2$1(
					this));
		} else {
			this.parent.activity.mHandler.post(new GroupTopicDetailAndCommentListActivity$5$2$2(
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
		handleSendReplyResponse((JSONObject) jsonObject, cacheOptions);
	}
}
