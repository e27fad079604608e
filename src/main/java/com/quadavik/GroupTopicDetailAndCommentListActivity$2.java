/*
 * Callback for loading a topic and its comments. It parses the Result object, updates the
 * activity's topic, group id, name, icon and role, then hands the parsed comments to a runnable on
 * the activity's handler that fills the list. When the topic's group has no known name, it also
 * requests the group profile through a nested callback. Request errors go to notifyLaunchDataFail.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.GroupTopicCommentAdapterBean;
import com.bellatro.client.android.entity.constant.GroupConstant;
import com.bellatro.client.android.pojos.GroupTopicInfo;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupTopicDetailAndCommentListActivity$2 extends
		CallbackProxy {
	final GroupTopicDetailAndCommentListActivity activity;
	/**
	 * Shared with the posted runnable, which reads it when it runs, so it is refilled before
	 * posting. Between loads it keeps the last parsed comments.
	 */
	final ArrayList<GroupTopicCommentAdapterBean> comments = new ArrayList<GroupTopicCommentAdapterBean>();

	GroupTopicDetailAndCommentListActivity$2(
			GroupTopicDetailAndCommentListActivity activity) {
		this.activity = activity;
	}

	public void loadTopicAndComments(JSONObject jsonObject,
			CacheOptions cacheOptions) throws Exception {
		JSONObject Result = JSONUtils.getJSONObject(
				jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
		JSONArray commentArray = JSONUtils.getJSONArray(Result,
				"CommentArray", JSONUtils.EMPTY_JSONARRAY);
		JSONObject topicInfo = JSONUtils.getJSONObject(Result, "topicInfo",
				JSONUtils.EMPTY_JSONOBJECT); // 话题

		// An absent or empty topic ends the load. A positive messageCode shows its message and
		// closes the screen. A missing (-1) or non-positive code only reports completion, with the
		// empty flag taken from comments as the previous load left it (true on the first call).
		if (JSONUtils.isEmpty(topicInfo)) {
			final int messageCode = JSONUtils.getInt(Result, "messageCode",
					-1);
			if (messageCode > 0) {
				this.activity.mHandler.post(new GroupTopicDetailAndCommentListActivity$2$1(
						this, messageCode));
			} else {
				this.activity.notifyLaunchDataCompleted(
						this.activity.isRefresh, comments.isEmpty());
			}
			return;
		}
		this.activity.topicInfo = new GroupTopicInfo(topicInfo);

		// 用话题的所属群id更新当前群id
		if (this.activity.topicInfo.groupId != -1) {
			this.activity.groupId = this.activity.topicInfo.groupId;

			// 群id有效时，取群名称和图标
			if (this.activity.groupId > 0) {
				this.activity.groupName = GroupConstant
						.getGroupName(this.activity.groupId);
				this.activity.groupIconResId = GroupConstant
						.getGroupIconDrawableResouce(this.activity.groupId);
			}
		}

		// 缓存登陆用户跟此群的关系
		{
			// The default is the role already cached for this group, so a response without
			// groupRole writes back the same value.
			int groupRole = JSONUtils.getInt(Result, "groupRole",
					this.activity.getGroupInterface()
							.getRole(this.activity.groupId));
			this.activity.getGroupInterface().setRole(this.activity.groupId,
					groupRole);
		}

		// 重新设置评论列表的群Id和话题Id
		this.activity.adapter.groupId = this.activity.groupId;
		this.activity.adapter.topicId = this.activity.topicId;

		// 评论列表
		this.comments.clear();
		this.comments.addAll(GroupTopicCommentAdapterBean
				.parseList(commentArray));
		this.activity.mHandler.post(new GroupTopicDetailAndCommentListActivity$2$2(this));

		// 取浏览所在群的资料
		if ((this.activity.groupId > 0)
				&& StringUtils.isEmpty(GroupConstant
						.getGroupName(this.activity.groupId))) {
			this.activity.getAppService().getGroupIntro(
					this.activity.groupId,
					new GroupTopicDetailAndCommentListActivity$2$3(this));
		}
	}

	@Override
	public void onError(Exception e) {
		this.activity.notifyLaunchDataFail(e);
	}

	@Override
	public void onFinish(Object jsonObject, CacheOptions cacheOptions)
			throws Exception {
		loadTopicAndComments((JSONObject) jsonObject, cacheOptions);
	}
}
