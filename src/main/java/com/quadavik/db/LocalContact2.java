/*
 * Caches synced phone contacts for each logged-in user in one table, tagged by uid. saveIfAbsent
 * adds contacts keyed by clientId and uid. They are read back by uid or by a set of server ids.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动公司同步通信录信息，为了区分不同登录用户，增加属性uid
 * 
 */
public class LocalContact2 extends DbEntity {

    /** 客户端生成唯一id */
    public String clientId;

    /** 服务端 客户id */
    public long serverId;

    /** 中文名字 */
    public String chineseName;

    /** 手机号码 没有+86 */
    public String mobilePhone;

    /** 当前登录用户uid */
    public long uid;

    public int isContacts;

    public static LocalContact2 findByClientIdAndUid(String clientId, long uid) {
        return DatabaseHelper.queryOne("bellatro.db", LocalContact2.class, null,
                "clientId = ? and uid = ?", new String[]{clientId, String.valueOf(uid)}, null, null, null);
    }

    public static List<LocalContact2> listByUid(long uid) {
        // Rows whose serverId is -1 are left out.
        return DatabaseHelper.queryList("bellatro.db", LocalContact2.class, null, "uid = ? and serverId != -1", new String[]{String.valueOf(uid)}, null, null, null);
    }

    public static List<LocalContact2> listByServerIds(ArrayList<Long> serverIds, long uid) {
        List<LocalContact2> l = null;
        // When serverIds is null or empty, the method returns null, not an empty list.
        if (null != serverIds && !serverIds.isEmpty()) {
            // The ids are written into the SQL text itself, and only uid is bound as an argument.
            // Ids 5 and 9 give "serverId in (5,9) and uid = ?".
            StringBuilder sb = new StringBuilder("(").append(serverIds.get(0));
            for (int i = 1; i < serverIds.size(); i++) {
                sb.append(",").append(serverIds.get(i));
            }
            sb.append(")");
            l = DatabaseHelper.queryList("bellatro.db", LocalContact2.class, null, "serverId in " + sb.toString() + " and uid = ?", new String[]{String.valueOf(uid)}, null, null, null);
        }
        return l;
    }

    public static final void deleteAll() {
        DatabaseHelper.createTable("bellatro.db", LocalContact2.class);
    }

    /** 不存在则保存 */
    public void saveIfAbsent() {
        // An existing row is never updated, so later changes to the name or phone for the same
        // clientId are not stored.
        if (findByClientIdAndUid(clientId, uid) == null) {
            DatabaseHelper.insert("bellatro.db", LocalContact2.class, toContentValues());
        }
    }

}
