/*
 * Keeps user profiles for the signed-in user in a per-user table of temp_user_infos.db, in front
 * of which sits an in-memory LRU cache of 28 entries keyed by user id. switchUser must run first:
 * it sets the table name that saveUser and getUser pass to DatabaseHelper, and it clears the
 * cache. saveUser reads the old profile through getUser, writes an insert or an update, and posts
 * a ChatContactEvent when the user is new or a shown field changed.
 */
package com.bellatro.client.android.db;

import android.support.v4.util.LruCache;

import cn.jpush.im.android.eventbus.EventBus;

import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.jmessage.chat.event.ChatContactEvent;

/**
 * 用户信息缓存
 * 
 */
public final class UserInfoCache {
    private static final LruCache<Long, UserAdapterBean> beanCache = new LruCache<Long, UserAdapterBean>(28);
    private static String tableName = null;
    /**
     * Starts at 0, so a first switchUser(0) changes nothing and tableName stays null.
     */
    private static long currentUid = 0L;

    public static void switchUser(long uid) {
        if (currentUid != uid) {
            currentUid = uid;
            beanCache.evictAll();
            // For example, uid 1001 gives table temp_user_infos_u1001; recreateTable creates it or
            // adds any missing columns.
            tableName = "temp_user_infos_u" + currentUid;
            DatabaseHelper.recreateTable("temp_user_infos.db", UserAdapterBean.class, -1L, tableName);
        }
    }

    /**
     * 保存用户信息，新用户或信息有变化时发送事件
     * 
     * @param bean
     */
    public static void saveUser(UserAdapterBean bean) {
        if (null == bean) return;
        UserAdapterBean old = getUser(bean.getUserId());
        boolean userUpdated = false;
        if (null == old) {
            DatabaseHelper.insert("temp_user_infos.db", tableName, bean.toContentValues());
        } else {
            DatabaseHelper.update("temp_user_infos.db", tableName, bean.toContentValues(), "mUid = ?",
                    new String[] {String.valueOf(bean.getUserId())});
        }
        beanCache.put(bean.getUserId(), bean);
        if (null == old) {
            userUpdated = true;
        } else {
            // A field counts as changed only when the new value is non-null and differs from the
            // old one; a field going from a value to null posts no event.
            if ((null != bean.getNickname() && null == old.getNickname() || null != bean.getNickname() && !bean.getNickname().equals(old.getNickname()))
                    || (null != bean.getAvatar() && null == old.getAvatar() || null != bean.getAvatar() && !bean.getAvatar().equals(old.getAvatar()))
                    || (null != bean.getCompany() && null == old.getCompany() || null != bean.getCompany() && !bean.getCompany().equals(old.getCompany()))
                    || (null != bean.getTitle() && null == old.getTitle() || null != bean.getTitle() && !bean.getTitle().equals(old.getTitle()))) {
                userUpdated = true;
            }
        }

        if (userUpdated) {
            EventBus.getDefault().post(new ChatContactEvent(bean));
        }
    }

    public static UserAdapterBean getUser(long uid) {
        UserAdapterBean bean = beanCache.get(uid);
        // Database hits are cached but misses are not, so an unknown uid queries the table on
        // every call.
        if (null == bean) {
            bean =
                    (UserAdapterBean) DatabaseHelper.queryOne("temp_user_infos.db", tableName, UserAdapterBean.class,
                            null, "mUid = ?", new String[] {String.valueOf(uid)}, null, null, null);
        }
        if (null != bean) {
            beanCache.put(uid, bean);
        }
        return bean;
    }
}
