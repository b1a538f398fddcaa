package com.caldetra.maxbeauty.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.caldetra.maxbeauty.config.Http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 支付宝支付: builds the order and hands it to the pay service off the main thread; the answer
 * goes to the caller's handler.
 */
public class PayUtils {

    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final Random RANDOM = new Random();

    /**
     * Pays orderId: subject and body describe it, price is the amount. The pay service's answer
     * (see PayResult) reaches handler as a Message with the given what and the answer as obj.
     */
    public static void pay(final Activity activity, final int what, final Handler handler,
                           String subject, String body, String price, String orderId) {
        final String orderInfo = getOrderInfo(subject, body, price, orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 订单信息: out_trade_no, subject, body, total_fee and notify_url, each as key="value",
     * joined by '&'.
     */
    private static String getOrderInfo(String subject, String body, String price, String orderId) {
        StringBuilder order = new StringBuilder();
        order.append("out_trade_no=\"").append(orderId).append("\"");
        order.append("&subject=\"").append(subject).append("\"");
        order.append("&body=\"").append(body).append("\"");
        order.append("&total_fee=\"").append(price).append("\"");
        order.append("&notify_url=\"").append(Http.NOTIFYURL).append("\"");
        return order.toString();
    }

    /**
     * 生成订单号: MMddHHmmss, three random digits and a counter, so no two calls give the same
     * number.
     */
    public static String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.US);
        String time = format.format(new Date());
        return time + String.format(Locale.US, "%03d", RANDOM.nextInt(1000)) + COUNTER.incrementAndGet();
    }
}
