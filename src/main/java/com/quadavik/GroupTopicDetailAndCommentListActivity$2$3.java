/*
 * Handles the group profile answer, which is requested when the topic's group has no registered
 * name. It reads Result.groupInfo, stores the user's role in the group, caches the raw data under
 * the profile path for the current user and group, and posts a redraw of the topic header to the
 * activity's handler.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.pojos.GroupIntroBean;
import com.bellatro.client.android.pojos.GroupRoleType;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.client.android.service.UrlPaths;

import org.json.JSONObject;

class GroupTopicDetailAndCommentListActivity$2$3 extends
        CallbackProxy {
	final GroupTopicDetailAndCommentListActivity$2 parent;

	GroupTopicDetailAndCommentListActivity$2$3(
			GroupTopicDetailAndCommentListActivity$2 parent) {
		this.parent = parent;
	}

	/**
	 * If Result or groupInfo is absent, the empty JSON object is used, so parsing goes on with
	 * defaults instead of failing.
	 */
	public void handleGroupInfoResponse(JSONObject jsonObject,
			CacheOptions cacheOptions) throws Exception {
		final JSONObject resultObject = JSONUtils.getJSONObject(
				jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
		final JSONObject groupInfoObject = JSONUtils.getJSONObject(
				resultObject, "groupInfo", JSONUtils.EMPTY_JSONOBJECT);
		new GroupIntroBean(groupInfoObject);

		// 缓存当前用户与此群的关系
		int groupRole = JSONUtils.getInt(resultObject, "groupRole",
				GroupRoleType.STRANGER.value);
		// A missing groupRole falls back to the stranger role, so the cached relation is replaced
		// rather than left as it was.
		this.parent.activity.getGroupInterface().setRole(
				this.parent.activity.groupId, groupRole);

		// 更新缓存
		this.parent.activity.getAppService().putCache(
				UrlPaths.profilePath(this.parent.activity
						.getCurrentUser().uid, this.parent.activity.groupId),
				cacheOptions.data);
		// 群名称已登记，刷新话题头部
		this.parent.activity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				parent.activity.updateTopicViews();
			}
		});
	}

	@Override
	public void onFinish(Object jsonObject, CacheOptions cacheOptions)
			throws Exception {
		// getGroupIntro hands on the answer read as an ApiResponse; this reads its whole body.
		handleGroupInfoResponse(((ApiResponse) jsonObject).rawJson, cacheOptions);
	}
}
