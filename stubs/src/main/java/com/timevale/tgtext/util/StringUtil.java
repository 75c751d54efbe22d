package com.timevale.tgtext.util;

/**
 * Stand-in for the closed library's string helper.
 */
public class StringUtil {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().isEmpty();
    }
}
