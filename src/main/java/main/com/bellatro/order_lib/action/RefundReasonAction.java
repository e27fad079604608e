/*
 * Loads an order's refund reason for a RefundReasonView. It reuses OrderActionBase's refund flow
 * with its own activity3 and view3, following the same delegation pattern as OrderEditAction.
 */
package main.com.bellatro.order_lib.action;

import android.view.View;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import main.com.bellatro.order_lib.activity.order.RefundReasonActivity;
import main.com.bellatro.order_lib.view.contract.RefundReasonContract.RefundReasonView;

/**
 * @类名:RefundReasonAction
 */
public class RefundReasonAction extends OrderActionBase {

    private AbstractBaseActivity activity3;
    private RefundReasonView view3;

    public RefundReasonAction(AbstractBaseActivity activity, RefundReasonView view) {
        this.activity3 = activity;
        this.view3 = view;
    }


    /**
     * Calls queryRefundReason and passes the response with its success flag to showReasonResult.
     * Only exceptions go to showError, and no loading indicator is shown.
     */
    public void submitRefundReason(String orderNo) {
        activity3.getAppService().queryRefundReason(orderNo, new CallbackProxy() {

            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                view3.showReasonResult(response, response.isSuccess());
            }

            @Override
            public void onError(Exception ex) {
                activity3.getActivityHelper().showError(ex);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) result, cacheOptions);
            }
        });
    }

    public void requestRefundWithReason(String orderNo, String isRefund) {
        // Positional delegation: orderNo fills requestRefund's entityId and isRefund fills its
        // orderNo.
        super.requestRefund(activity3, orderNo, isRefund, view3);
    }

    public void bindClickListeners(View... views) {
        for (View view : views) {
            // The activity must be a RefundReasonActivity and no view may be null, or this loop
            // throws.
            view.setOnClickListener((RefundReasonActivity) activity3);
        }
    }
}
