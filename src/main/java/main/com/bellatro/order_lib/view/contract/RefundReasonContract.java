package main.com.bellatro.order_lib.view.contract;

import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

/**
 * Contract of the refund reason screen.
 */
public interface RefundReasonContract {

    /**
     * The refund reason view gets its own reason answer and also, through OrderActionView,
     * onOrderUpdated for order actions.
     */
    interface RefundReasonView extends OrderActionContract.OrderActionView {
        void showReasonResult(ApiResponse response, boolean isSuccess);
    }
}
