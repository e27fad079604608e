/*
 * Holds shared constants: the database and table names, event name strings grouped under
 * UMENG_EVENT, a list of site ids, and a library flag.
 */
package com.bellatro.client.android.news.entity;

import java.util.ArrayList;

public final class SqtConstant {
    public static final class DB_CONSTANTS {
        public static final String DB_NAME = "sqt_db";

        public static final String TABLE_NAME = "CollectionBean";
        public static final String INDUSTRY_CLICK_COUNT_NAME = "IndustryClickCountBean";
    }

    public static final class UMENG_EVENT {
        public static final String CrossReading = "CrossReading";

        public static final String NewsIndustryFliter = "NewsIndustryFliter";

        public static final String OFFLINE_DOWNLOAD = "OfflineDownload";

        public static final String AD_RMT_CLICK = "AdRMTClick";
        public static final String SHARE_VIA_WEIBO = "ShareViaWeibo";
        public static final String SHARE_VIA_WECHAT = "ShareViaWechat";
        public static final String SHARE_VIA_QQ = "ShareViaQQ";
        public static final String SHARE_EMAIL = "ShareEmail";
        public static final String SHARE_VIA_LINKEDIN = "ShareViaLinkedIn";
        public static final String SHARE_VIEW_MORE = "ShareViaMore";
        public static final String VIEW_NEWS_CONTENT = "ViewNewsContent";
        public static final String ShareNews = "ShareNews";
    }

    /**
     * Filled with five site ids when the class is first loaded; the reference is final but the
     * list contents are not fixed.
     */
    public final static ArrayList<Integer> mEnglishSiteIds = new ArrayList<Integer>();
    static {
        mEnglishSiteIds.add(111);
        mEnglishSiteIds.add(262);
        mEnglishSiteIds.add(236);
        mEnglishSiteIds.add(88);
        mEnglishSiteIds.add(87);
    }

    /**
     * A compile-time constant, so its value is inlined into any code that reads it.
     */
    public static final boolean IS_INCLUDE_RMT_LIBRARY = true;
}
