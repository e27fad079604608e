package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.entity.constant.GroupConstant;
import com.bellatro.client.android.entity.constant.UserSharedPrefferencesConstant;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子列表数据绑定
 */
public class GroupAdapterBean extends AbstractBaseAdapter.AdapterBean {

    private static final long serialVersionUID = -7989642620182880476L;

    public int mIconResouceId;

	public int mViewType;

	public int mGroupId;

	public String mGroupName;

	public boolean mIsNew;

	public long mUid;

	public int mMemberCount;

	public int mState;

	public int mType;

	public int mMessageNumber;

	public int mRecommend;

	public GroupAdapterBean() {

	}

	/**
	 * The unread count comes from counter, keyed by the group id.
	 */
	public GroupAdapterBean(MessageCounter counter, int iconResouceId,
			int groupId, String groupName, int memberCount, int state,
			int type, int recoomend, boolean isNew) {
		mIconResouceId = iconResouceId;
		mGroupId = groupId;
		mMessageNumber = counter.getTypeCount(mGroupId);
		mGroupName = groupName;
		mIsNew = false;
		mMemberCount = memberCount;
		mState = state;
		mType = type;
		mRecommend = recoomend;
		mViewType = 0;
	}

	/**
	 * Header row: only mGroupName is set, and mViewType is 1.
	 */
	public GroupAdapterBean(String tag) {
		mGroupName = tag;
		mViewType = 1;
	}

	/**
	 * Returns an empty list for a null or empty array. An element that is not an object throws
	 * JSONException.
	 */
	public static final ArrayList<GroupAdapterBean> parseList(Context context,
			User user, MessageCounter counter, JSONArray jsonArray)
			throws JSONException {
		// Holds the current user's per-user "shown" flags read below.
		UserSharedPrefferencesConstant constant = UserSharedPrefferencesConstant
				.getCurrentConstant(context, user.uid);
		ArrayList<GroupAdapterBean> result = new ArrayList<GroupAdapterBean>();

		if (JSONUtils.isNotEmpty(jsonArray)) {
			for (int i = 0, length = jsonArray.length(); i < length; i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				// 获取圈子ID
				int id = JSONUtils.getInt(jsonObj, "id", -1);
				// 圈子类型
				int groupType = JSONUtils.getInt(jsonObj, "type", -1);
				// 圈子名称
				String name = JSONUtils.getString(jsonObj, "name", "").trim();
				// 圈子成员数量
				int memberCount = JSONUtils.getInt(jsonObj, "memberCount", 0);
				// 圈子状态
				int state = JSONUtils.getInt(jsonObj, "state", 0);
				// 圈主类型
				int type = JSONUtils.getInt(jsonObj, "type", -1);
				// 拓展圈
				int recommend = JSONUtils.getInt(jsonObj, "recommend", -1);

				// Every parsed group overwrites the shared GroupConstant type and name entries for
				// its id before the icon is looked up.
				GroupConstant.putGroupTypes(id, groupType);
				GroupConstant.putGroupNames(id, name);
				int tagResouceId = GroupConstant.getGroupIconDrawableResouce(id);

				// 新标签处理
				boolean isNew = (id == 10031 ? !constant.__m_group_10031_is_showned
						: id == 10032 ? !constant.__m_group_10032_is_showned
								: id == 10033 ? !constant.__m_group_10033_is_showned
										: id == 10034 ? !constant.__m_group_10034_is_showned
												: id == 10035 ? !constant.__m_group_10035_is_showned
														: id == 10036 ? !constant.__m_group_10036_is_showned
																: false);

				// groupType and type read the same "type" key, so both hold the same value.
				GroupAdapterBean adapterBean = new GroupAdapterBean(counter,
						tagResouceId, id, name, memberCount, state, type,
						recommend, isNew);
				// uid is set after construction and is 0 when the key is missing.
				adapterBean.mUid = JSONUtils.getLong(jsonObj, "uid", 0);
				result.add(adapterBean);
			}
		}
		return result;
	}

}
