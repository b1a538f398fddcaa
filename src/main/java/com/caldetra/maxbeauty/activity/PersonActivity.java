/*
 * Personal page that shows whether a phone number and an address have been saved and links to the
 * screens that set them. onCreate registers the activity with MyApplication and wires three click
 * targets in initView. It then replaces the phone and address labels with status text when the
 * matching preference is non-empty. Each forward link starts its target screen and finishes this
 * one.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;

/*
 *  
 * 
 * 个人页面
 * 
 */
public class PersonActivity extends Activity implements View.OnClickListener {

	private TextView tv_phone;
	private TextView tv_address;

	/**
	 * 启动方法
	 * @param context
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, PersonActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 启动方法 传值
	 * @param context
	 * @param item
	 */
	public static void actionStart(Context context, String item) {
		Intent intent = new Intent(context, PersonActivity.class);
		// The "item" extra is only read and logged in onCreate.
		intent.putExtra("item", item);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_person);
		
		MyApplication.getInstance().addActivity(this);

		// initView must come first because the preference checks below write into tv_phone and
		// tv_address.
		initView();

		String item = getIntent().getStringExtra("item");
		Log.e("PersonActivity", "item="+item);

		String phone = SharedPreferencesUtils.getString(this, "phone", "");
		// A missing or empty phone leaves the text the layout gives the view.
		if (!TextUtils.isEmpty(phone)) {
			tv_phone.setText("已验证");
		}
		
		String address = SharedPreferencesUtils.getString(this, "address", "");
		if (!TextUtils.isEmpty(address)) {
			tv_address.setText("已设置");
		}

	}
	
	public void initView() {
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		Button activity_setting_back = (Button) findViewById(R.id.activity_person_back);
		activity_setting_back.setOnClickListener(this);
		ImageView tv_phone_right = (ImageView) findViewById(R.id.tv_phone_right);
		tv_phone_right.setOnClickListener(this);
		ImageView tv_address_right = (ImageView) findViewById(R.id.tv_address_right);
		tv_address_right.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_person_back:
			finish();
			break;
		case R.id.tv_phone_right:
			SMSActivity.actionStart(this);
			// Finishing here removes this page from the back stack, so its status labels are
			// rebuilt by a fresh onCreate the next time it opens.
			finish();
			break;
		case R.id.tv_address_right:
			AddressActivity.actionStart(this);
			finish();
			break;
		default:
			break;
		}
	}
}
