/*
 * Holds the shared order operations: agreeing to a refund, confirming receipt, cancelling,
 * deleting and sending a delivery reminder. Most run as a chain: an optional pay-password check,
 * then a confirmation dialog posted through the activity's mHandler, then a SimplePasswordPopup in
 * product builds, then the app-service call. That call's callback hides loading and notifies the
 * OrderActionView, and some also post an OrderBaseModel on EventBus. requestRefund and
 * ensurePayPassword store activity, entityId, orderNo and view in fields. onActivityResult uses
 * them to resume the refund or receipt flow after PasswordActivity returns with request code 0 or
 * 2.
 */
package main.com.bellatro.order_lib.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import main.com.bellatro.order_lib.activity.mywallet.PasswordActivity;
import main.com.bellatro.order_lib.activity.order.CancelOrderActivity;
import main.com.bellatro.order_lib.activity.order.OrderDetailActivity;
import main.com.bellatro.order_lib.model.OrderBaseModel;
import main.com.bellatro.order_lib.pay.SimplePasswordPopup;
import main.com.bellatro.order_lib.view.contract.OrderActionContract.OrderActionView;

/**
 * @类名:OrderActionBase
 */
public class OrderActionBase {

    /**
     * These four fields are written only by requestRefund and ensurePayPassword and read only by
     * onActivityResult. Until one of those methods runs they stay null.
     */
    private AbstractBaseActivity activity;
    private String entityId;
    private String orderNo;
    private OrderActionView view;

    /**
     * 同意退款（验证交易密码先）
     */
    private void verifyPayPasswordThenRefund(final AbstractBaseActivity activity, final String entityId, final String orderNo, final OrderActionView view) {
        // checkPayPassword receives two callbacks. The first goes straight to the refund
        // confirmation dialog; the second asks the user to set a pay password first.
        activity.getActivityHelper().checkPayPassword(true, new Runnable() {
            @Override
            public void run() {
                // Uses the method parameters rather than the fields, which requestRefund has just
                // set to the same values.
                confirmRefund(activity, entityId, orderNo, view);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The prompt's positive button opens PasswordActivity for a result. The negative
                // button, created with a null label, only dismisses the dialog.
                CommonDialog dialog = new CommonDialog(activity).setMessage(R.string.isSettingPayPassword2)
                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Request code 0 marks the refund flow. When PasswordActivity
                                // reports success, onActivityResult calls confirmRefund with the
                                // stored fields.
                                Intent intent = new Intent(activity, PasswordActivity.class);
                                activity.startActivityForResult(intent, 0);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveTextColor(activity.getResources().getColor(R.color.rmt_trend_name_color));
                // Tapping outside leaves this prompt open.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    /**
     * Acts only if the host activity forwards its results here, since startActivityForResult
     * delivers them to the activity. Only RESULT_OK with the extra setting_pwd_is_success set to
     * true resumes a flow: code 0 reopens the refund confirmation and code 2 the receipt
     * confirmation. Both use the fields saved by the latest requestRefund or ensurePayPassword
     * call. Any other code, a missing intent or a false extra does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                // A null intent is treated as failure rather than dereferenced.
                if (data != null && data.getBooleanExtra("setting_pwd_is_success", false)) {
                    confirmRefund(activity, entityId, orderNo, view);
                }
            } else if (requestCode == 2) {
                if (data != null && data.getBooleanExtra("setting_pwd_is_success", false)) {
                    showConfirmReceiptDialog(activity, orderNo, view);
                }
            }
        }
    }

    /**
     * Saves its arguments for onActivityResult. In product builds it checks the pay password
     * before the confirmation dialog; other builds go straight to confirmRefund.
     */
    public void requestRefund(AbstractBaseActivity activity, String entityId, String orderNo, OrderActionView view) {
        this.activity = activity;
        this.entityId = entityId;
        this.orderNo = orderNo;
        this.view = view;
        if (BellatroApiService.isProductBuild()) {
            verifyPayPasswordThenRefund(activity, entityId, orderNo, view);
        } else {
            confirmRefund(activity, entityId, orderNo, view);
        }
    }

    /**
     * Entry point for confirming receipt. It stores orderNo and view for onActivityResult and
     * clears entityId, which the receipt flow never reads. If the password check takes its first
     * callback, the receipt dialog opens directly; otherwise a prompt offers PasswordActivity with
     * request code 2. Unlike requestRefund, this check runs in every build.
     */
    public void ensurePayPassword(final AbstractBaseActivity activity, final String orderNo, final OrderActionView view) {
        this.activity = activity;
        this.entityId = "";
        this.orderNo = orderNo;
        this.view = view;
        this.activity.getActivityHelper().checkPayPassword(true, new Runnable() {
            @Override
            public void run() {
                showConfirmReceiptDialog(activity, orderNo, view);
            }
        }, new Runnable() {
            @Override
            public void run() {
                CommonDialog dialog = new CommonDialog(activity).setMessage(R.string.isSettingPayPassword3)
                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(activity, PasswordActivity.class);
                                // Code 2 makes onActivityResult route the result to
                                // showConfirmReceiptDialog.
                                activity.startActivityForResult(intent, 2);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveTextColor(activity.getResources().getColor(R.color.rmt_trend_name_color));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    /**
     * Shows a delete confirmation; only the positive button calls deleteOrders. On success the
     * view is notified and a toast is shown. On failure the server's message is shown as a toast
     * unchanged.
     */
    public void deleteOrder(final AbstractBaseActivity activity, final boolean buyer, final String orderNo, int status, final OrderActionView view) {
        // The dialog is built inside a posted Runnable, so creation and display happen when the
        // activity's mHandler runs it, not at call time.
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                CommonDialog dialog = new CommonDialog(activity);
                dialog.setMessage(R.string.order_text_isdel_order);
                dialog.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER);
                dialog.setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.getAppService().deleteOrders(buyer, orderNo, new CallbackProxy() {
                            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                                if (response.isSuccess()) {
                                    view.onOrderUpdated(response, true);
                                    activity.getActivityHelper().showToast("删除成功");
                                    // After a successful delete, a host that is an
                                    // OrderDetailActivity is finished. Any other host stays open
                                    // and only receives onOrderUpdated.
                                    if (activity instanceof OrderDetailActivity) {
                                        activity.finish();
                                    }

                                } else {
                                    activity.getActivityHelper().showToast(response.message);
                                }
                            }

                            @Override
                            public void onError(Exception ex) {
                                activity.getActivityHelper().showError(ex);
                            }

                            @Override
                            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                                handleResponse((ApiResponse) result, cacheOptions);
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Shows the agree-refund confirmation, whose message is built by concatenating entityId into
     * fixed text. In product builds the positive button opens a SimplePasswordPopup, and
     * submitRefund runs only from its success callback; other builds submit directly.
     */
    public void confirmRefund(final AbstractBaseActivity activity, final String entityId, final String orderNo, final OrderActionView view) {
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                CommonDialog dialog = new CommonDialog(activity);
                dialog.setMessage("同意退款,货款" + entityId + "元将退回买家");
                // Tapping outside leaves the dialog open.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER);
                dialog.setPositiveButton(activity.getString(R.string.order_retunfd_button_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In product builds, agreeing always goes through the popup. This holds
                        // even when requestRefund's earlier check already passed or when
                        // onActivityResult opened this dialog.
                        if (BellatroApiService.isProductBuild()) {
                            new SimplePasswordPopup(activity).setOnSuccess(new Runnable() {
                                @Override
                                public void run() {
                                    submitRefund(activity, entityId, orderNo, view);
                                }
                            }).showWithKeyboard();
                        } else {
                            submitRefund(activity, entityId, orderNo, view);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Confirm-receipt dialog with the same shape as confirmRefund, built with
     * setDismissible(false). It has a cancel button and a positive button that passes through a
     * SimplePasswordPopup in product builds before confirmReceipt.
     */
    public void showConfirmReceiptDialog(final AbstractBaseActivity activity, final String orderNo, final OrderActionView view) {
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                final CommonDialog dialog = new CommonDialog(activity);
                dialog.setTitle(R.string.order_confirm_dialog_title);
                dialog.setMessage(R.string.order_confirm_dialog_message);
                dialog.setDismissible(false);
                dialog.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER);
                dialog.setPositiveButton(activity.getString(R.string.order_confirm_dialog_title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (BellatroApiService.isProductBuild()) {
                            new SimplePasswordPopup(activity).setOnSuccess(new Runnable() {
                                @Override
                                public void run() {
                                    confirmReceipt(activity, orderNo, view);
                                }
                            }).showWithKeyboard();
                        } else {
                            confirmReceipt(activity, orderNo, view);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Shows loading and calls agreeRefund. Both callback paths hide the loading indicator before
     * reporting.
     */
    public void submitRefund(final AbstractBaseActivity activity, String entityId, final String orderNo, final OrderActionView view) {
        activity.getActivityHelper().showLoading();
        activity.getAppService().agreeRefund(orderNo, new CallbackProxy() {

            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                activity.getActivityHelper().hideLoading();
                if (response.isSuccess()) {
                    // The view is told only about success; a failure goes to showError with a
                    // fallback text instead. A new OrderBaseModel is posted on the default
                    // EventBus so subscribers to that type are notified.
                    view.onOrderUpdated(response, response.isSuccess());
                    EventBus.getDefault().post(new OrderBaseModel());
                } else {
                    activity.getActivityHelper().showError(response, "同意退款失败");
                }
            }

            @Override
            public void onError(Exception ex) {
                activity.getActivityHelper().hideLoading();
                activity.getActivityHelper().showError(ex);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                // Each onFinish in this class casts the result to ApiResponse and delegates, so
                // handleResponse is where both outcomes are handled.
                handleResponse((ApiResponse) result, cacheOptions);
            }
        });
    }

    /**
     * Follows the same request pattern as submitRefund but calls confirmReceipt. Loading is hidden
     * before the view is notified on success, and after the error is shown on failure.
     */
    public void confirmReceipt(final AbstractBaseActivity activity, String orderNo, final OrderActionView view) {
        activity.getActivityHelper().showLoading();
        activity.getAppService().confirmReceipt(orderNo, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                if (response.isSuccess()) {
                    activity.getActivityHelper().hideLoading();
                    view.onOrderUpdated(response, response.isSuccess());
                    EventBus.getDefault().post(new OrderBaseModel());
                } else {
                    activity.getActivityHelper().showError(response, "确认收货失败");
                    activity.getActivityHelper().hideLoading();
                }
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

    /**
     * Cancels the order. On success it notifies the view and starts CancelOrderActivity with the
     * order number under the extra key order_key. The OrderBaseModel event is posted only in
     * product builds. Loading is hidden after either branch.
     */
    public void cancelOrder(final AbstractBaseActivity activity, final String orderNo, final OrderActionView view) {
        activity.getActivityHelper().showLoading();
        activity.getAppService().cancelOrder(orderNo, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                if (response.isSuccess()) {
                    view.onOrderUpdated(response, true);
                    if (BellatroApiService.isProductBuild()) {
                        EventBus.getDefault().post(new OrderBaseModel());
                    }

                    Intent intent = new Intent();
                    intent.setClass(activity, CancelOrderActivity.class);
                    intent.putExtra("order_key", orderNo);
                    activity.startActivity(intent);
                } else {
                    activity.getActivityHelper().showError(response, "取消订单失败");
                }
                activity.getActivityHelper().hideLoading();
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

    /**
     * entityId is the value passed to warnDelivery; OrderEditAction.sendDeliveryReminder supplies
     * an order number for it. Pressing OK shows a submitting indicator, which is hidden again on
     * every outcome; success also shows a confirmation toast.
     */
    public void remindDelivery(final AbstractBaseActivity activity, final String entityId, final OrderActionView view) {
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                final CommonDialog dialog = new CommonDialog(activity);
                dialog.setTitle(R.string.order_remind_dialog_title);
                dialog.setMessage(R.string.order_remind_dialog_message);
                dialog.setDismissible(false);
                dialog.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER);
                dialog.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This indicator appears only after the OK press, not while the dialog is
                        // open.
                        activity.getActivityHelper().showLoadingMessage(R.string.text_submiting);
                        activity.getAppService().warnDelivery(entityId, new CallbackProxy() {
                            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                                if (response.isSuccess()) {
                                    view.onOrderUpdated(response, true);
                                    activity.getActivityHelper().showToast("提醒发货成功");
                                } else {
                                    activity.getActivityHelper().showError(response, "提醒发货失败");
                                }
                                activity.getActivityHelper().hideLoading();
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
                });
                dialog.show();
            }
        });
    }
}
