package com.bellatro.client.android.news.service;

import com.bellatro.client.android.db.DbEntity;

/**
 * Database row counting clicks per id and type. IndustryClickService matches it on mId and mType
 * and increments mCount.
 */
public class IndustryClickCountBean extends DbEntity {

    public int mId;
    public int mCount;
    public int mType;
    
    public IndustryClickCountBean() {
        super();
    }

    public IndustryClickCountBean(int id, int count, int type) {
        super();
        mId = id;
        mCount = count;
        mType = type;
    }
    
}
