/*
 * Shows one course from a Play received as a Serializable extra, together with separate present
 * and price strings. The page shows those two strings, not Play's own fields. onCreate fills every
 * view once. formatTime turns the two epoch-second times into readable text. The data field links
 * onCreate to onClick, so the reserve button hands ReserveActivity the same Play this screen
 * shows.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.Play;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.view.TitleView;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 课程详情: the course a PlayvideoAdapter row stands for, with a reserve button that opens
 * ReserveActivity with that Play.
 */
public class WhereActivity extends Activity implements View.OnClickListener {

	/**
	 * Set once in onCreate and read again when reserve is tapped.
	 */
	private Play data;

	/**
	 * 启动方法 传值
	 */
	public static void actionStart(Context context, String present, String price, Play play) {
		Intent intent = new Intent(context, WhereActivity.class);
		intent.putExtra("present", present);
		intent.putExtra("price", price);
		// Play implements Serializable, which is what lets putExtra carry it.
		intent.putExtra("data", play);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_where);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);

		Intent intent = getIntent();
		// actionStart must be given a non-null Play, because the getters below use it without a
		// check.
		data = (Play) intent.getSerializableExtra("data");
		String present = intent.getStringExtra("present");
		String price = intent.getStringExtra("price");

		TitleView titleView = (TitleView) findViewById(R.id.where_title);
		titleView.setTitle("课程详情");

		ImageView iv_img = (ImageView) findViewById(R.id.iv_where_img);
		// BitmapUtils loads shop_img into the view asynchronously, so the image can appear after
		// the text.
		new BitmapUtils(this).display(iv_img, data.getShop_img());
		((TextView) findViewById(R.id.tv_where_title)).setText(data.getTitle());
		((TextView) findViewById(R.id.tv_where_shop)).setText(data.getShop_title());
		((TextView) findViewById(R.id.tv_where_location)).setText("地址：" + data.getLocation());
		((TextView) findViewById(R.id.tv_where_teacher)).setText("老师：" + data.getTeacher_name() + "\t电话：" + data.getMobile());
		((TextView) findViewById(R.id.tv_where_time)).setText("时间：" + formatTime(data.getStart_time()) + "\u2014" + formatTime(data.getEnd_time()));
		((TextView) findViewById(R.id.tv_where_present)).setText("赠送：" + present);
		((TextView) findViewById(R.id.tv_where_price)).setText("￥" + price);

		findViewById(R.id.btn_where_reserve).setOnClickListener(this);
	}

	/**
	 * Epoch seconds as "MM月dd日HH时mm分", as ReserveActivity shows them.
	 */
	private String formatTime(String seconds) {
		try {
			// The pattern has no year, and the result uses the default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH时mm分", Locale.getDefault());
			// Seconds are multiplied by 1000 because Date takes milliseconds. A null or non-digit
			// string makes parseLong throw NumberFormatException, so the result is "".
			return sdf.format(new Date(Long.parseLong(seconds) * 1000));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_where_reserve:
			// The Play is handed on as it was received from the Intent.
			ReserveActivity.actionStart(this, data);
			break;
		default:
			break;
		}
	}
}
