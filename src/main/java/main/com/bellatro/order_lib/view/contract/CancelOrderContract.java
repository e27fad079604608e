package main.com.bellatro.order_lib.view.contract;

/**
 * Contract of the cancel reason screen.
 */
public interface CancelOrderContract {

    interface CancelOrderView {
    }
}
