/*
 * Keeps click counts per (mId, mType) pair in sqt_db and creates the table when the service is
 * constructed. addCount reads the pair and then inserts or updates it. queryAll lists the counts
 * for one type, highest first. Callers obtain the shared object through getServiceInstance, which
 * creates it lazily.
 */
package com.bellatro.client.android.news.service;

import android.content.Context;

import com.bellatro.client.android.db.DatabaseHelper;

import java.util.List;

public class IndustryClickService {
    
    private static IndustryClickService instance;

    public IndustryClickService(Context context) {
        DatabaseHelper.createTable("sqt_db", IndustryClickCountBean.class);
    }
    
    public static final IndustryClickService getServiceInstance(Context context) {
        if (instance == null) {
            instance = new IndustryClickService(context);
        }
        return instance;
    }
    
    /**
     * 增加点击数
     */
    public void addCount(IndustryClickCountBean bean) {
        String[] columns = null;
        String selection = "mId=? and mType=?";
        String[] selectionArgs = { String.valueOf(bean.mId), String.valueOf(bean.mType)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        // The caller's mCount is ignored: a new pair starts at 1, and an existing one becomes its
        // stored count plus one, so 4 becomes 5. The new value is also written back into bean, so
        // the caller sees it.
        IndustryClickCountBean dbBean = DatabaseHelper.queryOne("sqt_db", IndustryClickCountBean.class, columns, selection, selectionArgs, groupBy, having, orderBy);
        if (dbBean == null) {
            bean.mCount = 1;
            DatabaseHelper.insert("sqt_db", IndustryClickCountBean.class, bean.toContentValues());
        } else {
            dbBean.mCount++;
            bean.mCount = dbBean.mCount;
            // All of the caller's bean values are written, so its other fields replace the stored
            // ones for this pair.
            DatabaseHelper.update("sqt_db", IndustryClickCountBean.class, bean.toContentValues(), "mId=? and mType=?", new String[] {String.valueOf(bean.mId), String.valueOf(bean.mType)});
        }
    }
    
    public List<IndustryClickCountBean> queryAll(int type) {
        String[] columns = null;
        String selection = "mType=?";
        String[] selectionArgs = {String.valueOf(type)};
        String groupBy = null;
        String having = null;
        // Adding 0 makes SQLite compare the values as numbers, so a count of 10 sorts above 9 even
        // if the counts are stored as text.
        String orderBy = "(mCount+0) desc";
        return DatabaseHelper.queryList("sqt_db", IndustryClickCountBean.class, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

}
