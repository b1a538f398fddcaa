/*
 * Shows the works of one category as a list. actionStart puts the category id and title into the
 * Intent. onCreate binds an empty list to SpecificActivityAdapter and then sends the request. The
 * asynchronous reply is parsed by parseJson, which refills that same list. Because the adapter
 * keeps a reference to works, the list is always changed in place and never reassigned. When the
 * device is offline only a toast is shown, and a failed request is only logged.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.SpecificActivityAdapter;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.entity.SpecificActivityCommon;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 某个分类的作品列表, loaded from Http.CLASSFIYDRTAIL with the category's id.
 */
public class SpecificActivity extends Activity {
	private static final String TAG = "SpecificActivity";
	/**
	 * This is the one list instance the adapter was given. parseJson changes it only by clear and
	 * addAll, so the adapter always reads current data.
	 */
	private List<SpecificActivityCommon> works;
	private SpecificActivityAdapter adapter;

	/**
	 * 启动方法: called with the application context, hence a new task.
	 */
	public static void actionStart(Context context, String id, String title) {
		Intent intent = new Intent(context, SpecificActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specificactivity);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);

		TitleView titleView = (TitleView) findViewById(R.id.activity_specificactivity_title);
		titleView.setTitle(getIntent().getStringExtra("title"));

		ListView listView = (ListView) findViewById(R.id.activity_specificactivity_lv);
		// The adapter is attached before any data exists, so the list stays empty until a
		// successful reply arrives.
		works = new ArrayList<SpecificActivityCommon>();
		adapter = new SpecificActivityAdapter(this, R.layout.activity_specificactivity_item, works);
		listView.setAdapter(adapter);

		// The request goes out last, once works and adapter exist, because the callback writes
		// into both.
		getNewData(getIntent().getStringExtra("id"));
	}

	/**
	 * POST id to Http.CLASSFIYDRTAIL; data [Production-shaped items].
	 */
	private void getNewData(String id) {
		// Network availability is checked before each request. When offline, nothing is sent and
		// nothing is retried.
		if (CommentUtils.isNetworkAvailable(this)) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", id);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Http.CLASSFIYDRTAIL, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// On failure the list keeps its contents, which is empty on the first load.
					LogUtils.e("作品加载失败 " + arg1);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.i(TAG, responseInfo.result);
					parseJson(responseInfo.result);
				}
			});
		} else {
			Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
		}
	}

	private void parseJson(String result) {
		// A null or empty body leaves the list untouched.
		if (TextUtils.isEmpty(result)) {
			return;
		}
		// A malformed body or a missing "code" or "data" key lands in the catch below. There it is
		// only printed.
		try {
			JSONObject jsonObject = new JSONObject(result);
			// org.json's getString turns a numeric code into text, so both "200" and 200 pass. Any
			// other code leaves the list as it was.
			if ("200".equals(jsonObject.getString("code"))) {
				// The anonymous TypeToken subclass keeps the full generic type. Without it, Gson
				// would build its own generic map objects instead of SpecificActivityCommon items.
				Type listType = new TypeToken<ArrayList<SpecificActivityCommon>>() {
				}.getType();
				// getString returns the array's JSON text. Gson then fills each item by matching
				// keys to Production's field names.
				ArrayList<SpecificActivityCommon> tempData = new Gson().fromJson(jsonObject.getString("data"), listType);
				// The list is cleared before adding, so a repeated load replaces the list rather
				// than appending to it.
				works.clear();
				works.addAll(tempData);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
