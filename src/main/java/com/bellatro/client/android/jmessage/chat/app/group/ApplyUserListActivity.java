package com.bellatro.client.android.jmessage.chat.app.group;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 入群申请管理：申请加入我的群组的用户
 */
public class ApplyUserListActivity extends AbstractListActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jmessage_chat_group_list);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_group_apply_manage);
        getNavigationBarHelper().showBackButton();
        adapter = new ArrayAdapter<String>(this, R.layout.jmessage_chat_item_apply_user, R.id.text_name);
        setListAdapter(adapter);
        postRefresh();
    }

    @Override
    public void loadData(final boolean refresh) {
        prepareForLaunchData(refresh);
        final int page = getPage(refresh);
        getAppService().getGroupReviewApplies(page, 20, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                if (!response.isSuccess()) {
                    notifyLaunchDataFail(new Exception(response.message));
                    return;
                }
                JSONArray applies = JSONUtils.getJSONArray(response.data, "applyList", JSONUtils.EMPTY_JSONARRAY);
                final ArrayList<String> rows = new ArrayList<String>();
                for (int i = 0; i < applies.length(); i++) {
                    JSONObject apply = applies.optJSONObject(i);
                    rows.add(getString(R.string.jmessage_chat_text_who_applies_to_join_group,
                            JSONUtils.getString(apply, "userName", ""), JSONUtils.getString(apply, "groupName", "")));
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page == 1) {
                            adapter.clear();
                        }
                        for (String row : rows) {
                            adapter.add(row);
                        }
                    }
                });
                notifyLaunchDataCompleted(true, rows.size() < 20);
            }

            @Override
            public void onError(Exception e) {
                notifyLaunchDataFail(e);
            }
        });
    }
}
