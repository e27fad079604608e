/*
 * Records industry code clicks for the current user in a table named from IndustryUniteCodeNew and
 * a static uid. setMyUid must run first, because it sets that uid and rebuilds the table. Until
 * then saveCode does nothing, since the uid is still 0.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;

/**
 * 
 * 行业代码点击记录数据库存储类 </br>
 * 
 */
public class IndustryUniteCodeStore {

	private static long myUid = 0;

	public static String getTableName() {
		return DatabaseHelper.tableName(IndustryUniteCodeNew.class, myUid);
	}

	/** 设置当前用户id */
	public static void setMyUid(long uid) {
		myUid = uid;

		// 按用户id重建数据表
		DatabaseHelper.recreateTable("bellatro.db", IndustryUniteCodeNew.class, uid, getTableName());
	}

	/** 存储点击记录 */
	public static void saveCode(IndustryUniteCodeNew code) {
		if (myUid > 0) {
			IndustryUniteCodeNew localEntity = (IndustryUniteCodeNew) DatabaseHelper.queryOne("bellatro.db", getTableName(), IndustryUniteCodeNew.class, null, "iuCode = ?", new String[]{code.iuCode}, null, null, null);
			if (localEntity == null) {
				DatabaseHelper.insert("bellatro.db", getTableName(), code.toContentValues());
			} else {
				// Only rows whose clickCount is 0 match, so a row that already carries clicks is
				// left unchanged.
				DatabaseHelper.update("bellatro.db", getTableName(), code.toContentValues(), "iuCode = ? and clickCount=0", new String[]{code.iuCode});
			}
		}
	}

}
