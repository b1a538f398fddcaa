/*
 * Renders OrderInfo rows from the order layout: shop image, title, order time, unit price and a
 * status label. The time comes from creat_time, which is read as seconds since the epoch and
 * formatted in the default locale as month, day and hour. A status number from 1 to 6 picks one of
 * six refund or payment labels.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.OrderInfo;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends CommonAdapter<OrderInfo> {
    private static final String TAG = "OrderAdapter";
    public OrderAdapter(Context context,List<OrderInfo> list){
        super(context,list,R.layout.order);
    }
    @Override
    public void convert(ViewHolder holder, final OrderInfo mainItem) {
        // A fresh BitmapUtils is created for each bound row.
        BitmapUtils bitmapUtils=new BitmapUtils(mContext);
        final ImageView imageview= (ImageView) holder.getView(R.id.orderimage);
        bitmapUtils.display(imageview, mainItem.getShop_img());//加载网络图片
        final TextView tv_ordername=holder.getView(R.id.tv_ordername);
        tv_ordername.setText(mainItem.getShop_title());
        final TextView tv_ordertime=holder.getView(R.id.tv_ordertime);
        // The pattern yields month, day and hour with Chinese unit characters, and a new formatter
        // is created per row.
        SimpleDateFormat eDateFormat=new SimpleDateFormat("MM月dd日HH时", Locale.getDefault());
        // parseLong throws NumberFormatException when creat_time is not a decimal number.
        Long creatTime=Long.parseLong(mainItem.getCreat_time());
         // Multiplying seconds by 1000 gives the milliseconds that Date expects; for example,
         // 86400 becomes 86400000 ms, one day after the epoch.
         Date edate=new Date(creatTime*1000L);
        String eDate=eDateFormat.format(edate);

        tv_ordertime.setText("时间："+eDate);
        final TextView tv_orderprice=holder.getView(R.id.tv_orderprice);
        tv_orderprice.setText("单价："+mainItem.getPrice());
        final TextView tv_ordermoney=holder.getView(R.id.tv_ordermoney);
    // Statuses 1 to 3 are refund stages (requested, under review, succeeded), 4 is unpaid, 5 is
    // not yet consumed and 6 is consumed. Any other value leaves the text as it was before.
    if(1==Integer.valueOf(mainItem.getStatu()).intValue()){
        tv_ordermoney.setText("申请退款");
    }else if(2==Integer.valueOf(mainItem.getStatu()).intValue()){
        tv_ordermoney.setText("退款审核");
    }else if(3==Integer.valueOf(mainItem.getStatu()).intValue()){
        tv_ordermoney.setText("退款成功");
    }else if(4==Integer.valueOf(mainItem.getStatu()).intValue()){
        tv_ordermoney.setText("未支付");
    }else if(5==Integer.valueOf(mainItem.getStatu()).intValue()){
        tv_ordermoney.setText("未消费");
    }else if(6==Integer.valueOf(mainItem.getStatu()).intValue()){
        tv_ordermoney.setText("已消费");
    }

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
