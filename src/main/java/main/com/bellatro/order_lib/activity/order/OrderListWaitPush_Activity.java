/*
 * Shows the "awaiting shipment" order list, with status code 2. The role comes from the
 * "status_key" extra of the launching intent, and with the current app id it decides which
 * empty-list text is shown. RefreshTab events carrying tab 2 reload through loadData(true). The
 * lifecycle overrides call the NBS monitor or trace engine before super.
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
 * “待发货”的订单列表界面
 * 
 */
@NBSInstrumented
public class OrderListWaitPush_Activity extends AbstractOrderList_Activity implements TraceFieldInterface {


    @Override
    public int getOrderStatus() {
        // Fixed status code, paired with tab number 2 in onEventMainThread.
        return 2;
    }

    @Override
    public int getRole() {
        // A missing extra yields 0, the role that uses the personal empty text.
        return getIntent().getIntExtra("status_key",0);
    }

    @Override
    protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
        if (this.getRole() == 0){
            // Role 0 shows text_my_order_empty_other.
            return getString(R.string.text_my_order_empty_other);
        }else{
            // Non-zero roles choose the sale-center text by whether the current app id is 0.
            int currentAppId = App20Utils.getCurrentAppId();
            return currentAppId == 0 ? getString(R.string.sale_center_empty) : getString(R.string.sale_center_empty_from_more_app);
        }
    }

    public void onEventMainThread(RefreshTab refreshTab){
        // Events for other tabs and null events fall through without a reload.
        if(refreshTab!=null && refreshTab.tabNum ==2 ){
            loadData(true);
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
