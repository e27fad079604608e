/*
 * Row of the favourites table that stores one saved article. CollectionService filters rows on
 * mContentId, the name of a field here.
 */
package com.bellatro.client.android.news.service;

import com.bellatro.client.android.db.DbEntity;

public class CollectionBean extends DbEntity {
    /** 数据库id */
    public int mId;
    /** 站点id */
    public int mSiteId;
    /** 内容id */
    public int mContentId;
    /** 文章名称 */
    public String mArticleName;
    /** 文章url */
    public String mUrl;
    /** 图片路径 */
    public String mPic;
    /** 是否置顶 */
    public int mIsTop;
    /** 发布时间 */
    public String mPublishTime;
    /** 文章内容 */
    public String mContent;
    /** 站点名称 */
    public String mSiteName;
    /** 新闻id */
    public int mNewsId;
    /** 行业id */
    public int mIndustryId;
    
    public CollectionBean() {
        super();
    }

    /**
     * mIndustryId is not taken by this constructor and stays 0 unless it is set directly.
     */
    public CollectionBean(int id, int siteId, int contentId,
            String articleName, String url, String pic, int isTop,
            String publishTime, String content, String siteName, int newsId) {
        super();
        mId = id;
        mSiteId = siteId;
        mContentId = contentId;
        mArticleName = articleName;
        mUrl = url;
        mPic = pic;
        mIsTop = isTop;
        mPublishTime = publishTime;
        mContent = content;
        mSiteName = siteName;
        mNewsId = newsId;
    }

    
}
