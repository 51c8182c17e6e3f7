package com.ym.library.utils;

/**
 * Values of the page reports.
 */
public class ReportUtils {

    /**
     * @return length random decimal digits (the tail of the report session id).
     */
    public static String getRandom(int length) {
        return com.ym.modulecommon.utils.Utils.getRandom(length);
    }
}
