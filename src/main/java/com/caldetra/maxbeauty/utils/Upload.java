/*
 * Reads device details through UserInfo as soon as an instance is built, logs each one, and posts
 * them together with the stored uid to a remote endpoint in one asynchronous POST. The constructor
 * calls getUserInfo before getDate, so the fields are filled before the request is built. Calling
 * getDate again resends the same cached values. The outcome is only logged: nothing is returned or
 * retried.
 */
package com.caldetra.maxbeauty.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 记录用户信息
 */
public class Upload {
	private static final String TAG="Upload";
	private String displayMetrics;
	private String version;
	private String model;
	private String phoneIp;
	private String currentNetType;
	private String fetch_tel_status;
	private String macAddress;
	private Context mContext;
	public Upload(Context context){
		mContext=context;
		// Must run before getDate, or the fields that getDate reads would still be null.
		getUserInfo();
		getDate();
	}
/**
 * 上传数据
 */
	public void getDate() {
		// The display metrics are appended to the literal "android", so the server gets one
		// combined app_type value.
		RequestParams params = new RequestParams();
		// 上传参数
		params.addBodyParameter("app_type", "android"+displayMetrics);
		params.addBodyParameter("version", version);
		params.addBodyParameter("phone_type",model);
		params.addBodyParameter("ipaddress", phoneIp);
		params.addBodyParameter("network_state", currentNetType);
		params.addBodyParameter("keyid",fetch_tel_status );
		params.addBodyParameter("mxid", macAddress);
		
		// The uid is read from SharedPreferences at send time, not cached. It falls back to the
		// given default when none is stored.
		params.addBodyParameter("user_id",SharedPreferencesUtils.getString(mContext, "uid", ""));
		
		// 创建http
		HttpUtils httpUtils = new HttpUtils();
		// 异步请求
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/app_api/mx_phone.php", params,
				new RequestCallBack<String>() {

					// Both callbacks run after the request completes, so the constructor returns
					// before the upload finishes.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						LogUtils.i(TAG,"上传失败");						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogUtils.i(TAG,"上传成功");
					}

				});

	}
	/**
	 * 获取需要传输的数据
	 */
	private void getUserInfo() {
		displayMetrics = UserInfo.getDisplayMetrics(mContext);
		LogUtils.i(TAG,displayMetrics+";");
		version = UserInfo.version(mContext);
		LogUtils.i(TAG,version);
		model = UserInfo.model(mContext);
		LogUtils.i(TAG,model);
		phoneIp = UserInfo.getPhoneIp(mContext);
		LogUtils.i(TAG,phoneIp);
		currentNetType = UserInfo.getCurrentNetType(mContext);
		LogUtils.i(TAG,currentNetType);
		fetch_tel_status = UserInfo.fetch_tel_status(mContext);
		LogUtils.i(TAG,fetch_tel_status);
		macAddress = UserInfo.getMacAddress(mContext);
		LogUtils.i(TAG,macAddress+"mac地址");
		LogUtils.i(TAG, SharedPreferencesUtils.getString(mContext, "uid", ""));
	}
	
}
