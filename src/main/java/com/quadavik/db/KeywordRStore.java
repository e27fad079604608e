/*
 * Keeps search keyword history in one table shared by all users, with each row tagged by a user id
 * and a type for the search source. saveKeyword keeps one row per user, type and keyword, and
 * rewriting that row refreshes its time. listRecentKeywords reads the newest keywords back for one
 * user and type.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录数据库存储类</br>
 * 
 */
public class KeywordRStore extends DbEntity {

    public long myUid;

    /** 类型，标识不同搜索来源 */
    public int type;

    /** 搜索关键字 */
    public String searchKeyword;

    /** 搜索时间 */
    public long searchTimeMillis;

    /*
     *  - - - - - - - - -  public method - - - - - - - - -
     */

    /** 空构造函数 */
    public KeywordRStore() {
        super();
    }

    public KeywordRStore(long uid, int type, String keyword) {
        this.myUid = uid;
        this.type = type;
        this.searchKeyword = keyword;
        // The time is stamped at construction, so each save in saveKeyword records the current
        // time.
        this.searchTimeMillis = System.currentTimeMillis();

    }

    /** 根据用户id和搜索类型查询最近的若干条搜索记录 */
    public static List<String> listRecentKeywords(long uid, int type, int limit) {
        List<String> searchKeywords = new ArrayList<String>();
        List<KeywordRStore> data = DatabaseHelper.query("bellatro.db", KeywordRStore.class, null,
                "myUid = ? AND type = ?", new String[]{String.valueOf(uid), String.valueOf(type)},
                null, null, "searchTimeMillis DESC, _id DESC", String.valueOf(limit));
        for (KeywordRStore bean : data) {
            searchKeywords.add(bean.searchKeyword);
        }

        return searchKeywords;
    }

    public static void deleteAll() {
        DatabaseHelper.createTable("bellatro.db", KeywordRStore.class);
    }

    public static void deleteByUidAndType(long uid, int type) {
        DatabaseHelper.delete("bellatro.db", KeywordRStore.class,
                "myUid = ? AND type = ? ", new String[]{String.valueOf(uid), String.valueOf(type)});
    }

    public static void saveKeyword(long uid, int type, String keyword) {
        // This existence check makes user, type and keyword act as a unique key in practice.
        KeywordRStore record = DatabaseHelper.queryOne("bellatro.db", KeywordRStore.class,
                null, "myUid = ? AND type = ? AND searchKeyword = ?", new String[]{String.valueOf(uid),
                        String.valueOf(type), keyword}, null, null, null);
        if (record == null) {
            
            DatabaseHelper.insert("bellatro.db", KeywordRStore.class, new KeywordRStore(uid, type, keyword).toContentValues());
        } else {
            // The update replaces the row with fresh values, which moves a repeated keyword to the
            // top of listRecentKeywords. Searching "a", then "b", then "a" again lists "a" before
            // "b".
            DatabaseHelper.update("bellatro.db", KeywordRStore.class, new KeywordRStore(uid, type, keyword).toContentValues(), "myUid = ? AND type = ? AND searchKeyword = ?", new String[]{String.valueOf(uid), String.valueOf(type), keyword});
        }

    }
}
