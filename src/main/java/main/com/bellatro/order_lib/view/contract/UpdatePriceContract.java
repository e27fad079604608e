package main.com.bellatro.order_lib.view.contract;

import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

/**
 * Contract of the screens that change an order's price or show its status.
 */
public interface UpdatePriceContract {

    interface UpdatePriceView extends OrderActionContract.OrderActionView {
        /**
         * Gets the order detail answer; close is passed through from the request.
         */
        void onStatusUpdated(ApiResponse response, boolean close);
    }
}
