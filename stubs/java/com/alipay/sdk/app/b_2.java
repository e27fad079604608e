// Stand-in for the Alipay SDK, obfuscated name of its payment class (see PayTask).
package com.alipay.sdk.app;

import android.app.Activity;

public class b_2 extends PayTask {

    public b_2(Activity activity) {
        super(activity);
    }

    public String a(String orderInfo, boolean showLoading) {
        return pay(orderInfo, showLoading);
    }
}
