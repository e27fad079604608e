package com.quadavik.app.reg;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the users recommended to a new account (regRecommend) by name.
 */
public class RecommendUserListActivity extends AbstractBaseActivity {

    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_recommend_users);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_recommend_users);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.list_reg_recommend_users)).setAdapter(adapter);

        getAppService().regRecommend(new CallbackProxy<JSONObject>() {
            @Override
            public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                JSONObject resultObject = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                JSONArray users = JSONUtils.getJSONArray(resultObject, "userList", JSONUtils.EMPTY_JSONARRAY);
                final ArrayList<String> names = new ArrayList<String>();
                for (int i = 0; i < users.length(); i++) {
                    names.add(JSONUtils.getString(users.getJSONObject(i), "chineseName", ""));
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addAll(names);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                getActivityHelper().showError(e);
            }
        });
    }
}
