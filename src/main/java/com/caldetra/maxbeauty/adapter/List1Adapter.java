/*
 * Fills each row of a shop list (layout image1) from an ImageClassfiy item: an image, a title, a
 * price with a ￥ prefix, and a usage count followed by a text meaning that many people have used
 * it. Tapping the image opens PlayVideoActivity for that shop, passing the classify value stored
 * in shared preferences.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.PlayVideoActivity;
import com.caldetra.maxbeauty.entity.ImageClassfiy;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class List1Adapter  extends CommonAdapter<ImageClassfiy> {
    private static final String TAG = "List1Adapter";


public List1Adapter(Context context,List<ImageClassfiy> list){
    super(context,list,R.layout.image1);
}

    @Override
    public void convert(ViewHolder holder, final ImageClassfiy mainItem) {
        // A new BitmapUtils is built on every convert call instead of being shared across rows.
        BitmapUtils bitmapUtils=new BitmapUtils(mContext);
        final ImageView imageview=holder.getView(R.id.iv_item_shoplist);
        bitmapUtils.display(imageview, mainItem.getShop_img());//加载网络图片
        final TextView tv_item_shop_name=holder.getView(R.id.tv_item_shop_name);
        tv_item_shop_name.setText(mainItem.getShop_title());
        final TextView tv_item_shop_price=holder.getView(R.id.tv_item_shop_price);
        // For example, a price of 99 shows as ￥99.
        tv_item_shop_price.setText("￥"+mainItem.getPrice());
        final TextView tv_item_shop_number=holder.getView(R.id.tv_item_shop_number);
        final int position=holder.getPosition();
        tv_item_shop_number.setText(mainItem.getIs_buy()+"人用过");
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The classify key falls back to an empty string when nothing was saved. The
                // listener is replaced on each convert, so a reused row opens the item it was last
                // bound to.
                PlayVideoActivity.actionStart(mContext, SharedPreferencesUtils.getString(mContext,"classify",""), mainItem.getShop_id());
                Log.e(TAG,"mainItem.getShop_id()"+mainItem.getShop_id());
            }
        });
    }

}
