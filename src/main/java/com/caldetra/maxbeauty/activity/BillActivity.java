/*
 * Shows an order confirmation built from a Play object and starts payment. Both actionStart
 * overloads put the Play under "data", and initData reads it back to fill the views, loading the
 * image through BitmapUtils. The pay button hands the order fields, SDK_PAY_FLAG and mHandler to
 * PayUtils.pay. The result comes back as a Message on mHandler: PayResult parses it, and its
 * status sets the toast and the button state. SDK_CHECK_FLAG messages just show their payload.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.Play;
import com.caldetra.maxbeauty.pay.PayResult;
import com.caldetra.maxbeauty.pay.PayUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.lidroid.xutils.BitmapUtils;

public class BillActivity extends Activity implements View.OnClickListener {

    /**
     * These are the Message.what codes mHandler switches on. PayUtils.pay is given SDK_PAY_FLAG,
     * which routes its reply to the payment branch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Kept as a field so the handler can relabel and disable the button after a payment.
     */
    private TextView tv_pay;
    /**
     * Read once in initData; onClick later reads its title, present, fee and order id for payment.
     */
    private Play data;

    public static void actionStart(Context context, String location,
                                   String price,String phoneNumber) {

        // The location, price and phoneNumber extras are also put on the Intent, but initData
        // reads only "data". The Play built here sets only location, fee and mobile, so the title,
        // teacher, image and order id fields are not set by this overload.
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("price", price);
        intent.putExtra("phoneNumber", phoneNumber);
        Play obj = new Play();
        obj.setLocation(location);
        obj.setPayFee(price);
        obj.setMobile(phoneNumber);
        intent.putExtra("data", obj);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, Play obj) {

        // The caller's Play must come back through getSerializableExtra, since initData casts that
        // result.
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra("data", obj);
        context.startActivity(intent);
    }



    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_bill);
        initData();
    }

    private void initData() {
        // Every view below reads from this object.
        data=(Play)getIntent().getSerializableExtra("data");
        BitmapUtils bitmapUtils=new BitmapUtils(this);
        TextView tv_address=(TextView)findViewById(R.id.tv_bill_address);
        tv_address.setText("地址："+data.getLocation());
        TextView tv_course=(TextView)findViewById(R.id.tv_bill_course);
        tv_course.setText(data.getTitle());
        TextView tv_works=(TextView)findViewById(R.id.tv_bill_works);
        tv_works.setText("作品\t"+data.getShop_title());
        TextView tv_name=(TextView)findViewById(R.id.tv_bill_name);
        tv_name.setText("授课人："+data.getTeacher_name()+"\t\t"+data.getMobile());
        TextView tv_price=(TextView)findViewById(R.id.tv_bill_price);
        TextView tv_realprice=(TextView)findViewById(R.id.tv_bill_realprice);
        // Both price lines show the same getPayFee value; a fee of "99.00" shows "价格\t99.00" and
        // "99.00".
        tv_price.setText("价格\t"+data.getPayFee());
        tv_realprice.setText(data.getPayFee());
        ImageView iv_bill=(ImageView)findViewById(R.id.iv_bill);
        // BitmapUtils fills iv_bill from the getShop_th_img value without blocking this method.
        bitmapUtils.display(iv_bill,data.getShop_th_img());
        TitleView titleView=(TitleView)findViewById(R.id.tv_bill_title);
        titleView.setTitle("确认订单");
        tv_pay = (TextView)findViewById(R.id.tv_bill_pay);
        tv_pay.setOnClickListener(this);
    }



    /**
     * 支付
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a String for the payment flag; PayResult reads the status
                    // out of it.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BillActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if (tv_pay != null) {
                            tv_pay.setText("支付成功");
                            // After a success, the button stops taking clicks, so this screen
                            // cannot start a second payment.
                            tv_pay.setClickable(false);
                        }
                    } else {
                        // “8000” 代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BillActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(BillActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // The payload is shown through its string form; nothing else is done with it.
                    Toast.makeText(BillActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bill_pay:
                // The Activity, flag and handler are passed along with the order fields so the
                // outcome reaches mHandler as an SDK_PAY_FLAG message.
                PayUtils.pay(this,SDK_PAY_FLAG,mHandler,
                        data.getShop_title(),data.getPresent(),data.getPayFee(),data.getOrderId());
                break;
            default:
                break;
        }
    }
}
