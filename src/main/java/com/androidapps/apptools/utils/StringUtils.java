package com.androidapps.apptools.utils;

import java.util.List;

public class StringUtils {

    public static String join(String separator, List<String> list) {
        return android.text.TextUtils.join(separator, list);
    }

    /**
     * Splits text on the regex; null or empty text gives no pieces.
     */
    public static String[] split(String regex, String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        return text.split(regex, -1);
    }
}
