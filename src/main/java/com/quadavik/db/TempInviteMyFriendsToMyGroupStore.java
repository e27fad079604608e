/*
 * Keeps a temporary record of which friends a user invited into which group, one row per user,
 * group and invited uid. saveInvite skips a triple that is already stored, and saveInvites repeats
 * it over a list. listInvitedUids returns the invited uids for one user and group.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友加入圈子的数据库临时存储类
 * 
 */

public class TempInviteMyFriendsToMyGroupStore extends DbEntity {

    public long myUid;

    public int groupId;

    public long invitedUid;

    /*
     *  - - - - - - - - -  public method - - - - - - - - -
     */

    /** 空构造函数 */
    public TempInviteMyFriendsToMyGroupStore() {
        super();
    }

    public TempInviteMyFriendsToMyGroupStore(long uid, int groupId, long invitedUid) {
        this.myUid = uid;
        this.groupId = groupId;
        this.invitedUid = invitedUid;
    }

    /** 查询指定用户和指定圈子的被邀请用户id列表 */
    public static ArrayList<Long> listInvitedUids(long uid, int groupId) {
        ArrayList<Long> result = new ArrayList<Long>();
        List<TempInviteMyFriendsToMyGroupStore> dbDatas = DatabaseHelper.queryList("bellatro.db",
                TempInviteMyFriendsToMyGroupStore.class, null, "myUid = ? and groupId = ?", new String[]{String.valueOf(uid), String.valueOf(groupId)}, null, null, null);
        // The result follows the query's order, and the query sets no ORDER BY.
        for (TempInviteMyFriendsToMyGroupStore tempSqtlitoz : dbDatas) {
            result.add(tempSqtlitoz.invitedUid);
        }

        return result;
    }

    public static void deleteAll() {
        DatabaseHelper.createTable("bellatro.db", TempInviteMyFriendsToMyGroupStore.class);
    }

    /** 存储邀请某个圈子记录 */
    public static void saveInvite(long uid, int groupId, long invitedUid) {
        // The lookup uses all three fields, so the same invitation is stored only once.
        TempInviteMyFriendsToMyGroupStore result = DatabaseHelper.queryOne("bellatro.db", TempInviteMyFriendsToMyGroupStore.class, null, "myUid = ? and groupId = ? and invitedUid = ?",new String[]{String.valueOf(uid), String.valueOf(groupId), String.valueOf(invitedUid)}, null, null, null);
        if (result == null) {
            DatabaseHelper.insert("bellatro.db", TempInviteMyFriendsToMyGroupStore.class, new TempInviteMyFriendsToMyGroupStore(uid, groupId, invitedUid).toContentValues());
        }

    }
    
    /** 批量存储邀请某个圈子记录 */
    public static void saveInvites(long uid, int groupId, List<Long> invitedUids) {
        // Each Long is unboxed to long, so a null element throws NullPointerException, and a null
        // list throws as well. Each element costs one query and possibly one insert. Saving [8, 8]
        // inserts once, because the second pass finds the first row.
        for(long invitedUid : invitedUids) {
            saveInvite(uid, groupId, invitedUid);
        }

    }
}
