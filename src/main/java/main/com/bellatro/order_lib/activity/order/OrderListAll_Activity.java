/*
 * Shows the "all" order list, with status code 0 and tab number 0. The role comes from the
 * launching intent's "status_key" extra, and together with the current app id it picks the
 * empty-list text. RefreshTab events for tab 0 trigger postRefresh(). Each lifecycle override
 * reports the class name to the NBS monitor or trace engine before calling super.
 */
package main.com.bellatro.order_lib.activity.order;

import android.os.Bundle;

import com.quadavik.R;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import main.com.bellatro.order_lib.activity.account.AbstractOrderList_Activity;
import main.com.bellatro.order_lib.adapter.bean.RefreshTab;

/**
 * “全部”的订单列表界面
 * 
 */
@NBSInstrumented
public class OrderListAll_Activity extends AbstractOrderList_Activity implements TraceFieldInterface {


    @Override
    public int getOrderStatus() {
        // Fixed status code for this list, the same number as the tab checked in
        // onEventMainThread.
        return 0;
    }

    @Override
    public int getRole() {
        // A missing extra falls back to 0, so an intent without "status_key" gets the role-0 empty
        // text.
        return getIntent().getIntExtra("status_key",0);
    }

    @Override
    protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
        if (this.getRole() == 0){
            // Role 0 uses text_my_order_empty, while every other list in this package uses
            // text_my_order_empty_other here.
            return getString(R.string.text_my_order_empty);
        }else{
            // Any non-zero role lands here: app id 0 picks sale_center_empty, and any other id
            // picks the _from_more_app variant.
            int currentAppId = App20Utils.getCurrentAppId();
            return currentAppId == 0 ? getString(R.string.sale_center_empty) : getString(R.string.sale_center_empty_from_more_app);
        }
    }

    public void onEventMainThread(RefreshTab refreshTab){
        // Null events and events for other tabs are ignored. This list refreshes with
        // postRefresh(), where the other order lists call loadData(true).
        if(refreshTab!=null && refreshTab.tabNum==0){
            postRefresh();
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this .getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this .getClass().getName());
        super.onPostResume();
    }
}
