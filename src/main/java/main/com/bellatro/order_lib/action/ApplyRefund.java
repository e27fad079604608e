/*
 * Sends a buyer's refund application to the app service and reports the outcome to an
 * ApplyRefundView, hiding the activity's loading indicator whether the call succeeds or fails. It
 * also routes the clicks of given views to the hosting activity, which must be an
 * ApplyForRefundActivity.
 */
package main.com.bellatro.order_lib.action;

import android.view.View;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

import org.json.JSONArray;

import main.com.bellatro.order_lib.activity.order.ApplyForRefundActivity;
import main.com.bellatro.order_lib.view.contract.ApplyRefundContract.ApplyRefundView;

/**
 * @类名:ApplyRefund
 * 退款申请
 */
public class ApplyRefund {

    private AbstractBaseActivity activity;
    private ApplyRefundView listener;

    public ApplyRefund(AbstractBaseActivity activity, ApplyRefundView listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The arguments are reordered for the service call, with amount before selectID and code
     * before description. The image list is wrapped in a JSONArray. This method never shows a
     * loading indicator; it only hides one when the call ends.
     */
    public void applyRefund(String orderNo, String description, int selectID, String amount, ArrayList<String> mImages,
                            int code) {
        activity.getAppService().applyRefund(orderNo, amount, selectID, code, description, new JSONArray(mImages),
                new CallbackProxy() {
                    public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                        activity.getActivityHelper().hideLoading();
                        // Success and failure both reach the view, with isSuccess passed as the
                        // flag.
                        listener.showRefundResult(response, response.isSuccess());
                    }

                    @Override
                    public void onError(Exception ex) {
                        activity.getActivityHelper().hideLoading();
                        activity.getActivityHelper().showError(ex);
                    }

                    @Override
                    public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                        handleResponse((ApiResponse) result, cacheOptions);
                    }
                });
    }

    public void bindClickListeners(View... views) {
        for (View view : views) {
            // Throws ClassCastException if the constructor's activity is not an
            // ApplyForRefundActivity, and NullPointerException for a null entry in views.
            view.setOnClickListener((ApplyForRefundActivity) activity);
        }
    }
}
