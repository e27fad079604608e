/*
 * Maps chat group IDs to display names, icon resources and type labels. Three parallel arrays
 * describe the built-in groups, with index i of each belonging together, so a group must be added
 * at the same position in all three. Other groups get names and types at runtime through
 * putGroupNames and putGroupTypes into sparse arrays. Lookups try the fixed arrays first and fall
 * back on the registered data.
 */
package com.bellatro.client.android.entity.constant;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;

public final class GroupConstant {

	public static int[] GROUP_ID_ARRAY = new int[] {
			10001, // 10001 核心用户群
			10012, // 10012 市场营销行业群
			10009, // 10009 商品贸易行业群
			10010, // 10010 纺织服装行业群
			10011, // 10011 网络通讯行业群
			10015, // 10015 商业服务行业群
			10016, // 10016 金融投资行业群
			10025, // 10025 冶金钢铁行业群
			10020, // 10020 机械加工行业群
			10021, // 10021 印刷包装行业群
			10022, // 10022 装修装饰行业群
			10023, // 10023 物流仓储行业群
			10029, // 10029 电子商务行业群
			10030, // 10030 教育培训行业群
			10026, // 10026 创业交流群
			10024, // 10024 求职招聘群
			10002, // 10002 北京用户群
			10003, // 10003 上海用户群
			10004, // 10004 广州用户群
			10005, // 10005 深圳用户群
			10014, // 10014 江苏浙江用户群
			10013, // 10013 成都重庆用户群
			10017, // 10017 东北三省用户群
			10018, // 10018 环渤海用户群
			10019, // 10019 福建用户群
			10027, // 10027 湖南湖北用户群
			10028// 10028 西北五省用户群
	};

	public static int[] GROUP_DRAWABLE_ARRAY = new int[] { R.drawable.groupicon01, R.drawable.groupicon12,
			R.drawable.groupicon09, R.drawable.groupicon10, R.drawable.groupicon11, R.drawable.groupicon15,
			R.drawable.groupicon16, R.drawable.groupicon25, R.drawable.groupicon20, R.drawable.groupicon21,
			R.drawable.groupicon22, R.drawable.groupicon23, R.drawable.groupicon29, R.drawable.groupicon30,
			R.drawable.groupicon26, R.drawable.groupicon24, R.drawable.groupicon02, R.drawable.groupicon03,
			R.drawable.groupicon04, R.drawable.groupicon05, R.drawable.groupicon14, R.drawable.groupicon13,
			R.drawable.groupicon17, R.drawable.groupicon18, R.drawable.groupicon19, R.drawable.groupicon27,
			R.drawable.groupicon28 };

	public static String[] GROUP_NAMES_ARRAY = new String[] {
			"示例核心用户群", "市场营销行业群", "商品贸易行业群", "纺织服装行业群", "网络通讯行业群", "商业服务行业群", "金融投资行业群", "冶金钢铁行业群", "机械加工行业群",
			"印刷包装行业群", "装修装饰行业群", "物流仓储行业群", "电子商务行业群", "教育培训行业群", "创业交流群", "求职招聘群", "北京用户群", "上海用户群", "广州用户群",
			"深圳用户群", "江苏浙江用户群", "成都重庆用户群", "东北三省用户群", "环渤海用户群", "福建用户群", "湖南湖北用户群", "西北五省用户群"
	};

	/**
	 * Runtime names, consulted only when an ID is not in GROUP_ID_ARRAY.
	 */
	private static final SparseArray<String> mGroupNames = new SparseArray<String>();

	public static final String getGroupName(int groupId) {
		String groupName = null;
		for (int i = 0, size = GROUP_ID_ARRAY.length; i < size; i++) {
			if (GROUP_ID_ARRAY[i] == groupId) {
				groupName = GROUP_NAMES_ARRAY[i];
				break;
			}
		}
		// A built-in name wins; otherwise the registered name is returned, or null if there is
		// neither.
		if (StringUtils.isEmpty(groupName)) {
			groupName = mGroupNames.get(groupId);
		}
		return groupName;
	}

	public static final int getGroupIconDrawableResouce(int groupId) {
		// This default is kept when the ID is not built in and its type is unregistered (-1), 0 or
		// another value not listed below.
		int icon = R.drawable.groupiconofficial_2x;
		int resourceId = -1;
		for (int i = 0, size = GROUP_ID_ARRAY.length; i < size; i++) {
			if (GROUP_ID_ARRAY[i] == groupId) {
				resourceId = GROUP_DRAWABLE_ARRAY[i];
				break;
			}
		}
		if (resourceId == -1) {

			// Example: an unlisted ID 20000 registered with type 2 gets the city icon.
			switch (getGroupType(groupId)) {
			case 1:// 行业群
				icon = R.drawable.groupiconindustry_2x;
				break;
			case 2:// 地域群
				icon = R.drawable.groupiconcity_2x;
				break;
			case 3:// 聚会群
				icon = R.drawable.groupiconmeeting_2x;
				break;
			}

		} else {
			icon = resourceId;
		}
		return icon;
	}

	public static final void putGroupNames(int groupId, String groupName) {
		mGroupNames.put(groupId, groupName);
	}

	/**
	 * 群id 对应的 Type
	 */
	private static final SparseIntArray mGroupTypes = new SparseIntArray();

	/**
	 * 保存群id 对应的 类型
	 * 
	 * @param groupId
	 * @param groupType
	 */
	public static final void putGroupTypes(int groupId, int groupType) {
		mGroupTypes.put(groupId, groupType);
	}

	/**
	 * 根据groupId获取对应的type,没有默认返回-1
	 * 
	 * @param groupId
	 * @return
	 */
	public static final int getGroupType(int groupId) {
		// -1 is returned for IDs never registered.
		return mGroupTypes.get(groupId, -1);
	}

	public static final String getGroupTypeNameString(int groupType) {
		String name = "";
		// Any type other than 0 to 3 yields "".
		switch (groupType) {
		case 0:
			name = "官方群";
			break;
		case 1:
			name = "行业群";
			break;
		case 2:
			name = "地域群";
			break;
		case 3:
			name = "聚会群";
			break;
		}
		return name;
	}
}
