/*
 * Thin wrappers over Android's log, where e always uses TAG.
 */
package com.caldetra.maxbeauty.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "MaxBeauty";

    public static void i(String tag, String msg) {
        // String.valueOf logs a null msg as "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
