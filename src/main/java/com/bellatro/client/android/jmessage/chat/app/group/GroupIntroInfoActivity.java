/*
 * Shows a group's card to a user and lets them join or enter it. onCreate asks the server for the
 * group by id, then posts showGroupRunnable to fill the views on the main thread and enable the
 * button. A tap on that button opens the group chat when the current user is a member; otherwise
 * it sends a membership application whose result comes back as a dialog or a toast. The group
 * field is set on the callback thread and read by the runnable and by onClick.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.dialog.ApplyGroupSuccessDialog;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

/**
 * 群介绍：非群成员查看群信息并申请加入
 */
public class GroupIntroInfoActivity extends AbstractBaseActivity implements View.OnClickListener {

    private long groupId;
    /**
     * Null until getGroupIntro succeeds, and it stays null after a failed answer.
     */
    private ImGroupBean group;

    private SimpleDraweeView groupIcon;
    private TextView nameText;
    private TextView countText;
    private TextView descText;
    private Button applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jmessage_chat_group_intro_info);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_group_intro);
        getNavigationBarHelper().showBackButton();

        // Callers put the id as a long under this name.
        groupId = getIntent().getLongExtra("extra_intGroupId", 0L);
        groupIcon = (SimpleDraweeView) findViewById(R.id.group_icon);
        nameText = (TextView) findViewById(R.id.text_name);
        countText = (TextView) findViewById(R.id.text_group_count);
        descText = (TextView) findViewById(R.id.text_desc);
        applyButton = (Button) findViewById(R.id.button_apply);
        applyButton.setOnClickListener(this);
        // Only showGroupRunnable enables the button, so onClick can't run before the group is
        // known.
        applyButton.setEnabled(false);

        getActivityHelper().showLoading();
        getAppService().getGroupIntro(groupId, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                getActivityHelper().dismissLoading();
                // A failed answer shows the server's message and leaves the views empty and the
                // button disabled.
                if (response.isSuccess()) {
                    group = new ImGroupBean(response.data);
                    mHandler.post(showGroupRunnable);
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
    }

    private final Runnable showGroupRunnable = new Runnable() {
        @Override
        public void run() {
            FrescoHelper.loadUrl(groupIcon, group.mAvatar);
            nameText.setText(group.mGroupName);
            countText.setText(getString(R.string.jmessage_chat_text_n_members, group.mMemberCount));
            descText.setText(group.mGroupDesc);
            // Membership decides both this label and what onClick does, each checked against the
            // current user's uid.
            applyButton.setText(group.isMember(getCurrentUser().getUid()) ? R.string.jmessage_chat_text_enter_group_chat : R.string.jmessage_chat_text_apply_join_group);
            applyButton.setEnabled(true);
        }
    };

    @Override
    public void onClick(View v) {
        // The membership test is repeated at tap time against the group object that was shown.
        if (group != null && group.isMember(getCurrentUser().getUid())) {
            ImSessionHelper.openGroupChat(groupId, null, getCurrentUser().getUid(), this);
            return;
        }
        getActivityHelper().showLoading();
        // Sends the current user's uid and the group id. The result is shown from a posted step
        // because the dialog and the toast are UI work for the main thread.
        getAppService().applyGroupMembership(getCurrentUser().getUid(), groupId, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(final ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                getActivityHelper().dismissLoading();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) {
                            new ApplyGroupSuccessDialog(GroupIntroInfoActivity.this, groupId).show();
                        } else {
                            getActivityHelper().showToast(response.message);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                getActivityHelper().dismissLoading();
                getActivityHelper().handleError(e);
            }
        });
    }
}
