package main.com.bellatro.order_lib.view.contract;

import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

/**
 * Contract of the order action screens.
 */
public interface OrderActionContract {

    /**
     * Told when an order action (remind, refund, delete, receipt, cancel, price) has an answer.
     */
    interface OrderActionView {
        void onOrderUpdated(ApiResponse response, boolean isSuccess);
    }
}
