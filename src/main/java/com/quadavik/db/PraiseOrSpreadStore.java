/*
 * Remembers, for each user, whether a timeline post or a group topic was praised or spread. There
 * is one row per user id, item id and type. savePraiseOrSpread writes the flag by updating the
 * matching row or inserting a new one, and isPraiseOrSpread reads it back.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

/** 用户点赞或转发记录数据库存储类
 * 
 * 
 */
public class PraiseOrSpreadStore extends DbEntity {

    /**
     * 点赞
     */
    public static final int TYPE_TIMELINE_PRAISE = 0;

    /**
     * 转发
     */
    public static final int TYPE_TIMELINE_SPREAD = 1;

    /**
     * 点赞
     */
    public static final int TYPE_GROUP_TOPIC_PRAISE = 2;

    public long myUid;

    public int dynamicId;

    /**
     * Holds one of the TYPE_ constants, so the same dynamicId under praise and under spread makes
     * two separate rows.
     */
    public int type;

    /**
     * Saving false keeps the row and stores false, which isPraiseOrSpread reports the same way as
     * a missing row.
     */
    public boolean isPraiseOrSpread;

    /*
     *  - - - - - - - - -  public method - - - - - - - - -
     */

    /** 空构造函数 */
    public PraiseOrSpreadStore() {
        super();
    }

    public PraiseOrSpreadStore(long uid, int id, int type, boolean pos) {
        this.myUid = uid;
        this.dynamicId = id;
        this.type = type;
        this.isPraiseOrSpread = pos;
    }

    public static void deleteAll() {
        DatabaseHelper.createTable("bellatro.db", PraiseOrSpreadStore.class);
    }

    public static void savePraiseOrSpread(long uid, int id, int type, boolean pos) {
        PraiseOrSpreadStore result = DatabaseHelper.queryOne("bellatro.db",
                PraiseOrSpreadStore.class, null, "myUid = ? AND dynamicId = ? AND type = ?",
                new String[]{String.valueOf(uid), String.valueOf(id), String.valueOf(type)}, null,
                null, null);
        if (result == null) {
            DatabaseHelper
                    .insert("bellatro.db", PraiseOrSpreadStore.class, new PraiseOrSpreadStore(uid,
                            id, type, pos).toContentValues());
        } else {
            // Overwrites every column with the new values, matched on the same three keys as the
            // lookup above.
            DatabaseHelper.update("bellatro.db", PraiseOrSpreadStore.class, new PraiseOrSpreadStore(uid, id,
                            type, pos).toContentValues(), "myUid = ? AND dynamicId = ? AND type = ?", new String[]{String.valueOf(uid), String.valueOf(id),
                            String.valueOf(type)}
                    );
        }
    }

    public static boolean isPraiseOrSpread(long uid, int id, int type) {

        PraiseOrSpreadStore result = DatabaseHelper.queryOne("bellatro.db",
                PraiseOrSpreadStore.class, null, "myUid = ? AND dynamicId = ? AND type = ?",
                new String[]{String.valueOf(uid), String.valueOf(id), String.valueOf(type)}, null,
                null, null);
        if (result != null) {
            return result.isPraiseOrSpread;
        }
        // When no row was ever recorded for the three keys, the answer is false.
        return false;

    }

}
