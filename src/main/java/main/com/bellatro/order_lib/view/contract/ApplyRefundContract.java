package main.com.bellatro.order_lib.view.contract;

import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

/**
 * Contract of the buyer's refund request screen.
 */
public interface ApplyRefundContract {

    interface ApplyRefundView {
        void showRefundResult(ApiResponse response, boolean isSuccess);
    }
}
