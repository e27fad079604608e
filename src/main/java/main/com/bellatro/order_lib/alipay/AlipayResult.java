/*
 * Parses the semicolon-separated answer of an Alipay payment into status, result and memo. Each
 * value is taken from between the braces of its key={...} part, and any part matching none of the
 * three keys is ignored.
 */
package main.com.bellatro.order_lib.alipay;

import android.text.TextUtils;

/**
 * The answer of an Alipay payment, a string of the form
 * resultStatus={9000};memo={...};result={...}. Parts that are missing stay null.
 */
public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus" also starts with
            // "result". In the other order, valueOf would look for "result={" in
            // "resultStatus={...}", find nothing, and the status would be stored as null in
            // result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * The text between the braces of key={...}.
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        // lastIndexOf keeps inner braces in the value: "result={a}b}" gives "a}b".
        int end = part.lastIndexOf("}");
        // Null when the part does not begin with key={ or has no closing brace after it. "memo={}"
        // passes, since end equals the prefix length 6, and gives "".
        if (start != 0 || end < prefix.length()) {
            return null;
        }
        return part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Missing parts print as the text "null" inside their braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
