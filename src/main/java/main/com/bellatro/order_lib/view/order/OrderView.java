package main.com.bellatro.order_lib.view.order;

import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

import main.com.bellatro.order_lib.view.contract.OrderActionContract;

/**
 * An order list screen.
 */
public interface OrderView {

    /**
     * Gets the answers of the row actions. The actions report through onOrderUpdated, which
     * hands them on as the primary result.
     */
    interface OrderViewListener extends OrderActionContract.OrderActionView {
        void onPrimaryActionResult(ApiResponse response, boolean isBuyNow);

        void onSecondaryActionResult(ApiResponse response, boolean isBuyNow);

        @Override
        default void onOrderUpdated(ApiResponse response, boolean isSuccess) {
            onPrimaryActionResult(response, isSuccess);
        }
    }
}
