/*
 * Purchase-side industry code entity, persisted through DbEntity, that can also be parceled,
 * serialized or used as a CharSequence over its name. A Parcel carries seven values: parentIUCode,
 * id, name, iuCode, orderNo, productCount and purchaseCount, in that order. writeToParcel and
 * CREATOR must keep this order in step. Fields outside those seven fall back to their defaults
 * after a Parcel round trip.
 */
package com.bellatro.client.android.entity.constant;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatro.client.android.db.DbEntity;

import java.io.Serializable;

/**
 * 
 * (采购)行业产品代码实体类
 * 
 */
public class IndustryUniteCodeNew extends DbEntity implements Parcelable, Serializable, CharSequence {
    /**
     * 在线产品数
     */
    public int productCount = 0;
	/**
	 * Fixed so serialized instances stay compatible; changing it breaks reading earlier serialized
	 * data.
	 */
	private static final long serialVersionUID = 4165365763516471002L;

	public static final Parcelable.Creator<IndustryUniteCodeNew> CREATOR = new Parcelable.Creator<IndustryUniteCodeNew>() {

		@Override
		public IndustryUniteCodeNew[] newArray(int size) {
			return new IndustryUniteCodeNew[size];
		}

		@Override
		public IndustryUniteCodeNew createFromParcel(Parcel parcel) {
			// Reads string, int, string, string, string, int, int, matching writeToParcel. The
			// values map to the seven-argument constructor, whose first parameter is parentIUCode.
			return new IndustryUniteCodeNew(parcel.readString(),
											parcel.readInt(),
											parcel.readString(),
											parcel.readString(),
											parcel.readString(),
											parcel.readInt(),
											parcel.readInt());
		}
	};

	/**
	 * 主键ID
	 */
	public int id;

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
	 * 排序字段
	 */
	public String orderNo;

	/**
	 * 相关采购数
	 */
	public int purchaseCount = 0;

	/**
	 * 原始排序字段
	 */
	public int _flag_temp_sort_for_special_topic = 0;

	/**
	 * 是否选中
	 */
	public boolean isCheck;

	/**
	 * 点击次数
	 */
	public int clickCount = 0;

	/**
	 * 专题个数
	 */
	public int specialTopicCount = 0;

	public IndustryUniteCodeNew() {

	}

	/**
	 * Leaves parentIUCode null.
	 */
	public IndustryUniteCodeNew(int id, String name, String iuCode, String orderNo, int productCount,
			int purchaseCount) {
		this.id = id;
		this.name = name;
		this.iuCode = iuCode;
		this.orderNo = orderNo;
		this.productCount = productCount;
		this.purchaseCount = purchaseCount;
	}

	public IndustryUniteCodeNew(String parentIUCode, int id, String name, String iuCode, String orderNo, int productCount,
			int purchaseCount) {
		this.parentIUCode = parentIUCode;
		this.id = id;
		this.name = name;
		this.iuCode = iuCode;
		this.orderNo = orderNo;
		this.productCount = productCount;
		this.purchaseCount = purchaseCount;
	}

	/**
	 * Delegates to name, as do length, subSequence and toString, so a null name throws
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
	 * _flag_temp_sort_for_special_topic, isCheck, clickCount and specialTopicCount are not
	 * written, so they come back as 0, false, 0 and 0.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int position) {
		parcel.writeString(parentIUCode);
		parcel.writeInt(id);
		parcel.writeString(name);
		parcel.writeString(iuCode);
		parcel.writeString(orderNo);
		parcel.writeInt(productCount);
		parcel.writeInt(purchaseCount);
	}
}
