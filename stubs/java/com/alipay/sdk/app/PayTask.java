// Stand-in for the Alipay SDK: a payment. Alipay is not available here, so every payment comes
// back unpaid with the user-cancelled status (neither 9000 paid nor 8000 pending).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks until the payment ends and returns its result string. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
