/*
 * Holds one recepient record (ids, area, name, mobile and detail text) for an adapter, built from
 * explicit values or from a JSON object. convertData turns a JSON array into a list of these beans
 * by calling the JSON constructor once for each element.
 */
package main.com.bellatro.order_lib.adapter.bean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecepientAdapterBean extends AbstractBaseAdapter.AdapterBean {

    public long recepientID;
    public long guid;
    public int areaID;
    public String name;
    public String mobile;
    public String detail;

    public RecepientAdapterBean(long recepientID, long guid, int areaID, String name, String mobile, String detail) {
        this.recepientID = recepientID;
        this.guid = guid;
        this.areaID = areaID;
        this.name = name;
        this.mobile = mobile;
        this.detail = detail;

    }

    /**
     * Missing keys fall back to the defaults passed to the JSONUtils getters: 0 for the numeric
     * fields and the empty string for text.
     */
    public RecepientAdapterBean(JSONObject json) {
        recepientID = JSONUtils.getLong(json, "recepientID", 0L);
        guid = JSONUtils.getLong(json, "guid", 0L);
        areaID = JSONUtils.getInt(json, "areaID", 0);
        name = JSONUtils.getString(json, "name", "");
        mobile = JSONUtils.getString(json, "mobile", "");
        detail = JSONUtils.getString(json, "detail", "");

    }

    /**
     * Never returns null. An array that JSONUtils.isNotEmpty rejects gives an empty list, and
     * entries rejected by the same check are skipped. A JSONException stops the loop and returns
     * the entries converted before it.
     */
    public static final ArrayList<RecepientAdapterBean> convertData(final JSONArray jsonArray) {
        final ArrayList<RecepientAdapterBean> dataList = new ArrayList<RecepientAdapterBean>();
        try {
            if (JSONUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (JSONUtils.isNotEmpty(jsonObject)) {
                        dataList.add(new RecepientAdapterBean(jsonObject));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    private static final long serialVersionUID = 8176143301651934338L;


}
