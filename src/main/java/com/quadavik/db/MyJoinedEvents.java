/*
 * Records which events a user has joined, one row per uid and eventId. A row for a pair means that
 * user has joined that event.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

/**
 * 用户已报名参加过的活动数据库保存类 如果uid 和eventId 相同，说明已经成功参加过
 * 
 * 
 */

public class MyJoinedEvents extends DbEntity {

    public long uid;

    public int eventId;

    public static long addJoinedEvent(long uid, int eventId) {
        // Inserts without checking for an existing row and returns the result of
        // DatabaseHelper.insert.
        return DatabaseHelper.insert("bellatro.db", MyJoinedEvents.class, new MyJoinedEvents(uid, eventId).toContentValues());
    }

    public static void deleteAll() {
        DatabaseHelper.createTable("bellatro.db", MyJoinedEvents.class);
    }

    public static MyJoinedEvents findByUidAndEventId(long uid, int eventId) {
        return (MyJoinedEvents) DatabaseHelper.queryOne("bellatro.db", MyJoinedEvents.class, null, "uid = ? and eventId = ?", new String[]{String.valueOf(uid), String.valueOf(eventId)}, null, null, null);
    }

    public MyJoinedEvents() {
        super();
    }

    public MyJoinedEvents(long uid, int eventId) {
        this.uid = uid;
        this.eventId = eventId;
    }
}
