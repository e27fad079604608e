/*
 * Parses the group-type configuration reply into the listener's parallel name and value arrays,
 * dropping entries whose value is 0. It then posts a runnable to the activity's handler that shows
 * the picker. An empty or missing groupTypes array leaves the arrays untouched and opens no
 * dialog.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupTypesCallback extends CallbackProxy {
    final GroupTypeClickListener listener;

    GroupTypesCallback(GroupTypeClickListener listener) {
        this.listener = listener;
    }

    public void handleGroupTypesResponse(JSONObject jsonObject, LoadCallback.CacheOptions options) throws Exception {
        listener.activity.getActivityHelper().dismissProgressDialog();

        JSONObject resultJsonObject = JSONUtils.getJSONObject(jsonObject, "Result",
                JSONUtils.EMPTY_JSONOBJECT);
        JSONArray jsonArray = JSONUtils.getJSONArray(resultJsonObject, "groupTypes", JSONUtils.EMPTY_JSONARRAY);

        if (JSONUtils.isNotEmpty(jsonArray)) {
            int length = jsonArray.length();
            listener.groupTypeNames = new String[length];
            listener.groupTypeValues = new Integer[length];
            ArrayList<String> tempArrayList = new ArrayList<String>();
            ArrayList<Integer> tempArrayList2 = new ArrayList<Integer>();

            for (int i = 0; i < length; i++) {
                JSONObject groupTypeObj = jsonArray.getJSONObject(i);
                // A missing CName becomes an empty label; a missing Value becomes -1, which passes
                // the filter below.
                listener.groupTypeNames[i] = JSONUtils.getString(groupTypeObj, "CName", "").trim();
                listener.groupTypeValues[i] = JSONUtils.getInt(groupTypeObj, "Value", -1);

                // Example: entries {CName " A ", Value 0} and {CName "B", Value 3} yield names
                // ["B"] and values [3]; both lists grow together so their indexes stay aligned.
                if (listener.groupTypeValues[i] != 0) {
                    tempArrayList.add(listener.groupTypeNames[i]);
                    tempArrayList2.add(listener.groupTypeValues[i]);
                }
            }

            // The filtered lists replace the full-length arrays. If every value was 0 the arrays
            // end up empty, the picker opens with no items, and the next click requests the list
            // again.
            listener.groupTypeNames = tempArrayList.toArray(new String[0]);
            listener.groupTypeValues = tempArrayList2.toArray(new Integer[0]);

            listener.activity.mHandler.post(new GroupTypesLoadedRunnable(this));
        }
    }

    @Override
    public void onFinish(Object resultObj, LoadCallback.CacheOptions options) throws Exception {
        handleGroupTypesResponse((JSONObject) resultObj, options);
    }

    @Override
    public void onError(Exception e) {
        listener.activity.getActivityHelper().handleException(e);
    }
}
