/*
 * Pairs an integer identity code with its display text. The display text (remark) also acts as the
 * object's CharSequence and toString value, and the class can be passed through a Parcel.
 */
package com.bellatro.client.android.entity.constant;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用户身份代码
 */
public final class UserIdentityCode implements Parcelable, Serializable, CharSequence {

	private static final long serialVersionUID = -6258897557215534449L;
	
	public int code;
	
	public String remark;
	
	public UserIdentityCode() {
		super();
	}
	
	public UserIdentityCode(int code, String remark) {
		super();
		this.code = code;
		this.remark = remark;
	}

	@Override
	public char charAt(int index) {
		// charAt, length and subSequence all delegate to remark, so it must be non-null before any
		// of them is called.
		return this.remark.charAt(index);
	}


	@Override
	public int length() {
		return this.remark.length();
	}


	@Override
	public CharSequence subSequence(int start, int end) {
		return this.remark.subSequence(start, end);
	}
	
	@Override
	public String toString() {
		return this.remark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (int, then String) must match the read order in createFromParcel.
		dest.writeInt(this.code);
		dest.writeString(this.remark);
	}

	public static final Parcelable.Creator<UserIdentityCode> CREATOR = new Parcelable.Creator<UserIdentityCode>() {
		
		@Override
		public UserIdentityCode createFromParcel(Parcel parcel) {
			return new UserIdentityCode(parcel.readInt(), parcel.readString());
		}

		@Override
		public UserIdentityCode[] newArray(int size) {
			return null;
		}
	};
}
