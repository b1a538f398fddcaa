/*
 * Builds the bar in code: a back view, a title with weight 1, and an invisible balance view. The
 * balance view comes from the same createBackText, so it is exactly as wide as the back view.
 * Because it is INVISIBLE rather than GONE, it keeps that width, which centres the title. The back
 * click resolves the Activity through findActivity, because a view's context can be a wrapper
 * around it.
 */
package com.caldetra.maxbeauty.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;

/**
 * 标题栏: a back control on the left that finishes the host Activity and a centred title.
 * An invisible copy of the back control on the right keeps the title centred.
 */
public class TitleView extends LinearLayout {

    private TextView mTitle;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // For example, at density 3, dp(48) = 144 pixels.
        setMinimumHeight(dp(48));
        // The layout's own background wins; otherwise the bar gets the title colour.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.view_title_bg));
        }

        TextView back = createBackText(context);
        back.setId(R.id.titleview_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext is read at click time, and if no Activity is found the click does
                // nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mTitle = new TextView(context);
        mTitle.setId(R.id.titleview_title);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(getResources().getColor(R.color.view_title_text));
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title all the space left between the two side views, and
        // long titles are cut with an ellipsis at the end.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView balance = createBackText(context);
        balance.setVisibility(INVISIBLE);
        addView(balance, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    private TextView createBackText(Context context) {
        TextView back = new TextView(context);
        back.setText("返回");
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        back.setTextColor(getResources().getColor(R.color.view_title_text));
        back.setPadding(dp(12), 0, dp(12), 0);
        return back;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; at density 1.5, dp(12) = (int)(18 + 0.5) = 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Each pass unwraps one layer. The loop stops at the first context that is not a
            // ContextWrapper, and the method then returns null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
