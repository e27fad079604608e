/*
 * Base for search result list screens hosted inside a parent activity. onCreate reads the keyword,
 * city and industry code from the intent extras. setKeyword stores a new keyword and calls
 * postRefresh. getMainActivity returns the parent activity rather than this one.
 */
package com.bellatro.client.android.app;

import android.app.Activity;
import android.os.Bundle;

import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;

/**
 * SdrAndProduct的parent activity
 */
public abstract class AbstractSDRAndProductParentActivity extends AbstractListActivity {

    // 当前查询的关键字
    public String keyword;
    public String optionCity;
    public IndustryUniteCode industryCode;
    /**
     * 联盟与行业两级的编码对象
     */
    protected IndustryUniteCodeNew industryCodeNew;
    /**
     * Not read or written in this class.
     */
    protected boolean searchPending;

    public final String getKeyword() {
        return keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        postRefresh();
    }

    @Override
    public Activity getMainActivity() {
        return getParent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.keyword = getIntent().getStringExtra("extra_keyword");
        this.optionCity = getIntent().getStringExtra("extra_optionCity");
        // industryCode comes from a Parcelable extra and is null when the extra is absent;
        // industryCodeNew is not set here.
        this.industryCode = getIntent().getParcelableExtra("extra_optionIndustryUnionCode");
    }

}
