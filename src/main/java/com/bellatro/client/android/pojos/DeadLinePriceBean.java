/*
 * Describes one price option made of five fields (month, hot, desc, price and discount). It is
 * built from JSON through parse or rebuilt from a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order and types, because Parcel data carries no field names.
 */
package com.bellatro.client.android.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  
 * Page {@code  DeadLinePriceBean.java}
 */
public final class DeadLinePriceBean implements Parcelable {

    public int month;
    public int hot;
    public String desc;
    public int price;
    public int discount;
    
    public DeadLinePriceBean() {
        
    }
    
    public DeadLinePriceBean(final Parcel source) {
        month    = source.readInt();
        hot      = source.readInt();
        desc     = source.readString();
        price    = source.readInt();
        discount = source.readInt();        
    }
    
    /**
     * A parse error is logged rather than thrown. Fields assigned before the failure keep their
     * parsed values, and the rest stay at 0 or null.
     */
    public DeadLinePriceBean(final JSONObject destJSONObject) {
        try {
            parse(destJSONObject);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Can be called on an existing instance to overwrite every field. Missing keys give 0, and
     * desc becomes an empty trimmed string.
     */
    public void parse(final JSONObject destJSONObject) throws JSONException {
        month    = JSONUtils.getInt(destJSONObject, "month", 0);
        hot      = JSONUtils.getInt(destJSONObject, "hot", 0);
        desc     = JSONUtils.getString(destJSONObject, "desc", "").trim();
        price    = JSONUtils.getInt(destJSONObject, "price", 0);
        discount = JSONUtils.getInt(destJSONObject, "discount", 0);        
    }
    
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(month);
        dest.writeInt(hot);
        dest.writeString(desc);
        dest.writeInt(price);
        dest.writeInt(discount);
    }

    /**
     * The platform uses this to rebuild instances from a Parcel; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<DeadLinePriceBean> CREATOR = new Parcelable.Creator<DeadLinePriceBean>() {
        public DeadLinePriceBean createFromParcel(final Parcel source) {
            return new DeadLinePriceBean(source);
        }

        public DeadLinePriceBean[] newArray(final int size) {
            return new DeadLinePriceBean[size];
        }
    };
    
}
