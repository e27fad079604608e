/*
 * Reuses the password popup to verify the pay password instead of withdrawing cash. An empty order
 * id and type 0 go to the parent, since submit is overridden and never reads them. On success the
 * popup is dismissed and then onSuccess runs. On failure the error is shown, the input cleared,
 * the keyboard reopened after 500 ms and onRetry run if set. The context is cast to
 * AbstractBaseActivity.
 */
package main.com.bellatro.order_lib.pay;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

public class SimplePasswordPopup extends PasswordPopup {

    private AbstractBaseActivity activity;
    private Runnable onSuccess;
    private Runnable onRetry;

    public SimplePasswordPopup(Context context) {
        super(context, "", 0);
        this.activity = (AbstractBaseActivity) context;
    }

    /**
     * Returns this so the setter can be chained before showing the popup.
     */
    public SimplePasswordPopup setOnSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    @Override
    public void submit() {
        activity.getAppService().verifyPayPassword(passwordInput.getText().toString(), new CallbackProxy() {

            @Override
            public void onStart() {
                // Loading starts in onStart, not before the call as in the parent.
                activity.getActivityHelper().showLoading();
            }

            public void handleResult(ApiResponse result,
                                     LoadCallback.CacheOptions cacheOptions) throws Exception {
                activity.getActivityHelper().hideLoading();

                // Success is decided by isSuccess, not by a code check as in the parent.
                if (result.isSuccess()) {
                    activity.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed before onSuccess runs, so the callback can open other UI
                            // over a closed popup.
                            dismiss();
                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                        }
                    });
                } else {
                    activity.getActivityHelper().showErrorMessage(result.message);
                    activity.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The popup stays open here, so the user can retype at once.
                            passwordInput.setText("");
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    InputMethodManager m = (InputMethodManager) passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    m.showSoftInput(passwordInput, 0);
                                }
                            }, 500);
                            if (onRetry != null) {
                                onRetry.run();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors go to handleError, which the parent's onError does not call.
                activity.getActivityHelper().handleError(e);
                activity.getActivityHelper().hideLoading();
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                // Any result that is not an ApiResponse makes this cast throw.
                handleResult((ApiResponse) result, cacheOptions);
            }

        });
    }
}
