/*
 * Submits a cancellation reason for an order. On success it announces the result over EventBus and
 * closes the activity. The activity passed in must be a CancelOrderActivity for click binding to
 * work.
 */
package main.com.bellatro.order_lib.action;

import android.view.View;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import main.com.bellatro.order_lib.activity.order.CancelOrderActivity;
import main.com.bellatro.order_lib.adapter.bean.EventTempEntity;
import main.com.bellatro.order_lib.view.contract.CancelOrderContract.CancelOrderView;

/**
 * @类名:CancelOrder
 */
public class CancelOrder {

    private AbstractListActivity activity;
    private CancelOrderView listener;

    public CancelOrder(AbstractListActivity activity, CancelOrderView listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void submitCancelReason(String orderNo, String reason) {
        // Unlike the other actions in this package, no loading indicator is shown or hidden around
        // this call.
        activity.getAppService().submitFeedbackCause(orderNo, reason, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                if (response.isSuccess()) {
                    // Subscribers receive an EventTempEntity flagged as successful and carrying
                    // the localized toast text. The event is posted before finish() is called on
                    // the activity.
                    EventTempEntity entity = new EventTempEntity();
                    entity.isSuccess = true;
                    entity.toastMessage = activity.getResources().getString(R.string.cancel_order_cause_commint_success);
                    EventBus.getDefault().post(entity);
                    activity.finish();

                } else {
                    // The fixed text is the fallback message passed to showError together with the
                    // failed response.
                    activity.getActivityHelper().showError(response, "提交原因失败");
                }
            }

            @Override
            public void onError(Exception ex) {
                activity.getActivityHelper().showError(ex);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                // The result is cast to ApiResponse; any other type throws ClassCastException
                // here.
                handleResponse((ApiResponse) result, cacheOptions);
            }
        });
    }

    public void bindClickListeners(View... views) {
        for (View view : views) {
            // Requires the activity to be a CancelOrderActivity, otherwise the cast throws.
            view.setOnClickListener((CancelOrderActivity) activity);
        }
    }
}
