package com.melvevia.golden_star.paynear.ui;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

/** Small helpers of the card payment screens. */
public final class Utils {
    /** Card payments must be for more than this many rupees. */
    private static final double MIN_CARD_AMOUNT = 11;

    private Utils() {
    }

    /** Opens the screen of the given class. */
    public static void goOtherActivity(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    /** The amount with two decimals, "11" giving "11.00"; text that is not a number gives "0.00". */
    public static String getAmountFormat(String amount) {
        return String.format(Locale.US, "%.2f", convertStringToDouble(amount));
    }

    /** True when the amount is greater than 11. */
    public static boolean checkAmount(String amount) {
        return convertStringToDouble(amount) > MIN_CARD_AMOUNT;
    }

    /** The text as a number, 0 when it is empty or not a number. */
    public static double convertStringToDouble(String amount) {
        try {
            double value = Double.parseDouble(amount.trim());
            return Double.isNaN(value) || Double.isInfinite(value) ? 0 : value;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
