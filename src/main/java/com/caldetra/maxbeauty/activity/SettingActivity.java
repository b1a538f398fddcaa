package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.TitleView;

import java.util.ArrayList;

/**
 * 设置: the account row (PersonActivity) and log out.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	/**
	 * 启动方法
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);

		TitleView titleView = (TitleView) findViewById(R.id.setting_title);
		titleView.setTitle("设置");
		findViewById(R.id.tv_setting_person).setOnClickListener(this);
		findViewById(R.id.btn_setting_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_setting_person: // 账户信息
			PersonActivity.actionStart(this);
			break;
		case R.id.btn_setting_logout: // 退出登录
			logout();
			break;
		default:
			break;
		}
	}

	private void logout() {
		SharedPreferencesUtils.saveBoolean(this, "isLogin", false);
		SharedPreferencesUtils.saveString(this, "uid", "");
		SharedPreferencesUtils.saveString(this, "name", "");
		SharedPreferencesUtils.saveString(this, "head", "");
		Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
		// Iterates over a copy, so the shared list can change during the loop without breaking the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(MyApplication.activityList)) {
			activity.finish();
		}
		// Cleared only after every recorded screen was finished. The phone and date keys that
		// SMSActivity writes are left in place.
		MyApplication.activityList.clear();
		finish();
	}
}
