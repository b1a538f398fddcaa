/*
 * Shows each MenuInfo as a tappable classify name in the menuinfo layout, and a tap opens
 * ClassfiyActivity with that entry's classify id and name.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.ClassfiyActivity;
import com.caldetra.maxbeauty.entity.MenuInfo;

import java.util.List;

public class MenuAdapter extends CommonAdapter<MenuInfo> {
    private static final String TAG = "MenuAdapter";
    public MenuAdapter(Context context,List<MenuInfo> list){
        super(context,list,R.layout.menuinfo);
    }

    @Override
    public void convert(ViewHolder holder, final MenuInfo mainItem) {
        final TextView tv_menu=holder.getView(R.id.tv_menu);
        tv_menu.setText(mainItem.getClassify());
        // The listener is set again on every convert, so a reused row always opens the item it was
        // last bound to.
        tv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassfiyActivity.actionStart(mContext,mainItem.getClassify_id(),mainItem.getClassify());
            }
        });
    }
}
