/*
 * Shows the logged-in user's group list and opens a group's detail screen when a row is tapped.
 * onCreate first builds the RecyclerView around an empty list that it shares with
 * GroupListAdapter. It then either posts the stored uid to the server or, when the "isLogin"
 * preference is false, opens the login screen. A reply whose code is "200" has its "data" array
 * parsed by Gson into Group objects, which replace the shared list's contents before the adapter
 * is notified. Item clicks read the group id from that same list by position.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.GroupListAdapter;
import com.caldetra.maxbeauty.entity.Group;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.ItemDivider;
import com.caldetra.maxbeauty.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupActivity extends Activity implements GroupListAdapter.MyItemClickListener {
	protected static final String TAG = "GroupActivity";
	private GroupListAdapter groupListAdapter;
	private List<Group> data;

	/**
	 * 启动方法
	 * @param context
	 */
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, GroupActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_group);
		// initData must run before the request so that data and groupListAdapter exist when the
		// asynchronous callback reaches parseJson.
		initData();
		//连接数据
		boolean logIn = SharedPreferencesUtils.getBoolean(this, "isLogin", false);
		// When logged out no request is sent, so the list stays empty behind the login screen.
		if (logIn) {
			String uid = SharedPreferencesUtils.getString(this, "uid", null);
			getNewData(uid);
		}else {
			LoginActivity.actionStart(this);
		}
	}
	
	/**
	 * 实例化数据
	 */
	private void initData() {
		TitleView titleView=(TitleView) findViewById(R.id.tv_group);
		RecyclerView rv_group = (RecyclerView) findViewById(R.id.rv_group);
		LinearLayoutManager mgr = new LinearLayoutManager(this);
		rv_group.setLayoutManager(mgr);
		rv_group.addItemDecoration(new ItemDivider(this,R.drawable.item_divider));
		
		titleView.setTitle("群聊");
		// The adapter holds this same list instance; parseJson changes it in place rather than
		// reassigning the field, so the adapter sees every update.
		data = new ArrayList<Group>();
		groupListAdapter = new GroupListAdapter(this, data);
		groupListAdapter.setOnItemClickListener(this);
		rv_group.setAdapter(groupListAdapter);
	}
	/**
	 * 连接网络
	 */
	private void getNewData(String uid) {
		if (CommentUtils.isNetworkAvailable(this)) {
			// 访问网络
			RequestParams params = new RequestParams();
			params.addBodyParameter("user_id", uid);
			params.addBodyParameter("group_id", "");
			
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop.example/beauty/group.php", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							LogUtils.e("结果TTTTTT" + result);
							// An empty body is ignored, and any JSON error falls into the catch,
							// which only prints the stack trace and leaves the list as it was.
							if (!TextUtils.isEmpty(result)) {

								try {
									// 取出来的是String
									JSONObject jsonObject = new JSONObject(result);
									// getString throws when "code" is absent, and the catch
									// absorbs it; any code other than "200" leaves the list
									// untouched.
									if (jsonObject.getString("code").equals("200")) {
										String data = jsonObject.getString("data");
										LogUtils.e(data);
										parseJson(data);
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						}
					});
		} else {
			Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 解析JSon数据
	 * @param jsonStr
	 */
	private void parseJson(String jsonStr) {
		Type listType = new TypeToken<ArrayList<Group>>(){}.getType();
		// Clearing before addAll makes each reply replace the previous rows instead of appending
		// to them.
		data.clear();
		Gson gson = new Gson();
		ArrayList<Group> tempData = gson.fromJson(jsonStr, listType);
		data.addAll(tempData);
		LogUtils.e(data.toString());
		groupListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(View view, int postion) {
		LogUtils.e("位置是"+postion);
		// postion indexes data, which is the list the adapter renders, so it maps straight to the
		// tapped Group.
		String group_id = data.get(postion).getGroup_id();
		GroupDetailActivity.actionStart(this,group_id);
	}
	
}
