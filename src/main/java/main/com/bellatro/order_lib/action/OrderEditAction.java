/*
 * Binds the order actions to one list activity and one UpdatePriceView, kept in activity2 and
 * view2, and adds price editing, order-status refresh and status time labels. Most public methods
 * delegate to OrderActionBase with those two objects, so the base class's stored fields are filled
 * only when a refund or receipt flow starts. A new price comes either from a given amount or from
 * a dialog where the user types one. Both are formatted to two decimals with a dot separator
 * before updateOrderPrice.
 */
package main.com.bellatro.order_lib.action;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import main.com.bellatro.order_lib.activity.order.UpdateOrderPriceActivity;
import main.com.bellatro.order_lib.view.contract.UpdatePriceContract.UpdatePriceView;

public class OrderEditAction extends OrderActionBase {

    /**
     * These are separate from the base class's private fields, which this subclass cannot reach,
     * so every delegating call here passes them explicitly.
     */
    private AbstractListActivity activity2;
    private UpdatePriceView view2;

    public OrderEditAction(AbstractListActivity activity, UpdatePriceView view) {
        this.activity2 = activity;
        this.view2 = view;
    }

    /**
     * Builds a new, unattached TextView at 14sp whose label prefix depends on status 1 to 8. For
     * example, status 5 with createTime T gives the refund-application time label followed by T.
     * Any other status leaves the text unset.
     */
    @SuppressLint("SetTextI18n")
    public TextView createTimeLabel(int status, String createTime) {
        TextView tv = new TextView(activity2);
        tv.setTextColor(activity2.getResources().getColor(R.color.ddcar_text_color));
        tv.setTextSize(14);
        switch (status) {
            case 1:
                tv.setText("下单时间:" + createTime);
                break;
            case 2:
                tv.setText("付款时间:" + createTime);
                break;
            case 3:
                tv.setText("发货时间:" + createTime);
                break;
            case 4:
                tv.setText("收货时间:" + createTime);
                break;
            case 5:
                tv.setText("申请退款时间:" + createTime);
                break;
            case 6:
                tv.setText("退款时间:" + createTime);
                break;
            case 7:
                tv.setText("驳回时间:" + createTime);
                break;
            case 8:
                tv.setText("取消时间:" + createTime);
                break;
        }
        return tv;
    }

    /**
     * Fetches the order detail, with code turned into a string, and passes it to onStatusUpdated
     * with the caller's close flag. Failures go to notifyLaunchDataFail rather than an error
     * dialog, and no loading indicator is used.
     */
    public void updateOrderStatus(int code, final String orderNo, final boolean close) {
        activity2.getAppService().getOrderDetail(String.valueOf(code), orderNo, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                view2.onStatusUpdated(response, close);
            }

            @Override
            public void onError(Exception ex) {
                activity2.notifyLaunchDataFail(ex);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) result, cacheOptions);
            }
        });
    }

    /**
     * 提醒发货
     */
    public void sendDeliveryReminder(String orderNo) {
        // The order number fills remindDelivery's entityId parameter, which is what warnDelivery
        // receives.
        super.remindDelivery(activity2, orderNo, view2);
    }

    /**
     * Zero or negative amounts return before anything is shown or sent. The pattern ##0.00 with US
     * symbols gives two decimals and a dot on any device locale. For example, 12.5 becomes 12.50
     * and 1234.567 becomes 1234.57.
     */
    public void updatePrice(String orderNo, double originAmount) {
        if (originAmount <= 0) {
            return;
        }
        activity2.getActivityHelper().showLoading();
        final DecimalFormat decimalFormat =new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String amount = decimalFormat.format(originAmount);
        activity2.getAppService().updateOrderPrice(orderNo, amount, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                activity2.getActivityHelper().hideLoading();
                boolean isSuccess = response.isSuccess();
                view2.onOrderUpdated(response, isSuccess);
                // The price screen is finished after any response, successful or not; other hosts
                // stay open.
                if (activity2 instanceof UpdateOrderPriceActivity) {
                    activity2.finish();
                }
            }

            @Override
            public void onError(Exception ex) {
                activity2.getActivityHelper().hideLoading();
                activity2.getActivityHelper().showError(ex);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) result, cacheOptions);
            }
        });
    }

    /**
     * 同意退款
     */
    public void requestRefundWithCheck(String orderNo, String isRefund) {
        // Arguments map by position onto requestRefund(activity, entityId, orderNo, view): orderNo
        // becomes entityId and isRefund becomes orderNo.
        super.requestRefund(activity2, orderNo, isRefund, view2);
    }

    /**
     * 删除订单
     */
    public void removeOrder(boolean buyer, String orderNo, int status) {
        super.deleteOrder(activity2, buyer, orderNo, status, view2);
    }

    public void bindClickListeners(View... views) {
        for (View view : views) {
            // Null entries are skipped. Each non-null view needs activity2 to implement
            // View.OnClickListener, or the cast throws.
            if (view != null)
                view.setOnClickListener((View.OnClickListener) activity2);
        }
    }

    /**
     * 确认收货（验证交易密码先）
     */
    public void submitRefundConfirm(String orderNo) {
        // Starts the receipt flow, including the pay-password check in every build.
        super.ensurePayPassword(activity2, orderNo, view2);
    }

    /**
     * Here the amount comes from the dialog's EditText, and entityId is sent as the order
     * identifier to updateOrderPrice.
     */
    public void showUpdatePriceDialog(final String entityId) {
        LayoutInflater inflater = activity2.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.edittext, null);
        final EditText priceEdit = (EditText) dialogView.findViewById(R.id.order_edittext_price_update);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity2);
        alert.setCancelable(false);
        alert.setTitle(R.string.order_btn_update_money);
        alert.setView(dialogView);
        alert.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER);
        alert.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Concatenating with an empty string turns the Editable into a String.
                String strPrice = "" + priceEdit.getText();
                // Empty input shows a toast and returns. Because AlertDialog buttons dismiss the
                // dialog after their listener runs, the user has to reopen it to retry.
                if (!StringUtils.isNotEmpty(strPrice)) {
                    activity2.getActivityHelper().showToast("请输入价格");
                    return;
                }
                final DecimalFormat decimalFormat =new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
                String amount;
                try {
                    // Input is parsed as a float and reformatted, so 7.5 becomes 7.50. Unparsable
                    // text such as a lone dot shows the same toast and sends nothing.
                    amount = decimalFormat.format(Float.parseFloat(strPrice));
                } catch (NumberFormatException e) {
                    activity2.getActivityHelper().showToast("请输入价格");
                    return;
                }

                activity2.getActivityHelper().showLoading();
                activity2.getAppService().updateOrderPrice(entityId, amount, new CallbackProxy() {
                    public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                        activity2.getActivityHelper().hideLoading();
                        boolean isSuccess = response.isSuccess();
                        view2.onOrderUpdated(response, isSuccess);

                    }

                    @Override
                    public void onError(Exception ex) {
                        activity2.getActivityHelper().hideLoading();
                        activity2.getActivityHelper().showError(ex);
                    }

                    @Override
                    public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                        handleResponse((ApiResponse) result, cacheOptions);
                    }
                });
            }
        });
        // With setCancelable(false) on the builder and outside taps disabled on the shown dialog,
        // the buttons are the only way to close it.
        Dialog dialog = alert.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 取消订单
     */
    public void cancelOrderRequest(String orderNo) {
        super.cancelOrder(activity2, orderNo, view2);
    }

}
