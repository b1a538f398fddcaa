/*
 * Booking screen that shows a session's title, price and time window, lets the user choose a
 * student or teacher home visit, and places an order. Both actionStart overloads deliver a
 * Serializable Play under "data", and onCreate takes everything it shows from that object. payFee
 * on the Play starts at the base price, and the radio group switches it between price and
 * max_price. The next button posts that fee with a freshly generated out_trade_no. On a "true"
 * reply the order number is stored on the same Play, which is then handed to BillActivity.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.Play;
import com.caldetra.maxbeauty.pay.PayUtils;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ReserveActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private Play data;
	private TextView tv_price;
	private TextView tv_style;
	private String price;
	
	/**
	 * 启动方法 传值
	 * @param context
	 */
	public static void actionStart(Context context, String shopTitle, String name,
			String stime, String etime, String price, 
			String present, String location, String phoneNumber) {
		Intent intent = new Intent(context, ReserveActivity.class);
		intent.putExtra("shopTitle", shopTitle);
		intent.putExtra("name", name);
		intent.putExtra("stime", stime);
		intent.putExtra("etime", etime);
		intent.putExtra("price", price);
		intent.putExtra("present", present);
		intent.putExtra("location", location);
		intent.putExtra("phoneNumber", phoneNumber);
		// This overload fills only the fields set below; the shop_id and max_price that onCreate,
		// the radio group and the order request read come only from a Play passed to the other
		// overload.
		Play obj = new Play();
		obj.setShop_title(shopTitle);
		obj.setTeacher_name(name);
		obj.setStart_time(stime);
		obj.setEnd_time(etime);
		obj.setPrice(price);
		obj.setPresent(present);
		obj.setLocation(location);
		obj.setMobile(phoneNumber);
		intent.putExtra("data", obj);
		context.startActivity(intent);
	}
	public static void actionStart(Context context, Play obj) {
		Intent intent = new Intent(context, ReserveActivity.class);
		intent.putExtra("data", obj);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reserve);


		TitleView titleView=(TitleView) findViewById(R.id.tv_reserve_title);
		titleView.setTitle("预定");
		
		Intent intent = getIntent();
		// data must be non-null, since the lines below dereference it at once.
		data =  (Play) intent.getSerializableExtra("data");
		
		String stime = data.getStart_time(); //开始
		String etime = data.getEnd_time(); //结束
		price = data.getPrice();//价格
		
		TextView tv_content = (TextView) findViewById(R.id.tv_reserve_content);
		tv_content.setText(data.getShop_title());
		
		TextView tv_coupon = (TextView) findViewById(R.id.tv_reserve_coupon);
		
		tv_price = (TextView) findViewById(R.id.tv_reserve_price);
		tv_price.setText("总价："+price);
		
		TextView tv_time = (TextView) findViewById(R.id.tv_reserve_time);
		// The pattern renders month, day, hour and minute, each followed by its Chinese unit
		// character.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH时mm分", Locale.getDefault());
		// stime and etime must be decimal strings of seconds since the epoch, or Long.parseLong
		// throws; multiplying by 1000 gives the milliseconds Date expects, so 1000000000 seconds
		// becomes 1000000000000 ms.
		long endSeconds=  Long.parseLong(etime);
		long startSeconds=  Long.parseLong(stime);
		Date startDate = new Date(startSeconds*1000);
		Date endDate = new Date(endSeconds*1000);
		String sDate = sdf.format(startDate);
		String eDate = sdf.format(endDate);
		LogUtils.e(endSeconds+"dddd"+etime+"dddd"+startSeconds +"dddd"+ stime +"kkkkk"+ sDate+"eeee"+eDate);
		tv_time.setText(sDate+"\u2014"+eDate);
		
		RadioGroup rg_style = (RadioGroup) findViewById(R.id.rg_reserve_style);
		rg_style.setOnCheckedChangeListener(this);
		
		tv_style = (TextView) findViewById(R.id.tv_reserve_style);
		tv_style.setText("学生上门\t"+data.getPrice()+"元/时");
		tv_style.setTextColor(Color.GRAY);
		
		findViewById(R.id.tv_reserve_next).setOnClickListener(this);
		// The default payFee matches the student option, so pressing next without touching the
		// radio group still sends a fee.
		data.setPayFee(data.getPrice());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case updates payFee and the style label; the total line below is refreshed for
		// either choice, and for any other id it simply shows the current fee again.
		switch (checkedId) {
		case R.id.rb_reserve_student:
			data.setPayFee(data.getPrice());
			tv_style.setText("学生上门\t"+data.getPrice()+"元/时");
			tv_style.setTextColor(Color.GRAY);
			break;
		case R.id.rb_reserve_teacher:
			data.setPayFee(data.getMax_price());
			tv_style.setText("老师上门\t"+data.getMax_price()+"元/时");
			tv_style.setTextColor(Color.GRAY);
			break;
		default:
			break;
		}
		tv_price.setText("总价："+data.getPayFee());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_reserve_next:
			boolean login = SharedPreferencesUtils.getBoolean(this, "isLogin", false);
			// When not logged in, the login screen opens and no order is sent; the user must press
			// next again after returning.
			if (!login) {
				LoginActivity.actionStart(this);
			}else {
				//生成订单号获取订单编号
				String outTradeNo = PayUtils.getOutTradeNo();
				String uid = SharedPreferencesUtils.getString(this, "uid", null);
				getNewData(uid,data.getShop_id(),outTradeNo,data.getPayFee());
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 获取订单号连接网络
	 * user_id 用户id
	   shop_id  商家id
	   out_trade_no  自动生成订单号
	   total_fee 支付金额
	   quantity  购买数量
	   price 单价
	   is_coupons 是否使用优惠卷  0 不使用///1 使用
	 * out_trade_no 订单号
	 */
	private void getNewData(String user_id,String shop_id,final String out_trade_no,
			String price) {
		if (CommentUtils.isNetworkAvailable(this)) {
			// 访问网络
			RequestParams params = new RequestParams();
			// 参数
			params.addBodyParameter("user_id", user_id);
			params.addBodyParameter("shop_id",shop_id);
			params.addBodyParameter("out_trade_no", out_trade_no);
			params.addBodyParameter("total_fee", price);
			// quantity is fixed at 1 and total_fee equals price, so the total is one unit at the
			// selected rate; is_coupons "0" means no coupon, as the doc comment states.
			params.addBodyParameter("quantity", "1");
			params.addBodyParameter("price", price);
			params.addBodyParameter("is_coupons", "0");
			
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.shop.example/beauty/orders.php", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(ReserveActivity.this, "下单失败，请重试", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							LogUtils.e("结果TTTTTT" + result);
							if (!TextUtils.isEmpty(result)) {

								try {
									// 取出来的是String
									JSONObject jsonObject = new JSONObject(result);
									if (jsonObject.getString("code").equals("200")) {
										String str = jsonObject.getString("data");
										LogUtils.e(str);
										
										if (TextUtils.equals(str, "true")) {
											LogUtils.e(str+out_trade_no);
											// The order number is written onto the same Play
											// passed to BillActivity, so the bill screen receives
											// the fee, shop and order id together.
											data.setOrderId(out_trade_no);
											BillActivity.actionStart(ReserveActivity.this, data);
										}else {
											Toast.makeText(ReserveActivity.this, "下单失败，请重试", Toast.LENGTH_LONG).show();
										}
									}
								} catch (Exception e) {
									// A reply that fails to parse shows the same retry toast as a
									// transport failure, while a code other than "200" shows
									// nothing.
									e.printStackTrace();
									Toast.makeText(ReserveActivity.this, "下单失败，请重试", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
		} else {
			Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
		}
	}
	
}
