/*
 * Holds one row of a name-card list: an empty-tip row, a text separator row or a full card, with
 * the row kind picked by the constructor and kept in mViewType. For card rows, loadFromJson reads
 * the contact fields from JSON and then derives the combined name, the lowercase pinyin of name
 * and company, their uppercase first letters, a related account uid and a lowercase search string.
 * copyFrom copies another bean's stored fields and re-derives the name, pinyin, first letters and
 * search string, but takes the relationship fields as they are. toJson writes the stored fields
 * back under the same keys that loadFromJson reads.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.PinyinHelper2;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the adapter's bean type so a list can mix the three row kinds, and is Serializable so
 * whole beans can be written out and read back.
 */
public class NameCardAdapterBean extends AbstractBaseAdapter.AdapterBean implements Serializable {

    /**
     * Fixed so serialized beans stay readable after edits to the class; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7683298864315770497L;
    /**                                     名片ID */
    public int mId;
    /**                                     用户名拼音 */
    public String mUNamePinyin;
    /**                                     用户全名拼音的首字母 */
    public String mUNamePinyinFirstWord;
    /**                                     用户全名,即中英文名称拼接 */
    public String mUName;
    /**                                     公司拼音 */
    public String mCompanyPinyin;
    /**                                     公司拼音的首字母 */
    public String mCompanyPinyinFirstWord;

    /**
     * Set only by the String constructor, which also sets mViewType to 2, the separator-row kind.
     */
    public String mSplitText;

    /**
     * Built at the end of copyFrom and loadFromJson as one lowercase string of name, company and
     * both pinyin strings, so a single contains-style match can hit any of them; for example, name
     * "Ann Lee" and company "Acme" give "ann leeacme" followed by the trimmed pinyin forms.
     */
    public String mSearchGlobalWord;

    // ------------------------联系人---------------------------------------------------- /

    /**                                     名片picture */
    public String mCardPic;
    /**                                     中文名 */
    public String mChineseName;
    /**                                     英文名 */
    public String mEnglishName;
    /**                                     公司name */
    public String mCompany;
    /**                                     部门 */
    public String mDepartment;
    /**                                     职位 */
    public String mJob;
    /**                                     标记本条数据是否是联系人 */
    public int mIsContacts;

    /**                                     联系方式：手机 号码 */
    public String mMobilePhone;
    /**                                     联系方式：住宅电话号码 */
    public String mHomePhone;
    /**                                     联系方式：公司电话号码 */
    public String mOfficePhone;
    /**                                     联系方式：fax电话号码 */
    public String mFaxPhone;
    /**                                     联系方式：other 1电话号码 */
    public String mOtherPhone1st;
    /**                                     联系方式：other 2电话号码 */
    public String mOtherPhone2nd;
    /**                                     联系方式：other 3电话号码 */
    public String mOtherPhone3rd;
    /** 联系方式：预测这个联系人的 uid */
    public long mRelationshipUid;
    /** 联系方式：uid被指定时所对应的account */
    public String mRelationshipAccount;

    // ------------------------联系人---------------------------------------------------- /

    // ------------------------名片---------------------------------------------------- /
    /**                                     本地状态 */
    public int mLocalState;
    /**                                     创建时间 */
    public long mCreateTime;
    /**                                     修改时间 */
    public long mModifyTime;

    // ------------------------名片---------------------------------------------------- /

    /** 联系方式：电子邮件 */
    public String mEmailAddress;
    /** 联系方式：other 2电子邮件 */
    public String mEmail2nd;
    /** 联系方式：other 3电子邮件 */
    public String mEmail3rd;

    /**                                     其他：IM软件（QQ）号码 */
    public String mQQ;
    /**                                     其他：个人主页 */
    public String mHomePage;
    /**                                     国家 */
    public String mCountry;
    /**                                     城市 */
    public String mCity;
    /**                                     公司地址 */
    public String mCompanyAddress;

    /**                                     出生日期年 */
    public int mBirthYear;
    /**                                     出生日期月 */
    public int mBirthMonth;
    /**                                     出生日期日 */
    public int mBirthDay;

    /** 显示效果不同的类型
     * 0-空提示item项;<br>
     * 1-名片项;<br>
     * 2-分隔文本项;
     */
    public int mViewType = 1;

    /**                                     当{@link #mViewType}为<b>空提示</b>的时候，该资源ID代表空提示图片 */
    public int mEmptyImageTipsResouceId;

    /**
     * Package-private; leaves every field at its default and mViewType at 1, so callers are
     * expected to fill it with copyFrom or loadFromJson.
     */
    NameCardAdapterBean() {
    }

    /**
     * Builds an empty-tip row: only the image resource id is kept, and the card fields stay at
     * their defaults.
     */
    public NameCardAdapterBean(Context context, int emptyImageTipsResouceId) {
        mEmptyImageTipsResouceId = emptyImageTipsResouceId;
        // Overrides the field initializer of 1 so the adapter renders this row as the empty tip.
        mViewType = 0;
    }

    /**
     * Builds a separator row whose only content is the given text.
     */
    public NameCardAdapterBean(String splitText) {
        mSplitText = splitText;
        mViewType = 2;
    }

    /**
     * The superclass reads its part of the JSON first, then loadFromJson fills every card field
     * and the derived values.
     */
    public NameCardAdapterBean(JSONObject json) throws JSONException {
        super(json);
        loadFromJson(json);
        // Set explicitly so the bean is a card row whatever the superclass or loading left behind.
        mViewType = 1;
    }

    /**
     * 更新名称和公司拼音的首字母
     */
    private void updatePinyinFirstWords() {
        mUNamePinyinFirstWord = StringUtils.isEmpty(mUNamePinyin) ? "#" : String.valueOf(mUNamePinyin.charAt(0)).toUpperCase(Locale.getDefault());
        mCompanyPinyinFirstWord = StringUtils.isEmpty(mCompanyPinyin) ? "#" : String.valueOf(mCompanyPinyin.charAt(0)).toUpperCase(Locale.getDefault());

        // -----------用于字符比较的，所以要求大写---------//
        char namePinyinChar = StringUtils.isEmpty(mUNamePinyin) ? '#' : Character.toUpperCase(mUNamePinyin.charAt(0));
        // The first character is uppercased here so the A–Z check below can use plain character
        // comparison.
        char companyPinyinChar = StringUtils.isEmpty(mCompanyPinyin) ? '#' : Character.toUpperCase(mCompanyPinyin.charAt(0));
        // Only ASCII A to Z survives as a first letter; any other character becomes "#", so all
        // non-Latin or symbol starts share one group. For example, "li" gives 'L' and so "L",
        // while the single-space placeholder used when no pinyin exists gives ' ' and so "#".
        mUNamePinyinFirstWord = (namePinyinChar <= 'Z' && namePinyinChar >= 'A') ? Character.toString(namePinyinChar) : "#";
        mCompanyPinyinFirstWord = (companyPinyinChar <= 'Z' && companyPinyinChar >= 'A') ? Character.toString(companyPinyinChar) : "#";
    }

    /**
     * Starts from uid -1 and an empty account, so a card with no matching entry ends with those
     * values and any earlier result is cleared.
     */
    private void resolveRelationship(JSONObject json) throws JSONException {
        mRelationshipUid = -1;
        mRelationshipAccount = "";
        // An empty array is passed as the fallback, so a card without "accountUid" skips the
        // search and keeps the defaults above.
        final JSONArray accountUid = JSONUtils.getJSONArray(json, "accountUid", JSONUtils.EMPTY_JSONARRAY);
        if (JSONUtils.isNotEmpty(accountUid)) {
            /*-------------如果一个uid对应多个联系方式的话，就优先手机>住宅>办公>fax>other1>other2>other3>邮箱1>2>3；-------------*/
            JSONObject accountJson;
            String account;
            long uid;
            // Entries are tried in array order, and each entry's account is checked against
            // mobile, home, office, fax, the three other phones and then the three emails. The
            // loop stops at the first entry that yields a positive uid. For example, with
            // [{account "a@x", uid 5}, {account equal to mMobilePhone, uid 7}], the email match in
            // the first entry gives uid 5, and the mobile entry is never read.
            for (int i = 0; i < accountUid.length(); i++) {
                accountJson = accountUid.getJSONObject(i);
                if (JSONUtils.isNotEmpty(accountJson)) {
                    // Trimmed to match the trimmed contact fields set by loadFromJson; the empty
                    // check matters because blank fields hold "", which an empty account would
                    // otherwise match.
                    account = JSONUtils.getString(accountJson, "account", "").trim();
                    // A missing uid reads as -1. A match with a uid of 0 or less still sets the
                    // account but keeps the guards below open, so later fields or entries can
                    // replace it.
                    uid = JSONUtils.getLong(accountJson, "uid", -1);
                    if (StringUtils.isNotEmpty(account)) {
                        // Each guard lets only the first matching field within an entry set the
                        // result, which gives the field order its priority.
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mMobilePhone)) {
                                // 手机
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mHomePhone)) {
                                // 住宅
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mOfficePhone)) {
                                // 办公
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mFaxPhone)) {
                                // fax
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mOtherPhone1st)) {
                                // other1
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mOtherPhone2nd)) {
                                // other2
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mOtherPhone3rd)) {
                                // other3
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mEmailAddress)) {
                                // email1
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mEmail2nd)) {
                                // email2
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                        if (mRelationshipUid <= 0) {// 如果没选到的话，本类是没有办的....
                            if (account.equals(mEmail3rd)) {
                                // email3
                                mRelationshipUid = uid;
                                mRelationshipAccount = account;
                            }
                        }
                    }
                }
                // Only a positive uid ends the search; a match with a non-positive uid lets the
                // next entry be tried.
                if (mRelationshipUid > 0) {
                    break;
                }
            }
        }
    }

    /**
     * 转成json形式
     */
    public final JSONObject toJson() {
        // Only stored fields are written. The view type, combined name, pinyin, first letters,
        // search string and relationship fields are left out, and "accountUid" is not written. A
        // round trip through loadFromJson therefore rebuilds the derived values and resets the
        // relationship to uid -1.
        final JSONObject json = new JSONObject();
        try {
            // --------------联系人----------------//
            json.put("id", mId);
            // With org.json, putting a null value removes the key, so a null String field is
            // simply absent, and loadFromJson reads it back as "".
            json.put("cardPic", mCardPic);
            json.put("chineseName", mChineseName);// 基础类行信息
            json.put("englishName", mEnglishName);// 基础类型信息
            json.put("company", mCompany);// 基础类型信息
            json.put("department", mDepartment);// 基础类型信息
            json.put("job", mJob);// 基础类型信息
            json.put("isContacts", mIsContacts);// 是否已经添加到联系人

            // --------------名片----------------//
            json.put("localState", mLocalState);
            json.put("createTime", mCreateTime);
            json.put("modifyTime", mModifyTime);

            // ------------联系方式--------------//
            json.put("mobilePhone", mMobilePhone);// 基础类行信息
            json.put("homePhone", mHomePhone);// 基础类行信息
            json.put("officePhone", mOfficePhone);// 基础类行信息
            json.put("faxPhone", mFaxPhone);// 基础类行信息
            json.put("otherPhone1st", mOtherPhone1st);// 其他类行信息
            json.put("otherPhone2nd", mOtherPhone2nd);// 其他类行信息
            json.put("otherPhone3rd", mOtherPhone3rd);// 其他类行信息
            json.put("emailAddress", mEmailAddress);// 联系方式
            json.put("email2nd", mEmail2nd);// 联系方式
            json.put("email3rd", mEmail3rd);// 联系方式

            // ----------------其他方式--------------//
            json.put("imQq", mQQ);// 联系方式
            json.put("homePage", mHomePage);// 联系方式
            json.put("country", mCountry);
            json.put("city", mCity);
            json.put("companyAddress", mCompanyAddress);// 公司地址

            // ---------------额外的--------------//
            json.put("birthYear", mBirthYear);// 出生日期年
            json.put("birthMonth", mBirthMonth);// 出生日期月
            json.put("birthDay", mBirthDay);// 出生日期日
        } catch (JSONException e) {
            // A failure is only logged, and the object is returned with whatever keys were put
            // before it.
            LogUtils.printStackTrace(e);
        }
        return json;
    }

    /**
     * 从另一个{@link NameCardAdapterBean}复制数据
     */
    public void copyFrom(NameCardAdapterBean bean) {

        // The argument must be non-null; every stored field is copied one by one, and the derived
        // values are rebuilt below.
        this.mId = bean.mId;
        this.mCardPic = bean.mCardPic;
        this.mChineseName = bean.mChineseName;
        this.mEnglishName = bean.mEnglishName;
        // The name is rebuilt from the names just copied, not taken from bean.mUName, and it is
        // not trimmed here. For example, "张三" and "Tom" give "张三 Tom", while an empty Chinese name
        // with "Tom" gives " Tom".
        this.mUName = (StringUtils.isNotEmpty(mChineseName) ? mChineseName : "") + (StringUtils.isNotEmpty(mEnglishName) ? (" " + mEnglishName) : "");
        this.mCompany = bean.mCompany;
        this.mDepartment = bean.mDepartment;
        this.mJob = bean.mJob;
        this.mIsContacts = bean.mIsContacts;
        this.mLocalState = bean.mLocalState;
        this.mCreateTime = bean.mCreateTime;
        this.mModifyTime = bean.mModifyTime;
        this.mMobilePhone = bean.mMobilePhone;
        this.mHomePhone = bean.mHomePhone;
        this.mOfficePhone = bean.mOfficePhone;
        this.mFaxPhone = bean.mFaxPhone;
        this.mOtherPhone1st = bean.mOtherPhone1st;
        this.mOtherPhone2nd = bean.mOtherPhone2nd;
        this.mOtherPhone3rd = bean.mOtherPhone3rd;
        // Copied as is, because copyFrom has no JSON to resolve against.
        this.mRelationshipUid = bean.mRelationshipUid;
        this.mRelationshipAccount = bean.mRelationshipAccount;
        this.mEmailAddress = bean.mEmailAddress;
        this.mEmail2nd = bean.mEmail2nd;
        this.mEmail3rd = bean.mEmail3rd;
        this.mQQ = bean.mQQ;
        this.mHomePage = bean.mHomePage;
        this.mCountry = bean.mCountry;
        this.mCity = bean.mCity;
        this.mCompanyAddress = bean.mCompanyAddress;
        this.mBirthYear = bean.mBirthYear;
        this.mBirthMonth = bean.mBirthMonth;
        this.mBirthDay = bean.mBirthDay;

        // --------拼音部分-------//
        mUNamePinyin = PinyinHelper2.toPinyin(mUName);
        // An empty result is replaced by a single space, so the first-letter step yields "#", and
        // the trim in the search string drops it.
        if (StringUtils.isNotEmpty(mUNamePinyin)) {
            mUNamePinyin = mUNamePinyin.toLowerCase(Locale.getDefault());
        } else {
            // ---------没有名字时默认为空格-------//
            mUNamePinyin = " ";
        }

        // Company pinyin follows the same rule as the name: lowercase when present, a single space
        // otherwise.
        mCompanyPinyin = PinyinHelper2.toPinyin(mCompany);
        if (StringUtils.isNotEmpty(mCompanyPinyin)) {
            mCompanyPinyin = mCompanyPinyin.toLowerCase(Locale.getDefault());
        } else {
            // ---------没有公司名时默认为空格-------//
            mCompanyPinyin = " ";
        }

        // Must come after both pinyin fields are set, since it reads their first characters.
        updatePinyinFirstWords();

        // Trimming removes the single-space placeholders, so a missing name or company pinyin adds
        // nothing to the search string.
        mSearchGlobalWord = (mUName + mCompany + mUNamePinyin.trim() + mCompanyPinyin.trim()).toLowerCase(Locale.getDefault());
    }

    /**
     * 从json恢复数据
     */
    public void loadFromJson(JSONObject json) throws JSONException {

        // Missing keys fall back to defaults: 0 for ids and dates, "" for text, -1 for isContacts
        // and 1 for localState.
        this.mId = JSONUtils.getInt(json, "id", 0);
        this.mCardPic = JSONUtils.getString(json, "cardPic", "");
        // Names and company are trimmed so stray spaces do not become part of the combined name,
        // the pinyin or the search string.
        this.mChineseName = JSONUtils.getString(json, "chineseName", "").trim();
        this.mEnglishName = JSONUtils.getString(json, "englishName", "").trim();
        this.mUName = (StringUtils.isNotEmpty(mChineseName) ? mChineseName : "") + (StringUtils.isNotEmpty(mEnglishName) ? (" " + mEnglishName) : "");
        // Removes the leading space left when only the English name exists; for example, "" and
        // "Tom" first give " Tom" and then "Tom".
        this.mUName = mUName.trim();
        this.mCompany = JSONUtils.getString(json, "company", "").trim();
        this.mDepartment = JSONUtils.getString(json, "department", "");
        this.mJob = JSONUtils.getString(json, "job", "");
        this.mIsContacts = JSONUtils.getInt(json, "isContacts", -1);
        this.mLocalState = JSONUtils.getInt(json, "localState", 1);
        this.mCreateTime = JSONUtils.getLong(json, "createTime", 0);
        this.mModifyTime = JSONUtils.getLong(json, "modifyTime", 0);

        // Phones, emails and the QQ number are trimmed because resolveRelationship compares them
        // for exact equality with trimmed account strings.
        this.mMobilePhone = JSONUtils.getString(json, "mobilePhone", "").trim();// 联系方式
        this.mHomePhone = JSONUtils.getString(json, "homePhone", "").trim();
        this.mOfficePhone = JSONUtils.getString(json, "officePhone", "").trim();
        this.mFaxPhone = JSONUtils.getString(json, "faxPhone", "").trim();
        this.mOtherPhone1st = JSONUtils.getString(json, "otherPhone1st", "").trim();
        this.mOtherPhone2nd = JSONUtils.getString(json, "otherPhone2nd", "").trim();
        this.mOtherPhone3rd = JSONUtils.getString(json, "otherPhone3rd", "").trim();

        this.mEmailAddress = JSONUtils.getString(json, "emailAddress", "").trim();// 联系方式
        this.mEmail2nd = JSONUtils.getString(json, "email2nd", "").trim();// 联系方式
        this.mEmail3rd = JSONUtils.getString(json, "email3rd", "").trim();// 联系方式

        this.mQQ = JSONUtils.getString(json, "imQq", "").trim();
        // Home page, country, city and company address are kept exactly as read, without trimming.
        this.mHomePage = JSONUtils.getString(json, "homePage", "");
        this.mCountry = JSONUtils.getString(json, "country", "");
        this.mCity = JSONUtils.getString(json, "city", "");
        this.mCompanyAddress = JSONUtils.getString(json, "companyAddress", "");

        this.mBirthYear = JSONUtils.getInt(json, "birthYear", 0);
        this.mBirthMonth = JSONUtils.getInt(json, "birthMonth", 0);
        this.mBirthDay = JSONUtils.getInt(json, "birthDay", 0);

        // Derived from the trimmed combined name, so it must follow the name assembly above.
        mUNamePinyin = PinyinHelper2.toPinyin(mUName);
        if (StringUtils.isNotEmpty(mUNamePinyin)) {
            mUNamePinyin = mUNamePinyin.toLowerCase(Locale.getDefault());
        } else {
            // ---------没有名字时默认为空格-------//
            mUNamePinyin = " ";
        }

        mCompanyPinyin = PinyinHelper2.toPinyin(mCompany);
        if (StringUtils.isNotEmpty(mCompanyPinyin)) {
            mCompanyPinyin = mCompanyPinyin.toLowerCase(Locale.getDefault());
        } else {
            // ---------没有公司名时默认为空格-------//
            mCompanyPinyin = " ";
        }

        // Runs only after both pinyin fields have their final lowercase or placeholder values.
        updatePinyinFirstWords();

        // Must follow the loading of every phone and email field, since it matches accounts
        // against them.
        resolveRelationship(json);

        // Built last so it sees the final name, company and pinyin values.
        mSearchGlobalWord = (mUName + mCompany + mUNamePinyin.trim() + mCompanyPinyin.trim()).toLowerCase(Locale.getDefault());
    }

}
