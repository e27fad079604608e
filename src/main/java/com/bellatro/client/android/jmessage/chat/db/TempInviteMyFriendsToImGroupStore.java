package com.bellatro.client.android.jmessage.chat.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

/**
 * 邀请好友加入即时通讯群组的数据库临时存储类
 * 
 */

public class TempInviteMyFriendsToImGroupStore extends DbEntity {

    /**
     * Invitations from this user to friends for an IM group, one row per (uid, groupId, invitedUid).
     */
    public long myUid;

    public long groupId;

    public long invitedUid;

    /*
     *  - - - - - - - - -  public method - - - - - - - - -
     */

    /** 空构造函数 */
    public TempInviteMyFriendsToImGroupStore() {
        super();
    }

    public static void deleteAll() {
        DatabaseHelper.createTable("bellatro.db", TempInviteMyFriendsToImGroupStore.class);
        DatabaseHelper.delete("bellatro.db", TempInviteMyFriendsToImGroupStore.class, null, null);
    }
}
