package com.caldetra.maxbeauty.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.caldetra.maxbeauty.R;

public class DisplayUtil {

    /**
     * 设置状态栏颜色: colours the status bar with view_statusbar_bg on API 21 and later; older
     * systems keep their own status bar.
     */
    public static void setStatusColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.view_statusbar_bg));
        }
    }
}
