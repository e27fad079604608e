/*
 * Opens a picker of group types for the group-creation screen, loading the list from the server on
 * first use. GroupTypesCallback fills the name and value arrays and then shows the dialog. Later
 * clicks reuse the arrays without another request unless the loaded list was empty.
 */
package com.quadavik;

import android.app.AlertDialog;
import android.view.View;

import com.bellatro.client.android.cache.ActivityHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 圈子类型选择点击监听器
 */
@NBSInstrumented
class GroupTypeClickListener implements View.OnClickListener {
    final CreateGroupInfoActivity activity;

    /**
     * Parallel arrays: the name at index i labels the type id at index i of the values.
     */
    String[] groupTypeNames;
    Integer[] groupTypeValues;

    GroupTypeClickListener(CreateGroupInfoActivity activity) {
        this.activity = activity;
    }

    void showGroupTypeDialog() {
        new AlertDialog.Builder(activity.getMainActivity())
                .setItems(groupTypeNames, new GroupTypeSelectListener(this))
                .setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER).show();
    }

    void loadGroupTypes() {
        activity.getActivityHelper().showLoadingDialog();
        activity.getAppService().getGroupConfigInfo(new GroupTypesCallback(this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (groupTypeNames == null || groupTypeNames.length == 0) {
            loadGroupTypes();
        } else {
            showGroupTypeDialog();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
