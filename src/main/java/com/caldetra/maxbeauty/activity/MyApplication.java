package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.app.Application;

import com.caldetra.maxbeauty.entity.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the screens that were opened (activityList) and the personal info that
 * was last loaded.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The screens that were opened, in order. */
    public static List<Activity> activityList = new ArrayList<Activity>();

    /** The personal info last loaded by the works page. */
    public static PersonalInfo personInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs. Activities call it from their own onCreate,
        // which the platform runs after the Application's.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Nothing in this class removes entries; SettingActivity.logout empties the whole list.
        activityList.add(activity);
    }
}
