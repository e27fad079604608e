/*
 * Personal industry code entity holding a name, code, parent code, icon, related counts and a
 * check flag. It can be sent as a Parcelable, serialized, or used directly as a CharSequence
 * backed by its name. writeToParcel and CREATOR form a pair whose field order must match. Only
 * five fields travel through a Parcel.
 */
package com.bellatro.client.android.entity.constant;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 *
 * 行业产品代码实体类(产品)
 */
public class IndustryUniteCode implements Parcelable, Serializable, CharSequence {
    /**
     * Fixed so serialized instances stay compatible; changing it makes earlier serialized data
     * fail to deserialize.
     */
    private static final long serialVersionUID = 4165365763516471002L;

    public static final Parcelable.Creator<IndustryUniteCode> CREATOR = new Parcelable.Creator<IndustryUniteCode>() {

        @Override
        public IndustryUniteCode[] newArray(int size) {
            return new IndustryUniteCode[size];
        }

        @Override
        public IndustryUniteCode createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads follow writeToParcel's order:
            // icon, parentIUCode, name, iuCode, then the count.
            return new IndustryUniteCode(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt());
        }
    };

    /**
     * 图标
     */
    public String icon;

    /**
     * 行业上级编号
     */
    public String parentIUCode;

    /**
     * 行业名称
     */
    public String name;

    /**
     * 行业编号
     */
    public String iuCode;

    /**
     * 相关人数
     */
    public int industryRelatedCount = 0;

    /**
     * 相关快聚数
     */
    public int industryRelatedMeetingCount = 0;

    /**
     * 是否选中
     */
    public boolean isCheck;

    public IndustryUniteCode() {

    }

    /**
     * Leaves icon null.
     */
    public IndustryUniteCode(String parentIUCode, String name, String iuCode, int relatedCount) {
        this.parentIUCode = parentIUCode;
        this.name = name;
        this.iuCode = iuCode;
        this.industryRelatedCount = relatedCount;
    }

    public IndustryUniteCode(String icon, String parentIUCode, String name, String iuCode, int industryRelatedCount) {
        this.icon = icon;
        this.parentIUCode = parentIUCode;
        this.name = name;
        this.iuCode = iuCode;
        this.industryRelatedCount = industryRelatedCount;
    }

    /**
     * Every CharSequence method and toString delegates to name, so a null name makes them throw
     * NullPointerException.
     */
    @Override
    public char charAt(int index) {
        return name.charAt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int length() {
        return name.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return name.subSequence(start, end);
    }

    @Override
    public String toString() {
        return name.toString();
    }

    /**
     * Must stay in step with CREATOR. industryRelatedMeetingCount and isCheck are not written, so
     * after a round trip they are 0 and false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int position) {
        parcel.writeString(icon);
        parcel.writeString(parentIUCode);
        parcel.writeString(name);
        parcel.writeString(iuCode);
        parcel.writeInt(industryRelatedCount);
    }
}
