package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录页面: WeChat sign-in (through the share SDK's getPlatformInfo), then the user is registered
 * with Http.weixinUrl and the login prefs are saved.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "LoginActivity";
	private UMSocialService mController;

	/**
	 * 启动方法
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);
		// The controller is created here so it exists before the button can be clicked, because
		// loginByWeixin calls it directly.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

		TitleView titleView = (TitleView) findViewById(R.id.login_title);
		titleView.setTitle("登录");
		findViewById(R.id.btn_login_by_weixin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_by_weixin:
			if (CommentUtils.isNetworkAvailable(this)) {
				loginByWeixin();
			} else {
				Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	private void loginByWeixin() {
		// getPlatformInfo answers asynchronously through this listener. onStart does nothing, so
		// there is no progress indicator while the user authorizes.
		mController.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// String.valueOf turns a missing key into the text "null" rather than a null
				// reference, so register always receives non-null strings.
				if (status == 200 && info != null) {
					register(String.valueOf(info.get("unionid")), String.valueOf(info.get("nickname")),
							String.valueOf(info.get("headimgurl")));
				} else {
					Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * POST unionid, nickname, headimgurl to Http.weixinUrl; data {"uid"}.
	 */
	private void register(String unionid, final String nickname, final String headimgurl) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("unionid", unionid);
		params.addBodyParameter("nickname", nickname);
		params.addBodyParameter("headimgurl", headimgurl);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Http.weixinUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.i(TAG, "登录结果" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getString converts a numeric code to text, so both 200 and "200" match. A
					// missing code, data or uid throws, is caught below, and ends in the failure
					// toast.
					if ("200".equals(jsonObject.getString("code"))) {
						String uid = jsonObject.getJSONObject("data").getString("uid");
						// All four keys are written before finish, so the screen underneath sees
						// the new user when it resumes. SettingActivity.logout resets these same
						// keys.
						SharedPreferencesUtils.saveBoolean(LoginActivity.this, "isLogin", true);
						SharedPreferencesUtils.saveString(LoginActivity.this, "uid", uid);
						SharedPreferencesUtils.saveString(LoginActivity.this, "name", nickname);
						SharedPreferencesUtils.saveString(LoginActivity.this, "head", headimgurl);
						Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
						finish();
						// return skips the failure toast at the end of the method. Any other path
						// reaches that toast, whether it is a non-200 code or a parse error.
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
