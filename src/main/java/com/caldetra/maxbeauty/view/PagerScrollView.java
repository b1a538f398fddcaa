/*
 * Interception is decided by drag direction, measured from the DOWN point stored in mDownX and
 * mDownY.
 */
package com.caldetra.maxbeauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves horizontal drags to its children (pagers, horizontal lists) and only
 * takes over vertical ones.
 */
public class PagerScrollView extends ScrollView {

    private float mDownX;
    private float mDownY;

    public PagerScrollView(Context context) {
        super(context);
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Returning false leaves the gesture with the child. For example, a move of dx 30,
                // dy 10 stays with the child, while dx 10, dy 30 (or equal distances) goes on to
                // ScrollView's own check.
                if (dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        // DOWN must still reach super so that ScrollView records its own start point.
        return super.onInterceptTouchEvent(ev);
    }
}
