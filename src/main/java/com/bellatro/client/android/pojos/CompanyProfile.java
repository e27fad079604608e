/*
 * Holds an organisation's certification profile, filled field by field from one JSON object by the
 * constructor. A missing string key defaults to an empty string before trimming, missing ids
 * become -1 and missing timestamps become 0.
 */
package com.bellatro.client.android.pojos;

import com.bellatro.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  机构认证信息
 * 
 * Page {@code  CompanyProfile.java}
 * 
 */
public class CompanyProfile {

    /**
     * -1 when the JSON has no "id" key.
     */
    public int id;

    // 机构名称
    public String title;

    // 公司行业
    public String industry;

    // 机构logo
    public String logo;

    // 公司规模
    public String companySize;

    // 公司地点
    public String companyPlace;

    // 公司性质
    public String nature;
    // 公司简介
    public String profile;

    // 邮箱后缀，多个邮箱后缀使用;分隔
    public String emailPostfix;

    /** 创建用户ID(Account UID) */
    public int creatorId;

    /** 创建时间 */
    public long createTime;

    /** 修改时间 */
    public long modifyTime;
    // 机构电话
    public String phoneNumber;

    // 机构首页
    public String homepage;


    /**
     * 构造器(解析机构信息JSONObject)
     * 
     * @param json
     *          机构信息JSONObject
     */
    public CompanyProfile(JSONObject json) throws JSONException {

        // Each key is read with its own default, so one missing key leaves the other fields
        // intact.
        id = JSONUtils.getInt(json, "id", -1);
        // 机构名称title
        title = JSONUtils.getString(json, "title", "").trim();

        // 公司行业
        industry = JSONUtils.getString(json, "industry", "").trim();

        // 机构logo
        logo = JSONUtils.getString(json, "logo", "").trim();
        // 公司规模
        companySize = JSONUtils.getString(json, "companySize", "").trim();

        // 公司地点
        companyPlace = JSONUtils.getString(json, "companyPlace", "").trim();

        // 公司性质
        nature = JSONUtils.getString(json, "nature", "").trim();

        // 公司简介
        profile = JSONUtils.getString(json, "profile", "").trim();
        // 邮箱后缀，多个邮箱后缀使用;分隔
        emailPostfix = JSONUtils.getString(json, "emailPostfix", "").trim();
        // 机构电话
        phoneNumber = JSONUtils.getString(json, "phoneNumber", "").trim();
        // 机构首页
        homepage = JSONUtils.getString(json, "homepage", "").trim();

        /** 创建用户ID(Account UID) */
        creatorId = JSONUtils.getInt(json, "creatorId", -1);

        /** 创建时间 */
        createTime = JSONUtils.getLong(json, "createTime", 0L);

        /** 修改时间 */
        modifyTime = JSONUtils.getLong(json, "modifyTime", 0L);
    }
}
