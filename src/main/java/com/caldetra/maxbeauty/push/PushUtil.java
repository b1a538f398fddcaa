package com.caldetra.maxbeauty.push;

public class PushUtil {

    /**
     * true when s is null or holds only blanks.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
