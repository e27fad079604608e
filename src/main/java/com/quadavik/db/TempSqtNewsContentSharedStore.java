/*
 * Records shared news content for each user and group, one row per user, content text and group
 * id. findByUidContentAndGroup tells whether a share already exists, and save inserts a new row.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

/**
 * 资讯分享数据库存储类
 */
public class TempSqtNewsContentSharedStore extends DbEntity {

    public long mMyUid;

    public String mContent;

    public int mGroupId;

    /*
     *  - - - - - - - - -  public method - - - - - - - - -
     */

    /** 空构造函数 */
    public TempSqtNewsContentSharedStore() {
        super();
    }

    public TempSqtNewsContentSharedStore(long uid, String content, int groupId) {
        this.mMyUid = uid;
        this.mContent = content;
        this.mGroupId = groupId;
    }

    /** 根据用户id,content,groupid具体查询某一条数据 */
    public static final synchronized TempSqtNewsContentSharedStore findByUidContentAndGroup(long uid, String content, int groupId) {
        TempSqtNewsContentSharedStore tempSqtNewsContentSharedStore = null;
        // The lock for a static synchronized method is the class object, so concurrent lookups run
        // one at a time. The content is matched as exact text.
        tempSqtNewsContentSharedStore = (TempSqtNewsContentSharedStore) DatabaseHelper.queryOne("bellatro.db", TempSqtNewsContentSharedStore.class, null,
                "mMyUid=? AND mContent=? AND mGroupId=?", new String[]{String.valueOf(uid), content, String.valueOf(groupId)}, null,
                null, null);
        return tempSqtNewsContentSharedStore;
    }

    public static final void deleteAll() {
        DatabaseHelper.createTable("bellatro.db", TempSqtNewsContentSharedStore.class);
    }

    public void save() {
        // Inserts without a lookup, so a caller that wants one row per share checks with
        // findByUidContentAndGroup first. The table comes from the runtime class.
        DatabaseHelper.insert("bellatro.db", getClass(), toContentValues());
    }
}
