/*
 * Stores favourite articles in the CollectionBean table of sqt_db and creates that table when the
 * service is constructed. addFav skips a content id that is already stored, and delete and lookup
 * also match on content id, so the content id acts as the row key. Callers obtain the shared
 * object through getServiceInstance.
 */
package com.bellatro.client.android.news.service;

import android.content.Context;

import com.bellatro.client.android.db.DatabaseHelper;

import java.util.List;

public class CollectionService {
    
    private static CollectionService instance;

    /**
     * The context is accepted but not used.
     */
    public CollectionService(Context context) {
        DatabaseHelper.createTable("sqt_db", CollectionBean.class);
    }
    
    /**
     * The instance is created lazily without synchronization, so two threads calling this together
     * may each construct one.
     */
    public static final CollectionService getServiceInstance(Context context) {
        if (instance == null) {
            instance = new CollectionService(context);
        }
        return instance;
    }
    
    /**
     * 收藏一篇文章，先查询以前是否收藏过。若有，则不做任何操作，若无，则添加收藏
     */
    public void addFav(CollectionBean bean) {
        String[] columns = null;
        String selection = "mContentId=?";
        String[] selectionArgs = { String.valueOf(bean.mContentId) };
        String groupBy = null;
        String having = null;
        String orderBy = null;
        CollectionBean dbBean = DatabaseHelper.queryOne("sqt_db", "CollectionBean", CollectionBean.class, columns, selection, selectionArgs, groupBy, having, orderBy);
        // An already-saved article is left untouched, so the stored row keeps its original values.
        if (dbBean == null) {
            DatabaseHelper.insert("sqt_db", CollectionBean.class, bean.toContentValues());
        }
    }
    
    public void delFav(int contentId) {
        // Removes every row with this content id.
        DatabaseHelper.delete("sqt_db", CollectionBean.class, "mContentId=?", new String[] {String.valueOf(contentId)});
    }
    
    public List<CollectionBean> queryAll() {
        String[] columns = null;
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        return DatabaseHelper.queryList("sqt_db", "CollectionBean", CollectionBean.class, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
    
    public int queryNumber(){
    	// Counts all rows, with no filter.
    	return DatabaseHelper.count("sqt_db", "CollectionBean", null, null);
    }
    
    /**
     * The same content-id lookup that addFav uses for its duplicate check.
     */
    public CollectionBean queryOne(int contentId) {
        String[] columns = null;
        String selection = "mContentId=?";
        String[] selectionArgs = {contentId + ""};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        return DatabaseHelper.queryOne("sqt_db", "CollectionBean", CollectionBean.class, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

}
