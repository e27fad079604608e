/*
 * Turns an ApiResponse into a user-facing error text. It prefers the server's own message, then a
 * built-in Chinese text for known codes, then the caller's default.
 */
package com.bellatro.client.android.entity;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

public final class ResponseErrorCode {

    /**
     * Codes 100001 to 100010, excluding 100006, have built-in texts in getErrTips. ERR_200001 and
     * ERR_400 are declared but not matched there, so they fall through to the default.
     */
    public static final int ERR_100001 = 100001;

    public static final int ERR_100002 = 100002;

    public static final int ERR_100003 = 100003;

    public static final int ERR_100004 = 100004;

    public static final int ERR_100005 = 100005;

    public static final int ERR_100007 = 100007;

    public static final int ERR_100008 = 100008;

    public static final int ERR_100009 = 100009;

    public static final int ERR_100010 = 100010;

    public static final int ERR_200001 = 200001;

    public static final int ERR_400 = 400;

    /**
     * 返回正确的错误提示信息
     *
     * @return 如没有可用的错误提示，则返回指定的信息
     */
    public static final String getErrTips(final ApiResponse apiResponse, final String defTips) {
        String errTips = null;
        if (apiResponse != null) {
            int code = apiResponse.code;
            if (StringUtils.isNotEmpty(apiResponse.message)) {
                errTips = apiResponse.message;
            }

            // Only reached when the message is null or empty; a code without a case leaves errTips
            // null.
            if (StringUtils.isEmpty(errTips)) {
                switch (code) {
                case ERR_100001:
                    errTips = "请先发送验证码";
                    break;

                case ERR_100002:
                    errTips = "验证码不正确";
                    break;

                case ERR_100003:
                    errTips = "验证码入错误次数已经超过3次";
                    break;

                case ERR_100004:
                    errTips = "无法绑定";
                    break;

                case ERR_100005:
                    errTips = "用户不存在";
                    break;

                case ERR_100007:
                    errTips = "交易密码不匹配";
                    break;

                case ERR_100008:
                    errTips = "交易密码连续错误3次";
                    break;

                case ERR_100009:
                    errTips = "子账号无法提现";
                    break;

                case ERR_100010:
                    errTips = "提现金额大于账户余额";
                    break;
                }
            }
        }

        // Also covers a null apiResponse. Example: code 100002 with an empty message gives the
        // built-in text for a wrong verification code, while code 400 with an empty message
        // returns defTips, which may itself be null.
        if (StringUtils.isEmpty(errTips)) {
            errTips = defTips;
        }
        return errTips;
    }
}
