// Stand-in for the JPush Android SDK's JPushInterface (not served by any registry): there is no
// push service here, so it only logs that the app initialised, resumed or paused it.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPush";

    /**
     * JPush's init starts its push service; here nothing registers or receives pushes.
     */
    public static void init(Context context) {
        Log.i(TAG, "push stand-in initialised for " + context.getPackageName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "push stand-in resumed by " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "push stand-in paused by " + context.getClass().getSimpleName());
    }
}
