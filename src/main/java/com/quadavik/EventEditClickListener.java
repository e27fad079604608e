/*
 * Drives the view and edit cycle of a group event screen. A click outside edit mode enters edit
 * mode. A click in edit mode checks that name, description and address are non-empty, builds a
 * request body from the event info, and sends it as an update when the event has a positive id or
 * as a create otherwise. The matching callback toggles edit mode again on success, so the bar
 * button reads Edit or Save to match the mode.
 */
package com.quadavik;

import android.app.AlertDialog;
import android.view.View;

import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.cache.ActivityHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 编辑活动事件监听器
 */
@NBSInstrumented
class EventEditClickListener implements View.OnClickListener {
    final GroupEventDetailActivity activity;

	/**
	 * Request body built in onClick just before updateEvent or createEvent sends it.
	 */
	JSONObject eventJson;

    EventEditClickListener(GroupEventDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips editMode, relabels the bar's right button (Save while editing, Edit otherwise) and
     * redraws; used both on entering edit mode and after a successful save.
     */
    void toggleEditMode() {
        activity.editMode = !activity.editMode;
        activity.getNavigationBarHelper().rightText.setText((activity.editMode ? R.string.text_save
                        : R.string.text_edit));
        activity.refreshViews();
    }

    void updateEvent() {
        // The matching callback closes this dialog when the reply arrives.
        activity.getActivityHelper().showProgressDialog(R.string.text_saving);
        activity.getAppService().updateGroupEvent(eventJson, new UpdateEventCallback(this));
    }
    
    void createEvent() {
        activity.getActivityHelper().showProgressDialog(R.string.text_saving);
        activity.getAppService().createGroupEvent(eventJson, new CreateEventCallback(this));
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.editMode) {
            // Checks run in the order name, description, address, and only the first empty field
            // is reported.
            if (StringUtils.isEmpty(activity.eventInfo.name)) {
                // 输入内容不能为空！
                new AlertDialog.Builder(activity.getMainActivity())
                        .setMessage(
                                activity.getString(R.string.text_input_n_can_not_be_empty,
                                        activity.getString(R.string.text__group_event_name)))
                        .setPositiveButton(R.string.text_ok, ActivityHelper.OK_LISTENER).show();
            } else if (StringUtils.isEmpty(activity.eventInfo.description)) {
                // 输入内容不能为空！
                new AlertDialog.Builder(activity.getMainActivity())
                        .setMessage(
                                activity.getString(R.string.text_input_n_can_not_be_empty,
                                        activity.getString(R.string.text__group_event_description)))
                        .setPositiveButton(R.string.text_ok, ActivityHelper.OK_LISTENER).show();
            } else if (StringUtils.isEmpty(activity.eventInfo.address)) {
                // 输入内容不能为空！
                new AlertDialog.Builder(activity.getMainActivity())
                        .setMessage(
                                activity.getString(R.string.text_input_n_can_not_be_empty,
                                        activity.getString(R.string.text__group_event_address)))
                        .setPositiveButton(R.string.text_ok, ActivityHelper.OK_LISTENER).show();
            } else {
                try {
                	// An id above 0 marks an existing event; 0, or the -1 written when a create
                	// reply lacks an eventId, both lead to createEvent.
                	eventJson = activity.eventInfo.id > 0 ? activity.eventInfo.toUpdateJson() : activity.eventInfo.toCreateJson();
                	if (activity.eventInfo.id > 0) {
						updateEvent();
					} else {
						createEvent();
					}
                } catch (Exception e) {
                    // If building the body throws, nothing is sent and the screen stays in edit
                    // mode.
                    LogUtils.printStackTrace(e);
                }
            }
        } else {
            toggleEditMode();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
