/*
 * Every instance uses the same static Typeface. The first constructor call loads it through the
 * application context, so the cached font keeps no Activity alive.
 */
package com.caldetra.maxbeauty.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's font, assets/font/gongfang.otf. The typeface is loaded once.
 */
public class FontTextView extends TextView {

    private static final String FONT = "font/gongfang.otf";
    private static Typeface sTypeface;

    public FontTextView(Context context) {
        // A null attrs still goes through the same font setup.
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT);
        }
        setTypeface(sTypeface);
    }
}
