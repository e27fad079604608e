/*
 * Rows for a local phone-contact list with A–Z section headers. The one-argument constructor makes
 * a header row (type 1) and the two-argument one makes a contact row (type 0).
 * getUNameLowerCasePinyin builds the lowercase pinyin sort key once and caches it along with the
 * uppercase section letter.
 */
package com.bellatro.client.android.jmessage.chat.adapter.bean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.PinyinHelper2;

import java.util.Locale;

/**
 * 本地联系人对象
 *
 */
public class LocalContactAdapterBean extends AbstractBaseAdapter.AdapterBean {
    private static final long serialVersionUID = -2576675998032186820L;

    /**
     * 联系人姓名
     */
    public String mName;
    /**
     * 联系人电话号码
     */
    public String mMobile;
    /**
     * 已经邀请过
     */
    public boolean mIsInvited;
    /**
     * 名称小写拼音字符串
     */
    public String mUNameLowerCasePinyin;
    /**
     * 名称拼音首字母
     */
    public String mUNameUpperCaseFirstChar;

    /**
     * 联系人ViewType[0:普通的联系人 1:仅仅是A-Z的SectionIndexer]
     */
    public int mViewType = 0;
    /**
     * 名称小写拼音字符串是否解码过
     */
    public boolean mUNameLowerCasePinyinIsDecoded = false;

    /**
     * Bean实例化对象
     *
     * @param name : 索引名称
     */
    public LocalContactAdapterBean(String name) {
        mName = name;
        mViewType = 1;
    }

    /**
     * Bean实例化对象
     *
     * @param name   : 联系人姓名
     * @param mobile : 联系人电话号码
     */
    public LocalContactAdapterBean(String name, String mobile) {
        mName = name;
        mMobile = mobile;
        mIsInvited = false;
        mViewType = 0;
    }

    /**
     * 获取名称小写拼音字符串(用于排序生成SectionIndexer)
     */
    public String getUNameLowerCasePinyin() {
        // Runs once and then serves cached values. mUNameUpperCaseFirstChar is set only here, so
        // read it after this call. Only the first two characters of mName, which must be non-null,
        // are converted.
        if (!mUNameLowerCasePinyinIsDecoded) {
            mUNameLowerCasePinyin = PinyinHelper2.toPinyinWithIndex(mName.substring(0, Math.min(2, mName.length())), 0).toLowerCase(Locale.ENGLISH);
            //取拼音首字母，非A-Z的归为#
            char index = mUNameLowerCasePinyin.length() == 0 ? '#' : Character.toUpperCase(mUNameLowerCasePinyin.charAt(0));
            // Example: pinyin starting "zh" gives "Z"; empty pinyin or a first character outside
            // A–Z gives "#".
            mUNameUpperCaseFirstChar = Character.toString(index < 'A' || index > 'Z' ? '#' : index);

            mUNameLowerCasePinyinIsDecoded = true;
        }

        return mUNameLowerCasePinyin;
    }
}
