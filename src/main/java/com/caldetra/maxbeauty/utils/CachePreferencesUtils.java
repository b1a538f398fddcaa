package com.caldetra.maxbeauty.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cached responses (by url or name) kept in the preference file "cache", apart from the settings.
 */
public class CachePreferencesUtils {

    private static final String NAME = "cache";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }
}
