package com.jalrodex.gufengzhuang.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String checks and plain (non-regex) splitting and trimming.
 */
public class StringUtils {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String str) {
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    /**
     * Hides the middle four digits of an 11-digit mobile: 13812345678 becomes 138****5678. Other
     * text is returned as it is.
     */
    public static String phone4ToStar(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * The value of the query parameter name in url, or defaultValue when it is absent.
     */
    public static String getParameter(String url, String name, String defaultValue) {
        int start = url.indexOf('?');
        if (start == -1) {
            return defaultValue;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash != -1) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq == -1 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq == -1 ? "" : pair.substring(eq + 1);
            }
        }
        return defaultValue;
    }

    /**
     * Removes every leading and trailing repetition of trim from str.
     */
    public static String sideTrim(String str, String trim) {
        if (isEmpty(str) || isEmpty(trim)) {
            return str;
        }
        while (str.startsWith(trim)) {
            str = str.substring(trim.length());
        }
        while (str.endsWith(trim)) {
            str = str.substring(0, str.length() - trim.length());
        }
        return str;
    }

    /**
     * Splits str at every occurrence of separator, taken literally. The text before the first
     * separator is element 0, and empty pieces are kept.
     */
    public static String[] splite(String str, String separator) {
        List<String> parts = new ArrayList<>();
        int from = 0;
        int index;
        while ((index = str.indexOf(separator, from)) != -1) {
            parts.add(str.substring(from, index));
            from = index + separator.length();
        }
        parts.add(str.substring(from));
        return parts.toArray(new String[0]);
    }
}
