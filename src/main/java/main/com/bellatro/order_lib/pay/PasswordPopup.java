/*
 * Full-screen popup that collects a payment password and submits a cash withdrawal. It registers
 * itself as the PasswordInputView listener, so the input view triggers submit, which shows loading
 * and calls withdrawCash with the stored order id, the type as a string and the entered text.
 * ExportCashCallback handles the reply: on failure it shows the message and clears the input; on
 * success it toasts, finishes the activity and posts an ActivityEvent. Either way it then
 * dismisses the popup. The context is cast to Activity, AbstractBaseActivity and, on success,
 * ExportCashActivity, so it must be all of these.
 */
package main.com.bellatro.order_lib.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.quadavik.event.ActivityEvent;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import main.com.bellatro.order_lib.activity.exportcash.ExportCashActivity;
import main.com.bellatro.order_lib.view.PasswordInputView;

public class PasswordPopup extends PopupWindow implements PasswordInputView.PasswordListener {

    protected Context context;
    public PasswordInputView passwordInput;
    private String orderId;
    private int type;

    public PasswordPopup(Context context, String orderId, int type) {
        super(context);
        this.context = context;
        this.orderId = orderId;
        this.type = type;

        View view = View.inflate(context, R.layout.popup_password, null);
        passwordInput = (PasswordInputView) view.findViewById(R.id.passwordInputView);
        passwordInput.setPasswordListener(this);

        // Focusable so the password field can take keyboard input.
        setFocusable(true);

        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // Matching the parent in both directions makes the popup cover the window; with
        // SOFT_INPUT_ADJUST_RESIZE it resizes when the keyboard opens.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置软键盘
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(view);
    }


    public void showWithKeyboard() {
        // Anchors at the bottom of the activity's decor view; this cast fails for a non-Activity
        // context.
        super.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The keyboard request runs 500 ms after the popup is shown, not at once.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(passwordInput, 0);
            }
        }, 500);
    }

    /**
     * Called through the PasswordListener interface, not by this class.
     */
    @Override
    public void submit() {
        ((AbstractBaseActivity) context).getActivityHelper().showLoading();

        ((AbstractBaseActivity) context).getAppService().withdrawCash(orderId, "" + type, passwordInput.getText().toString(), new ExportCashCallback());
    }

    private class ExportCashCallback extends CallbackProxy {

        public void handleResult(ApiResponse result,
                                 LoadCallback.CacheOptions cacheOptions) throws Exception {
            // Passes the result to CallbackProxy's own onFinish before handling it here.
            super.onFinish(result, cacheOptions);

            ((AbstractBaseActivity) context).getActivityHelper().hideLoading();

            // Any nonzero code counts as failure.
            if (result.code != 0) {
                ((AbstractBaseActivity) context).getActivityHelper().showErrorMessage(result.message);
                ((AbstractBaseActivity)context).mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing is posted through the activity's mHandler, like the dismiss
                        // below.
                        passwordInput.setText("");
                    }
                });
            } else {
                ((AbstractBaseActivity) context).getActivityHelper().showToast(R.string.export_cash_success);
                ((ExportCashActivity) context).finish();
                // Posted after the activity finishes, so listeners hear of the withdrawal
                // afterwards.
                EventBus.getDefault().post(new ActivityEvent(9));
            }

            ((AbstractBaseActivity) context).mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after both outcomes, so a failed attempt also closes the popup.
                    dismiss();
                }
            });
        }

        @Override
        public void onError(Exception e) {
            // Only loading is hidden here; the popup stays open and no dismiss is posted.
            super.onError(e);

            ((AbstractBaseActivity) context).getActivityHelper().hideLoading();
        }

        @Override
        public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
            // Any result that is not an ApiResponse makes this cast throw.
            handleResult((ApiResponse) result, cacheOptions);
        }

    }
}
