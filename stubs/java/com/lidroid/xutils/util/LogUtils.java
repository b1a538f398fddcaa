// Stand-in for xUtils 2's LogUtils (xUtils is not served by any registry): error logging through
// android.util.Log with a fixed tag.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Uses a fixed tag, where the library builds one from the caller.
 */
public class LogUtils {

    private static final String TAG = "xUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
