/*
 * Shows a group's settings and routes to its related screens. The name, description and member
 * grid are drawn first from TempImGroupInfoCache and drawn again once getGroupIntro finishes.
 * onClick opens the group home, QR card or contact invite screen, or asks the server to remove the
 * user from the group and closes on success.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadavik.GroupMainActivity;
import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.adapter.GroupMemberGridAdapter;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.view.NoScrollGridView;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

/**
 * 群设置：群成员、群名称（进入群主页）、群介绍、群二维码、邀请通讯录好友、退出群
 */
public class GroupSettingsPageActivity extends AbstractBaseActivity implements View.OnClickListener {

    private long groupId;
    private GroupMemberGridAdapter membersAdapter;
    private TextView nameText;
    private TextView descText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jmessage_chat_group_settings_page);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_group_settings);
        getNavigationBarHelper().showBackButton();

        groupId = getIntent().getLongExtra("extra_longGroupId", 0L);
        nameText = (TextView) findViewById(R.id.text_name);
        descText = (TextView) findViewById(R.id.text_desc);
        NoScrollGridView grid = (NoScrollGridView) findViewById(R.id.grid);
        membersAdapter = new GroupMemberGridAdapter(this, grid, groupId);
        grid.setAdapter(membersAdapter);
        nameText.setOnClickListener(this);
        findViewById(R.id.button_qrcode).setOnClickListener(this);
        findViewById(R.id.button_invite).setOnClickListener(this);
        findViewById(R.id.button_leave).setOnClickListener(this);
        // Draws at once from whatever the cache holds, so a group seen before appears without
        // waiting for the network.
        showGroup();

        // Only onFinish is overridden, and it redraws whatever the answer was; showGroup runs on
        // the main thread through mHandler.
        getAppService().getGroupIntro(groupId, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                // getGroupIntro stores the group in TempImGroupInfoCache before this runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showGroup();
                    }
                });
            }
        });
    }

    /**
     * A cache miss leaves the name and description as they were, but the member grid is told to
     * redraw either way. The grid adapter was built with groupId.
     */
    private void showGroup() {
        ImGroupBean group = TempImGroupInfoCache.getGroup(groupId);
        if (group != null) {
            nameText.setText(group.mGroupName);
            descText.setText(group.mGroupDesc);
        }
        membersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The group home gets the id as an int under extra_groupId, while the QR and invite
        // screens get the long under extra_longGroupId.
        case R.id.text_name:
            // 群主页：成员、群话题和群活动
            startActivity(new Intent(this, GroupMainActivity.class).putExtra("extra_groupId", (int) groupId));
            break;
        case R.id.button_qrcode:
            startActivity(new Intent(this, GroupQRCodeCardActivity.class).putExtra("extra_longGroupId", groupId));
            break;
        case R.id.button_invite:
            startActivity(new Intent(this, InviteLocalContactsListActivity.class).putExtra("extra_longGroupId", groupId));
            break;
        case R.id.button_leave:
            getActivityHelper().showLoading();
            getAppService().leaveGroup(groupId, new CallbackProxy<ApiResponse>() {
                @Override
                public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                    getActivityHelper().dismissLoading();
                    // On success the settings screen closes; on failure it stays open and shows
                    // the server's message.
                    if (response.isSuccess()) {
                        finish();
                    } else {
                        getActivityHelper().showToast(response.message);
                    }
                }

                @Override
                public void onError(Exception e) {
                    getActivityHelper().dismissLoading();
                    getActivityHelper().handleError(e);
                }
            });
            break;
        }
    }
}
