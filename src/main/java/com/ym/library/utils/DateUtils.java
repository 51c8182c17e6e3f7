package com.ym.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and number text helpers.
 */
public class DateUtils {

    /**
     * @return the time (ms) formatted with pattern, e.g. "dd" gives the day of the month.
     */
    public static String getStringByFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * @return the number in the text (e.g. "0.3"), 0 when it is empty or not a number.
     */
    public static double numbToDoule(String number) {
        if (number == null) {
            return 0;
        }
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
