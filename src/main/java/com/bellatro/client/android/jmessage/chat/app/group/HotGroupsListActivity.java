/*
 * Lists the groups the user has joined and the recommended groups in one adapter, each part under
 * a title row. loadData makes one request, and addGroups appends a title bean and the parsed
 * groups for each non-empty array. The combined list replaces the adapter's items on the main
 * thread. A tap on a joined group opens its chat, and a tap on any other group with a positive id
 * opens the group's intro page, where the user can apply.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadavik.CreateGroupInfoActivity;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.adapter.GroupAdapter;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门群组：我的群组和推荐群组
 */
public class HotGroupsListActivity extends AbstractListActivity {

    private GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jmessage_chat_group_list);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_look_hot_groups);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().showRightText(getString(R.string.text_create_group), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HotGroupsListActivity.this, CreateGroupInfoActivity.class));
            }
        });
        adapter = new GroupAdapter(this, getListView());
        setListAdapter(adapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Only ImGroupBean items with mGroupId above 0 react; any other item does nothing
                // on a tap.
                if (item instanceof ImGroupBean && ((ImGroupBean) item).mGroupId > 0 && ((ImGroupBean) item).mIsJoined) {
                    ImSessionHelper.openGroupChat(((ImGroupBean) item).mGroupId, null, getCurrentUser().getUid(), HotGroupsListActivity.this);
                } else if (item instanceof ImGroupBean && ((ImGroupBean) item).mGroupId > 0) {
                    // 未加入的群：先看群介绍并申请加入
                    startActivity(new Intent(HotGroupsListActivity.this, GroupIntroInfoActivity.class)
                            .putExtra("extra_intGroupId", ((ImGroupBean) item).mGroupId));
                }
            }
        });
        postRefresh();
    }

    @Override
    public void loadData(final boolean refresh) {
        prepareForLaunchData(refresh);
        // Always asks for page 1 with a size of 20, whatever refresh says, so the whole list is
        // reloaded each time.
        getAppService().getHotGroupList(1, 20, 0, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                if (!response.isSuccess()) {
                    notifyLaunchDataFail(new Exception(response.message));
                    return;
                }
                // The lists are read from response.d when it is present, and otherwise from
                // response.data.
                JSONObject lists = response.d != null ? response.d : response.data;
                final ArrayList<ImGroupBean> groups = new ArrayList<ImGroupBean>();
                // For example, an empty myGroupList and three recommended groups give four rows:
                // the recommended title row, then the three groups with the joined flag false.
                addGroups(groups, JSONUtils.getJSONArray(lists, "myGroupList", null), true, R.string.jmessage_chat_text_my_groups);
                addGroups(groups, JSONUtils.getJSONArray(lists, "recommendedList", null), false, R.string.jmessage_chat_text_recommended_groups);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearItems();
                        adapter.addAllItems(groups);
                        adapter.notifyDataSetChanged();
                    }
                });
                // One request covers the whole list, so the second argument is true, as
                // ApplyUserListActivity passes for its last page.
                notifyLaunchDataCompleted(true, true);
            }

            @Override
            public void onError(Exception e) {
                notifyLaunchDataFail(e);
            }
        });
    }

    private void addGroups(ArrayList<ImGroupBean> groups, JSONArray array, boolean joined, int titleId) {
        // A section's title row is added only when isNotEmpty accepts its array, so an empty
        // section shows no heading.
        if (JSONUtils.isNotEmpty(array)) {
            groups.add(new ImGroupBean(getString(titleId), getResources().getColor(R.color.jmessage_chat_app_blue_theme_color)));
            groups.addAll(ImGroupBean.fromJsonArray(array, joined));
        }
    }
}
