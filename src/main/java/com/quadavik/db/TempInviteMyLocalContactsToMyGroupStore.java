/*
 * Keeps a temporary record of which phone contacts a user invited into which group, one row per
 * user, group and contact id. saveInvite stores a triple only when it is not already present.
 * listInvitedIds returns the contact ids for one user and group.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请手机通讯录成员加入圈子的数据库临时存储类
 * 
 */

public class TempInviteMyLocalContactsToMyGroupStore extends DbEntity {

    public long myUid;

    public int groupId;

    public long invitedId;

    /*
     *  - - - - - - - - -  public method - - - - - - - - -
     */

    /** 空构造函数 */
    public TempInviteMyLocalContactsToMyGroupStore() {
        super();
    }

    public TempInviteMyLocalContactsToMyGroupStore(long uid, int groupId, long invitedId) {
        this.myUid = uid;
        this.groupId = groupId;
        this.invitedId = invitedId;
    }

    /** 查询指定用户和指定圈子的被邀请成员id列表 */
    public static ArrayList<Long> listInvitedIds(long uid, int groupId) {
        ArrayList<Long> result = new ArrayList<Long>();
        // Only the invitedId column is selected, and it is the single field read from each row
        // below.
        List<TempInviteMyLocalContactsToMyGroupStore> dbDatas = DatabaseHelper.queryList("bellatro.db", TempInviteMyLocalContactsToMyGroupStore.class, new String[]{"invitedId"}, "myUid = ? and groupId = ?", new String[]{String.valueOf(uid), String.valueOf(groupId)}, null, null, null);
        for (TempInviteMyLocalContactsToMyGroupStore tempSqtlitoz : dbDatas) {
            result.add(tempSqtlitoz.invitedId);
        }

        return result;
    }

    public static void deleteAll() {
        DatabaseHelper.createTable("bellatro.db", TempInviteMyLocalContactsToMyGroupStore.class);
    }

    /** 存储邀请某个圈子记录 */
    public static void saveInvite(long uid, int groupId, long invitedId) {
        // All three fields form the match, so one contact invited to two groups gives two rows.
        TempInviteMyLocalContactsToMyGroupStore result = DatabaseHelper.queryOne("bellatro.db", TempInviteMyLocalContactsToMyGroupStore.class, null, "myUid = ? and groupId = ? and invitedId = ?", new String[]{String.valueOf(uid), String.valueOf(groupId), String.valueOf(invitedId)}, null, null, null);
        if (result == null) {
            // This runs only when the triple is absent, so repeating the call for the same
            // invitation changes nothing.
            DatabaseHelper.insert("bellatro.db", TempInviteMyLocalContactsToMyGroupStore.class, new TempInviteMyLocalContactsToMyGroupStore(uid, groupId, invitedId).toContentValues());
        }

    }
}
