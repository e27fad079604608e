/*
 * Lists the contacts a user sent an SMS or email invitation to, one row per user and invited uid.
 * saveSend adds a pair only when it is absent. listInvitedUids returns all invited uids for a
 * user.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送短信/邮件联系人列表记录表
 * 
 * <p>如果存在时，说明成功发送过短信或邮件邀请</p>
 * 
 */

public class TempSendStore extends DbEntity {
	
	public long myUid;
	
	/** 被发送邀请用户的uid */
	public long invitedUid;

	/*
	 *  - - - - - - - - -  public method - - - - - - - - -
	 */

	/** 空构造函数 */
	public TempSendStore() {
		super();
	}

	/**
	 * The invitedId argument fills the invitedUid field.
	 */
	public TempSendStore(long uid, long invitedId) {
		this.myUid = uid;
		this.invitedUid = invitedId;
	}

	/** 查询指定用户和指定短信/邮件邀请的用户id列表 */
	public static ArrayList<Long> listInvitedUids(long uid) {
		ArrayList<Long> result = new ArrayList<Long>();
		// Rows are filtered only by user, with no ORDER BY, so their order is whatever the
		// database returns.
		List<TempSendStore> dbDatas = DatabaseHelper.queryList("bellatro.db", TempSendStore.class, null, "myUid = ?",new String[]{String.valueOf(uid)}, null, null, null);
		for (TempSendStore tempSqtlitoz : dbDatas) {
			result.add(tempSqtlitoz.invitedUid);
		}

		return result;
	}

	public static void deleteAll() {
		DatabaseHelper.createTable("bellatro.db", TempSendStore.class);
	}

	/** 存储邀请某个短信/邮件邀请的用户记录 */
	public static void saveSend(long uid, long invitedId) {
		// This lookup keeps each user and invited-uid pair to a single row.
		TempSendStore result = DatabaseHelper.queryOne("bellatro.db", TempSendStore.class, null, "myUid = ? and invitedUid = ?", new String[]{String.valueOf(uid), String.valueOf(invitedId)}, null, null, null);
		if(result == null) {
    		DatabaseHelper.insert("bellatro.db", TempSendStore.class, new TempSendStore(uid, invitedId).toContentValues());
    	}
	}
}
