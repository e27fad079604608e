package main.com.bellatro.order_lib.util;

import java.text.DecimalFormat;

/**
 * Display formats of the wallet screens.
 */
public class FormatUtils {

    /**
     * Splits a card number into blocks of four digits, e.g. "6222020000001234" gives
     * "6222 0200 0000 1234". Null gives "".
     */
    public static String formatCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        String digits = cardNo.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    /**
     * An amount with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }
}
