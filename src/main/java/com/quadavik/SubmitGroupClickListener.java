/*
 * Validates and submits the group-creation form. A click trims the name and introduction from
 * their fields. It rejects an empty name, an unset type (-1) or an empty introduction with a
 * toast, checked in that order, and otherwise logs an analytics event and sends the request.
 * CreateGroupCallback receives the reply, stores groupId here, and triggers the VIP prompt or
 * success dialog below, whose invite listeners read groupId and groupName.
 */
package com.quadavik;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 提交申请点击监听器
 */
@NBSInstrumented
class SubmitGroupClickListener implements android.view.View.OnClickListener {
    final CreateGroupInfoActivity activity;

    /**
     * Set on every click before validation, so these hold the latest attempt even when it was
     * rejected.
     */
    String groupName;
    String groupIntro;
    int groupId;

    SubmitGroupClickListener(CreateGroupInfoActivity activity) {
        this.activity = activity;
    }

    void showOpenVipDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity.getMainActivity())
                .setMessage(R.string.tips_no_member_can_not_create_group)
                .setPositiveButton(R.string.text_open_vip_member_now, new OpenVipDialogListener(this))
                .setNegativeButton(R.string.tips_members_check_info_cancel, ActivityHelper.CANCEL_LISTENER)
                .show();
        // Made non-cancelable after show, so the user must choose a button, either opening VIP
        // membership or cancelling.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    void showSuccessDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity.getMainActivity())
                .setTitle(R.string.text_submit_successfully)
                .setMessage(R.string.tips_create_group_successfully_invite_friends)
                .setPositiveButton(R.string.text_invite_now, new InviteNowDialogListener(this))
                .setNegativeButton(R.string.text_invite_pause, new InviteLaterDialogListener(this))
                .show();
        // Same non-dismissable setup; both buttons finish the creation screen with RESULT_OK, one
        // after opening the invite page.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    void submitGroup() {
        activity.getActivityHelper().showProgressDialog(R.string.text_submiting);
        // groupTypeId is whatever GroupTypeSelectListener last stored; validation has already
        // ruled out -1.
        activity.getAppService().createGroup(activity.groupTypeId, groupName, groupIntro, new CreateGroupCallback(this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        groupName = activity.groupNameEdit.getText().toString().trim();
        groupIntro = activity.groupIntroEdit.getText().toString().trim();

        if (StringUtils.isEmpty(groupName)) {
            Toast.makeText(activity.getMainActivity(), R.string.tips_group_name_can_not_be_empty,
                    Toast.LENGTH_SHORT).show();
        } else if (activity.groupTypeId == -1) {
            Toast.makeText(activity.getMainActivity(), R.string.tips_group_type_can_not_be_empty,
                    Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(groupIntro)) {
            Toast.makeText(activity.getMainActivity(), R.string.tips_group_intro_can_not_be_empty,
                    Toast.LENGTH_SHORT).show();
        } else {
            AnalyticsHelper.onEventWithLabel(activity.getMainActivity(), "SubmissionCreatGroup", "提交申请点击数");

            submitGroup();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
