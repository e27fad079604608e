/*
 * Builds a timeline bean of type 7 that carries one user's supply, demand and recruit text. The
 * parent constructor parses the common timeline fields first. This constructor then fills the
 * updateSupplyDemandInfo holder, creating it if the parent left it null, and copies the holder's
 * uid into mId. parseList runs the constructor over an array in order.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.timeline.SupplyDemandBean;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose: 供需荐用户信息
 */
public class SDRUserAdapterBean extends TimelineAdapterBean {
    private static final long serialVersionUID = -3410648159935416953L;

    public SDRUserAdapterBean(Context context, JSONObject recordObject) throws JSONException {
        // Type 7 is passed both here and to SupplyDemandBean below; the two should stay equal.
        super(context, recordObject, 7);

        // 解析供需荐内容
        if (updateSupplyDemandInfo == null) {
            // A holder the parent already created is reused. The text and recruitType assignments
            // below run in either case and overwrite its values.
            updateSupplyDemandInfo = new SupplyDemandBean(this, context, recordObject, 7);
        }
        updateSupplyDemandInfo.supplyText = JSONUtils.getString(recordObject, "supplyInfo", "").trim();
        updateSupplyDemandInfo.demandText = JSONUtils.getString(recordObject, "demandInfo", "").trim();
        updateSupplyDemandInfo.recruitText = JSONUtils.getString(recordObject, "recruitInfo", "").trim();

        updateSupplyDemandInfo.recruitType = JSONUtils.getInt(recordObject, "recruitType", 0);
        // The holder's long uid is narrowed to int by the cast.
        mId = (int)updateSupplyDemandInfo.uid;

    }

    /**
     * 解析JSON对象得到适配器对象集合
     *
     * @param recordArray
     * @return
     * @throws JSONException
     */
    public static final ArrayList<SDRUserAdapterBean> parseList(Context context, JSONArray recordArray) throws JSONException {
        // No null or empty check on the array; an element that is not an object makes
        // getJSONObject throw, and nothing is returned.
        ArrayList<SDRUserAdapterBean> adapterBeans = new ArrayList<SDRUserAdapterBean>();
        int length = recordArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject recordObject = recordArray.getJSONObject(i);
            SDRUserAdapterBean adapterBean = new SDRUserAdapterBean(context, recordObject);
            adapterBeans.add(adapterBean);
        }
        return adapterBeans;
    }
}
