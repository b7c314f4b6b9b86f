/*
 * Detects the vendor's system build by reading Android system properties through the getprop shell
 * command. A property counts as present when the first line of output is non-empty.
 */
package com.jalrodex.gufengzhuang.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PlatformUtils {

    public static final String TAG = "PlatformUtils";

    private static final String SYSTEM_HUAWEI = "ro.build.hw_emui_api_level";
    private static final String SYSTEM_MI = "ro.miui.ui.version.name";

    /**
     * True only when getSystemProperty returns neither null nor an empty string.
     */
    public static boolean isHuaWei() {
        return !TextUtils.isEmpty(getSystemProperty(SYSTEM_HUAWEI));
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty(SYSTEM_MI));
    }


    /**
     * Runs getprop with the name and reads only the first line of its standard output. It returns
     * null when exec or reading throws IOException, and readLine also returns null when the output
     * is empty.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e(TAG, "Unable read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }


}
