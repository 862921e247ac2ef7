package com.qx.commonlib.utils;

import java.util.Locale;

public class MoneyUtils {

    /** A yuan amount with the currency sign and two decimals, e.g. 12.5 gives "¥12.50". */
    public static String formatMoneyWithSymbol(double amount) {
        // Locale.US keeps a dot as the decimal separator on any device. Example: -3 gives
        // "¥-3.00".
        return String.format(Locale.US, "¥%.2f", amount);
    }
}
