/*
 * Builds the share popup entirely in code. The constructor fetches the controller by descriptor,
 * lays out a title above a row of platform buttons, and sets the popup's size and touch behaviour.
 * The buttons are created only once, from the platforms the controller lists at construction, so
 * later changes to that list do not show. A tap calls performShare, which passes the platform to
 * postShare and closes the board at once, and the result arrives later in the listener.
 */
package com.caldetra.maxbeauty.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享面板: one button for each platform that the share service offers. A tap shares the content
 * set for that platform, toasts the answer and closes the board.
 */
public class CustomShareBoard extends PopupWindow {

    private Context mContext;
    private UMSocialService mController;

    public CustomShareBoard(Context context) {
        super(context);
        mContext = context;
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        setContentView(createContent());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside touchable lets Back or a touch outside close the board.
        // The background drawable is set afterwards because PopupWindow on older releases needs
        // one before outside touches dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.view_board_bg)));
    }

    private View createContent() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, dp(8), 0, dp(8));

        TextView title = new TextView(mContext);
        title.setText("分享到");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(mContext.getResources().getColor(R.color.view_board_text));
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The buttons follow the order in which getPlatforms returns the platforms.
        for (final SHARE_MEDIA platform : mController.getPlatforms()) {
            TextView button = new TextView(mContext);
            button.setText(getLabel(platform));
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(mContext.getResources().getColor(R.color.view_board_text));
            button.setPadding(0, dp(16), 0, dp(16));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performShare(platform);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so with three platforms each button
            // takes a third of the width.
            buttons.addView(button, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static String getLabel(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case SINA:
                return "新浪微博";
            default:
                // A platform with no label here shows its enum name.
                return platform.toString();
        }
    }

    private void performShare(SHARE_MEDIA platform) {
        mController.postShare(mContext, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode) {
                // Only code 200 counts as success, and every other code toasts the failure.
                if (eCode == 200) {
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The board is dismissed right after postShare is called, not when the result comes back.
        // The toasts therefore use mContext rather than the board.
        dismiss();
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest whole pixel. At density 1.5, dp(8) =
        // (int)(12 + 0.5) = 12 and dp(16) = 24.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
