/*
 * Fixed strings: a title and message for an update prompt, and an absolute path ending in an .apk
 * file name.
 */
package com.caldetra.maxbeauty.config;

public class Global {

    public static final String TITLE        = "升级提示";
    public static final String MESSAGE      = "有新内容需要更新";
    public static final String DOWNLOADAPK = "/mnt/sdcard/MaxBeauty_V1.0.apk";

}
