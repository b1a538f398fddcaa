package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 手机验证: asks Http.PHONE for a code for the number, then checks the code entered; an accepted
 * code saves "phone" and "date"="1".
 */
public class SMSActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "SMSActivity";
	private EditText et_phone;
	private EditText et_code;

	/**
	 * 启动方法
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, SMSActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);

		TitleView titleView = (TitleView) findViewById(R.id.sms_title);
		titleView.setTitle("手机验证");
		et_phone = (EditText) findViewById(R.id.activity_sns_phone);
		et_code = (EditText) findViewById(R.id.activity_sms_code);
		findViewById(R.id.get_code).setOnClickListener(this);
		findViewById(R.id.activity_sms_sumb).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_code: // 获取验证码
			getCode();
			break;
		case R.id.activity_sms_sumb: // 确定
			submitCode();
			break;
		default:
			break;
		}
	}

	/**
	 * POST phone to Http.PHONE.
	 */
	private void getCode() {
		if (CommentUtils.isNetworkAvailable(this)) {
			// Trimmed, so surrounding spaces are not sent and a field of blanks counts as empty.
			String phone = et_phone.getText().toString().trim();
			if (!TextUtils.isEmpty(phone)) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("phone", phone);
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, Http.PHONE, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(SMSActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(TAG, responseInfo.result);
						// Only the reply's code decides which toast appears; the rest of the body
						// is just logged.
						if (isCode200(responseInfo.result)) {
							Toast.makeText(SMSActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SMSActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			} else {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * POST phone and code to Http.PHONE.
	 */
	private void submitCode() {
		if (CommentUtils.isNetworkAvailable(this)) {
			// final so the success callback can save exactly the number that was submitted.
			final String phone = et_phone.getText().toString().trim();
			String code = et_code.getText().toString().trim();
			// The phone is checked before the code, so with both fields empty only the phone
			// message shows.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
			} else {
				RequestParams params = new RequestParams();
				params.addBodyParameter("phone", phone);
				// Same endpoint as getCode; this request differs only by also carrying code.
				params.addBodyParameter("code", code);
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, Http.PHONE, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(SMSActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(TAG, responseInfo.result);
						if (isCode200(responseInfo.result)) {
							SharedPreferencesUtils.saveString(SMSActivity.this, "phone", phone);
							// date is stored as the string "1", not as a boolean, so readers of
							// this key compare text.
							SharedPreferencesUtils.saveString(SMSActivity.this, "date", "1");
							Toast.makeText(SMSActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
							// finish runs only after both keys are saved, so the screen underneath
							// sees them on return.
							finish();
						} else {
							Toast.makeText(SMSActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		} else {
			Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
		}
	}

	private boolean isCode200(String result) {
		// A null or non-JSON body, or a reply without code, throws and yields false, so callers
		// show their failure toast.
		try {
			return "200".equals(new JSONObject(result).getString("code"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
