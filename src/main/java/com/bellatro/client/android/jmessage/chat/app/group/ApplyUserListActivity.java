/*
 * Lists, 20 at a time, the users who applied to join groups, using the base list activity's
 * paging. onCreate sets up the adapter and starts the first load. loadData asks for the page
 * getPage gives, parses the answer's applyList on the callback thread, and posts the adapter
 * update to the main thread.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import android.os.Bundle;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.UserListAdapter3;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

/**
 * 入群申请管理：申请加入我管理的群组的用户，待审核的可同意或拒绝
 */
public class ApplyUserListActivity extends AbstractListActivity {

    private UserListAdapter3 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jmessage_chat_group_list);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_group_apply_manage);
        getNavigationBarHelper().showBackButton();
        adapter = new UserListAdapter3(this, getListView());
        setListAdapter(adapter);
        getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
        postRefresh();
    }

    @Override
    public void loadData(final boolean refresh) {
        prepareForLaunchData(refresh);
        final int page = getPage(refresh);
        getAppService().getGroupReviewApplies(page, 20, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                // A failed answer ends the load with the server's message and leaves the rows
                // already shown as they were.
                if (!response.isSuccess()) {
                    notifyLaunchDataFail(new Exception(response.message));
                    return;
                }
                final ArrayList<UserAdapterBean> rows = UserAdapterBean.fromJsonArray(ApplyUserListActivity.this,
                        JSONUtils.getJSONArray(response.data, "applyList", JSONUtils.EMPTY_JSONARRAY), false);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 replaces the rows and later pages append to them, so a refresh
                        // starts the list over.
                        if (page == 1) {
                            adapter.clearItems();
                        }
                        adapter.addAllItems(rows);
                        adapter.notifyDataSetChanged();
                    }
                });
                // Fewer than 20 rows marks the last page. For example, 20 rows means more may
                // follow, while 7 rows, or none, ends the list.
                notifyLaunchDataCompleted(true, rows.size() < 20);
            }

            @Override
            public void onError(Exception e) {
                notifyLaunchDataFail(e);
            }
        });
    }
}
