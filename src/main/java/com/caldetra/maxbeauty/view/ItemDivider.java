/*
 * getItemOffsets reserves mHeight below each row, and onDraw paints the divider into exactly that
 * space, so the gap and the line always match.
 */
package com.caldetra.maxbeauty.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable below each row of a vertical RecyclerView. The gap is the drawable's
 * intrinsic height (1dp when it has none).
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mHeight;

    public ItemDivider(Context context, int drawableRes) {
        mDivider = context.getResources().getDrawable(drawableRes);
        int height = mDivider.getIntrinsicHeight();
        if (height <= 0) {
            // The fallback is one dp in pixels; at density 2 it is (int)(2 + 0.5) = 2.
            height = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
        }
        mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's inner width between its left and right padding, not the
        // child's own width.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Only attached children are visited, so only the rows currently laid out get a line.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, which puts it in the gap that
            // getItemOffsets added.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mHeight);
            mDivider.draw(c);
        }
    }
}
