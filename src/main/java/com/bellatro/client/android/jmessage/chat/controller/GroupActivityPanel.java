/*
 * Shows a collapsible banner above a group chat for the group's current activity, loading the
 * activity list on first use and redrawing from memory afterward. The constructor inflates the
 * banner into the activity's group_action_layout and keeps it hidden. The first refresh call
 * starts a network fetch whose callback picks the current activity and posts itself to the
 * screen's handler, which calls refresh again. Later calls, and each tap on the slide text, toggle
 * the shared expanded flag and redraw all views from the cached list.
 */
package com.bellatro.client.android.jmessage.chat.controller;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.db.Variable;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupActivityBean;
import com.bellatro.client.android.jmessage.chat.app.AbstractMessageListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.message.ActivityUrls;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 圈组活动通知
 */
@NBSInstrumented
public class GroupActivityPanel implements View.OnClickListener {
    /**
     * Identifies the group whose activity list is fetched and whose list page the "go" link opens.
     */
    private long groupId;
    private AbstractMessageListActivity activity;
    @ViewInject(R.id.group_action_layout)
    public ViewGroup actionLayout;

    @ViewInject(R.id.text_title)
    public TextView titleView;

    @ViewInject(R.id.text_slide)
    public TextView slideView;

    @ViewInject(R.id.text_detail)
    public TextView detailView;

    @ViewInject(R.id.text_go)
    public TextView goView;

    @ViewInject(R.id.button_apply)
    public Button applyButton;

    /**
     * True means compact mode: the detail and go views are hidden and the title may summarise the
     * count. It is overwritten from stored settings when the list loads.
     */
    public boolean expanded = true;

    /** Set once the input bar has asked for the activities. */
    public boolean loaded = false;
    /**
     * The first loaded activity with status 1; while null the banner stays hidden.
     */
    private ImGroupActivityBean currentActivity = null;

    /**
     * Null means not fetched yet, which makes refresh start a request instead of drawing.
     */
    private ArrayList<ImGroupActivityBean> activities = null;

    public GroupActivityPanel(AbstractMessageListActivity activity, long groupId) {
        this.activity = activity;
        this.groupId = groupId;

        // ViewUtils.inject fills the annotated fields from the inflated header view, so every view
        // field is set only after this constructor runs.
        actionLayout = (ViewGroup) activity.findViewById(R.id.group_action_layout);
        View view = activity.getLayoutInflater().inflate(R.layout.jmessage_chat_group_chat_top_head_activity_info, null, false);
        com.lidroid.xutils.ViewUtils.inject(this, view);
        actionLayout.addView(view);
        actionLayout.setVisibility(View.GONE);
    }

    /**
     * Either draws the cached state or, while activities is null, hides the banner and requests
     * the list; the response path calls refresh again once data is stored.
     */
    public void refresh() {
        if (activities != null) {
            if (currentActivity != null) {
                titleView.setText(currentActivity.mTitle);
                // Each clickable view gets its target URL in tag_link and a true tag_boolean
                // before the activity helper's shared linkClickListener is attached.
                titleView.setTag(R.id.tag_link, ActivityUrls.detailUrl(currentActivity.mId));
                titleView.setTag(R.id.tag_boolean, true);
                titleView.setOnClickListener(activity.getActivityHelper().linkClickListener);

                // With three activities in compact mode the title reads the current title followed
                // by " 等 3个活动正在进行".
                if (expanded && activities.size() > 1)
                    titleView.setText(currentActivity.mTitle + " 等 " + activities.size() + "个活动正在进行");

                // A non-negative apply state counts as already signed up, so the button is
                // disabled and gets no link listener.
                if (currentActivity.myApplyState >= 0) {
                    applyButton.setText(R.string.jmessage_chat_text_already_signup);
                    applyButton.setEnabled(false);
                } else {
                    applyButton.setText(R.string.jmessage_chat_text_signup);
                    applyButton.setEnabled(true);
                    applyButton.setTag(R.id.tag_link, ActivityUrls.detailUrl(currentActivity.mId));
                    applyButton.setTag(R.id.tag_boolean, true);
                    applyButton.setOnClickListener(activity.getActivityHelper().linkClickListener);
                }

                if (expanded) {
                    detailView.setVisibility(View.GONE);
                    goView.setVisibility(View.GONE);
                } else {
                    detailView.setVisibility(View.VISIBLE);
                    goView.setVisibility(View.VISIBLE);
                }
                // Builds the detail text from the long title, adding time and place paragraphs
                // only when a start time is positive or an address is non-empty.
                StringBuilder sb = new StringBuilder(currentActivity.mLongTitle);
                if (currentActivity.mStartTime > 0) {
                    sb.append("\n\n时间：" + DateHelper.formatWithPatternFirst("MM月dd日 ahh:mm", currentActivity.mStartTime));
                }

                if (StringUtils.isNotEmpty(currentActivity.mAddress)) {
                    sb.append("\n\n地点：" + currentActivity.mAddress);
                }

                detailView.setText(sb.toString());
                detailView.setTag(R.id.tag_link, ActivityUrls.detailUrl(currentActivity.mId));
                detailView.setTag(R.id.tag_boolean, true);
                detailView.setOnClickListener(activity.getActivityHelper().linkClickListener);

                goView.setText("有" + activities.size() + "个活动正在进行");
                goView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                goView.getPaint().setAntiAlias(true);

                goView.setTag(R.id.tag_link, ActivityUrls.listUrl(groupId));
                goView.setTag(R.id.tag_boolean, true);
                goView.setOnClickListener(activity.getActivityHelper().linkClickListener);

                // The visibility checked here was just set from expanded, so the go link appears
                // only in detail mode and only with more than one activity.
                if (goView.getVisibility() == View.VISIBLE) {
                    goView.setVisibility(activities.size() > 1 ? View.VISIBLE : View.GONE);
                }

                Drawable drawableR;
                Resources resources = activity.getResources();

                if (expanded) {
                    slideView.setText("展开详情");
                    drawableR = resources.getDrawable(R.drawable.timeline_arrow_down);
                    // The arrow's left bound is offset by 5dp converted to pixels, and bounds must
                    // be set because setCompoundDrawables uses them as given.
                    int leftPadding = DisplayUtil.dip2px(5, resources.getDisplayMetrics().density);
                    drawableR.setBounds(leftPadding, -0, leftPadding + drawableR.getMinimumWidth(), 0 - 0
                            + drawableR.getMinimumHeight());
                    slideView.setCompoundDrawables(null, null, drawableR, null);
                } else {
                    slideView.setText("收起");
                    drawableR = resources.getDrawable(R.drawable.timeline_arrow_up);
                    int leftPadding = DisplayUtil.dip2px(5, resources.getDisplayMetrics().density);
                    drawableR.setBounds(leftPadding, -0, leftPadding + drawableR.getMinimumWidth(), 0 - 0
                            + drawableR.getMinimumHeight());
                    slideView.setCompoundDrawables(null, null, drawableR, null);
                }

                slideView.setOnClickListener(this);

                // The fade-in runs only when the banner goes from hidden to shown, so repeated
                // redraws do not replay it.
                if (actionLayout.getVisibility() != View.VISIBLE) {
                    actionLayout.setVisibility(View.VISIBLE);
                    actionLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                }
            } else {
                actionLayout.setVisibility(View.GONE);
            }

        } else {
            actionLayout.setVisibility(View.GONE);

            // Requests the list with 1 as the second argument; the callback runs later and must
            // not touch views directly.
            activity.getAppService().getGroupActivityList(groupId, 1, new CallbackProxy() {
                public void handleResponse(ApiResponse apiResponse, LoadCallback.CacheOptions options) throws Exception {
                    // A missing "activityList" key falls back to an empty array, which leaves
                    // currentActivity null and the banner hidden.
                    JSONArray jsonArray = com.bellatro.android.util.JSONUtils.getJSONArray(apiResponse.data, "activityList",
                        com.bellatro.android.util.JSONUtils.EMPTY_JSONARRAY);
                    activities = ImGroupActivityBean.parseList(jsonArray);

                    if (activities != null) {
                        // the first activity with status 1 is the one shown
                        for (ImGroupActivityBean activity : activities) {
                            if (activity.mStatus == 1) {
                                currentActivity = activity;

                                // The stored flag defaults to "false", so an activity is first
                                // shown with details open; the flag is then saved as "true", and
                                // later loads of the same activity start compact.
                                expanded = Boolean.valueOf(Variable.getValue("___mIsHideActivityDetail_" + currentActivity.mId, "false"));

                                if (!expanded) {
                                    Variable.setValue("___mIsHideActivityDetail_" + currentActivity.mId, "true");
                                }
                                break;
                            }
                        }
                    }

                    // Posts this callback as a Runnable to the screen's handler, whose run method
                    // calls refresh to draw the parsed data.
                    activity.mHandler.post(this);
                }

                @Override
                public void onComplete() {
                    // Tells the screen its data is ready only when no current activity was found.
                    if (currentActivity == null)
                        activity.onDataReady();
                }

                @Override
                public void onError(Exception ex) {
                    activity.getActivityHelper().handleException(ex);
                }

                @Override
                public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
                    handleResponse((ApiResponse) result, options);
                }

                @Override
                public void run() {
                    refresh();
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // Only the slide text toggles the mode; the redraw swaps its label, its arrow and the
        // detail views.
        if (v.getId() == R.id.text_slide) {
            expanded = !expanded;
            this.refresh();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
