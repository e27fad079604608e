/*
 * Holds a user's uid and name, built directly or from a JSON object, with helpers to parse an
 * array of such objects and to write one back out as JSON.
 */
package com.bellatro.client.android.adapterbean.timeline;

import com.bellatro.android.util.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBrief {
    public long uid;
    public String chineseName;

    public UserBrief(long uid, String chineseName) {
        this.uid = uid;
        this.chineseName = chineseName;
    }

    public UserBrief(JSONObject jsonData) {
        this.uid = JSONUtils.getLong(jsonData, "uid", -1L);
        this.chineseName = JSONUtils.getString(jsonData, "chineseName", "").trim();
    }

    public static final ArrayList<UserBrief> parseList(JSONArray jsonData) {
        ArrayList<UserBrief> list = new ArrayList<>();
        if (JSONUtils.isNotEmpty(jsonData)) {
            int length = jsonData.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonData.optJSONObject(i);
                // Entries that are not objects, or that JSONUtils.isNotEmpty rejects, are skipped
                // rather than added as blank users.
                if (JSONUtils.isNotEmpty(jsonObject))
                    list.add(new UserBrief(jsonObject));
            }
        }
        return list;
    }

    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            // putOpt skips null values, so a null chineseName leaves that key out. Any exception
            // is swallowed and the partly filled object is returned.
            data.putOpt("uid", uid);
            data.putOpt("chineseName", chineseName);
        } catch (Exception e) {
        }
        return data;
    }
}
