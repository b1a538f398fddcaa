/*
 * Shows the personal-centre screen with the phone number and address saved in SharedPreferences.
 * Tapping the phone line opens SMSActivity, and tapping the address line opens AdviseActivity.
 * onActivityResult writes a returned "content" string for request code 1 into the address view.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.caldetra.maxbeauty.view.FontTextView;

public class PersonCenterActivity extends Activity implements View.OnClickListener{

	private TextView adress;
	private String date;
	private String phone;

	public static void actionStart(Context context){
		Intent intent = new Intent(context, PersonCenterActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center);
		// Both values default to "", so date.equals in initView never meets null.
		date = SharedPreferencesUtils.getString(this, "date", "");
		phone = SharedPreferencesUtils.getString(this, "phone", "");
		/* 半透明状态栏 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		TitleView mTitleView = (TitleView) findViewById(R.id.person_center_title);
		mTitleView.setTitle("个人中心");
		ImageView headImg = (ImageView) findViewById(R.id.iv_person_center);
		headImg.setOnClickListener(this);
		adress = (TextView) findViewById(R.id.tv_person_address);
		adress.setOnClickListener(this);
		FontTextView tv_person_phone = (FontTextView) findViewById(R.id.tv_person_phone);
		tv_person_phone.setOnClickListener(this);
		// The saved phone is shown, and tapping it is disabled, only when the phone is non-empty
		// and date is exactly "1". Otherwise the layout text stays and a tap opens SMSActivity.
		if (!TextUtils.isEmpty(phone) && date.equals("1") ) {
			tv_person_phone.setText(phone);
			tv_person_phone.setClickable(false);
		}
		// The default is null, which TextUtils.isEmpty treats as empty, so the layout's own text
		// stays when no address is stored.
		String str = SharedPreferencesUtils.getString(this, "address", null);
		if(!TextUtils.isEmpty(str)){
			adress.setText(str);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_person_phone:  //其他个人信息
			SMSActivity.actionStart(this);
			break;
		case R.id.tv_person_address:  //设置用户地址
			AdviseActivity.actionStart(this, "设置地址", 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("返回值fa" + requestCode);
		// A result without an Intent carries no content and is ignored for every request code.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// Request code 1 updates the address view only when a non-empty "content" string comes
		// back.
		case 1:
			String content = data.getStringExtra("content");
			LogUtils.e("返回值" + content);
			if(!TextUtils.isEmpty(content)){

				adress.setText(content);
			}
			break;
		}
	}
}
