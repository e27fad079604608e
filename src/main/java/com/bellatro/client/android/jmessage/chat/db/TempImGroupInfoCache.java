package com.bellatro.client.android.jmessage.chat.db;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import cn.jpush.im.android.eventbus.EventBus;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.event.GroupBeanEvent;

/**
 * 即时通讯群组信息缓存
 * 
 */
public final class TempImGroupInfoCache {
    /**
     * Keeps at most 28 groups in memory; older entries are read back from the database.
     */
    private static final LruCache<Long, ImGroupBean> beanCache = new LruCache<Long, ImGroupBean>(28);
    private static String tableName = null;
    private static long currentUid = 0L;

    /**
     * Each uid gets its own table in temp_im_group_infos.db, so uid 42 uses temp_im_group_infos_u42.
     * Switching empties the memory cache. The same uid, including an initial 0, does nothing.
     */
    public static void setCurrentUid(long uid) {
        if (currentUid != uid) {
            currentUid = uid;
            beanCache.evictAll();
            tableName = "temp_im_group_infos_u" + currentUid;
            DatabaseHelper.recreateTable("temp_im_group_infos.db", ImGroupBean.class, -1L, tableName);
        }
    }

    /**
     * 保存群信息，新群或信息有变化时发送事件
     * 
     * @param bean
     */
    public static void saveGroupInfo(ImGroupBean bean) {
        if (null == bean) return;
        ImGroupBean old = getGroup(bean.mGroupId);
        if (null == old) {
            DatabaseHelper.insert("temp_im_group_infos.db", tableName, bean.toContentValues());
        } else {
            DatabaseHelper.update("temp_im_group_infos.db", tableName, bean.toContentValues(), "mGroupId = ?",
                    new String[] {String.valueOf(bean.mGroupId)});
        }
        beanCache.put(bean.mGroupId, bean);
        // Only name, avatar and member count count as a change.
        if (null == old || !TextUtils.equals(bean.mGroupName, old.mGroupName)
                || !TextUtils.equals(bean.mAvatar, old.mAvatar) || bean.mMemberCount != old.mMemberCount) {
            EventBus.getDefault().post(new GroupBeanEvent(bean));
        }
    }

    /**
     * Checks memory first, then the current user's table. Null when the group is not known.
     */
    public static ImGroupBean getGroup(long groupId) {
        ImGroupBean bean = beanCache.get(groupId);
        if (null == bean) {
            bean =
                    (ImGroupBean) DatabaseHelper.queryOne("temp_im_group_infos.db", tableName, ImGroupBean.class,
                            null, "mGroupId = ?", new String[] {String.valueOf(groupId)}, null, null, null);
        }
        if (null != bean) {
            beanCache.put(groupId, bean);
        }
        return bean;
    }

    /**
     * 删除本地群信息
     */
    public static void removeGroup(long groupId) {
        beanCache.remove(groupId);
        DatabaseHelper.delete("temp_im_group_infos.db", tableName, "mGroupId = ?",
                new String[] {String.valueOf(groupId)});
    }
}
