/*
 * Listener for incoming SMS bodies that fills the owning screen's verification-code field. A
 * message must mention both the platform name and the verification-code term, and the first run of
 * four digits in it becomes the code.
 */
package com.quadavik.app.reg;

import com.quadavik.sms.SmsContentObserver;
import com.bellatro.android.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ImproveRegistPhoneUserInfoStep1Activity$3 implements SmsContentObserver.SmsListener {
    final ImproveRegistPhoneUserInfoStep1Activity this$0;

    ImproveRegistPhoneUserInfoStep1Activity$3(ImproveRegistPhoneUserInfoStep1Activity improveregistphoneuserinfostep1activity) {
        this$0 = improveregistphoneuserinfostep1activity;
    }

    @Override
    public void onSmsReceived(String messageBody) {
        // Both marker strings are required, so texts that only contain digits leave the field
        // untouched.
        if (StringUtils.isNotEmpty(messageBody) && messageBody.contains("示例平台") && messageBody.contains("验证码")) {
            // The pattern has no word boundaries, so a body containing "123456" yields "1234", the
            // first four digits of the longer run.
            Pattern pattern = Pattern.compile("\\d{4}");// 输入验证码长度
            Matcher matcher = pattern.matcher(messageBody);
            if (matcher.find()) {
                String code = matcher.group();
                if (StringUtils.isNotEmpty(code)) {
                    this$0.validateCodeView.setText(code);
                }
            }
        }
    }
}
