/*
 * Shows Play items in rows from the playadapter layout, each with a shop image, a title and a
 * ￥-prefixed price. Tapping the right-hand image opens WhereActivity with the item's present
 * value, its price and the item itself.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.WhereActivity;
import com.caldetra.maxbeauty.entity.Play;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class PlayvideoAdapter   extends CommonAdapter<Play> {
    private static final String TAG = "PlayvideoAdapter";
    public PlayvideoAdapter(Context context,List<Play> list){
        super(context,list,R.layout.playadapter);
    }

    @Override
    public void convert(ViewHolder holder, final Play mainItem) {
        // A new BitmapUtils is made on every convert call.
        BitmapUtils bitmapUtils=new BitmapUtils(mContext);
        final ImageView imageview=holder.getView(R.id.playvideoimage);
                bitmapUtils.display(imageview,mainItem.getShop_img());//加载网络图片
        // Logs each bound image URL at error level.
        Log.e(TAG,"sss"+mainItem.getShop_img());
        final TextView tv_item_shop_name=holder.getView(R.id.tv_playname);
        tv_item_shop_name.setText(mainItem.getShop_title());
        final TextView tv_item_shop_price=holder.getView(R.id.tv_playprice);
        tv_item_shop_price.setText("￥"+mainItem.getPrice());
        ImageView iv_playright= holder.getView(R.id.iv_playright);
        // The listener is reset on every bind, so it always refers to the row's current item.
        iv_playright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhereActivity.actionStart(mContext, mainItem.getPresent(), mainItem.getPrice(), mainItem);
            }
        });

    }
}
