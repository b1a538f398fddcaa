/*
 * Shows the chat entries of one group and lets the user post a question from a search-style input
 * field. actionStart passes the group id as the "gId" extra, and the uid comes from shared
 * preferences; onCreate uses both to request the group's entries. Gson parses the reply's "data"
 * array into GroupDetail objects, which replace the contents of the list shared with
 * GroupDetailListAdapter. Tapping the right-hand icon of the EditText hides the keyboard and, when
 * text is present, posts it through the three-argument getNewData, which only reports the outcome
 * with a toast. Tapping an entry opens AnswerDetailActivity with that entry's content, the group
 * id and its chat id.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.GroupDetailListAdapter;
import com.caldetra.maxbeauty.entity.GroupDetail;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.ItemDivider;
import com.caldetra.maxbeauty.view.PullToRefreshRecyclerView;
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

public class GroupDetailActivity extends Activity implements GroupDetailListAdapter.MyItemClickListener {
	protected static final String TAG = "GroupActivity";
	private GroupDetailListAdapter groupListAdapter;
	private List<GroupDetail> data;
	private String gId;
	private String uid;
	
	/**
	 * 启动方法 传值
	 * @param context
	 * @param group_id
	 */
	public static void actionStart(Context context, String group_id) {
		Intent intent = new Intent(context, GroupDetailActivity.class);
		// The key "gId" must match the one read with getStringExtra in onCreate.
		intent.putExtra("gId", group_id);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_group_detail);
		
		// initData runs before gId and uid are assigned, but the touch listener reads those fields
		// only when tapped, by which point onCreate has set them.
		initData();
		
		Intent intent = getIntent();
		gId = intent.getStringExtra("gId");
		
		// uid falls back to null when it was never stored, and it is sent unchanged in every
		// request from this screen.
		uid = SharedPreferencesUtils.getString(this, "uid", null);
		//连接数据
		getNewData(uid,gId);
	}
	/**
	 * 实例化数据
	 */
	private void initData() {
		TitleView titleView=(TitleView) findViewById(R.id.tv_group);
		PullToRefreshRecyclerView prfrv_group_detail = (PullToRefreshRecyclerView) findViewById(R.id.prv_group_detail);

		
		RecyclerView rv_group = (RecyclerView) findViewById(R.id.recycler);
		LinearLayoutManager mgr = new LinearLayoutManager(this);
		mgr.setOrientation(LinearLayoutManager.VERTICAL);
		rv_group.setLayoutManager(mgr);
		rv_group.addItemDecoration(new ItemDivider(this, R.drawable.item_divider));
		titleView.setTitle("热门");
		// This is the same list instance the adapter holds; parseJson refills it in place.
		data = new ArrayList<GroupDetail>();
		groupListAdapter = new GroupDetailListAdapter(this, data);
		groupListAdapter.setOnItemClickListener(this);
		rv_group.setAdapter(groupListAdapter);
		
		// 实现搜索功能
		final EditText et_search = (EditText) findViewById(R.id.et_group_search);
		et_search.setOnTouchListener(new View.OnTouchListener() {
			//定义右侧图标
			final int DRAWABLE_LEFT = 0;
			final int DRAWABLE_TOP = 1;
			final int DRAWABLE_RIGHT = 2;
			final int DRAWABLE_BOTTOM = 3;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An ACTION_UP counts as a tap on the right icon when its x lies within that
				// drawable's width of the view's right edge; for example, with getRight() at 600
				// and a 48-pixel icon, any x of 552 or more qualifies.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= (et_search.getRight() - et_search.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
					String str = et_search.getText().toString();
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(),0);
					String name = SharedPreferencesUtils.getString(GroupDetailActivity.this, "name", null);
					String head = SharedPreferencesUtils.getString(GroupDetailActivity.this, "head", null);

					//根据是否有输入框的内容发送消息
					if (!TextUtils.isEmpty(str)) {
						getNewData(uid,gId,str);
					}
				}
				// Returning false passes the event on to the EditText, so its normal focus and
				// cursor handling still run.
				return false;
			}
		});
	}
	/**
	 * 连接网络
	 */
	private void getNewData(String uid, String gID) {
		if (CommentUtils.isNetworkAvailable(this)) {
			// 访问网络
			RequestParams params = new RequestParams();
			params.addBodyParameter("user_id", uid);
			params.addBodyParameter("group_id", gID);
			
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop.example/beauty/group_chat.php", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							LogUtils.e("结果TTTTTT" + result);
							if (!TextUtils.isEmpty(result)) {

								try {
									// 取出来的是String
									JSONObject jsonObject = new JSONObject(result);
									// Only code "200" refreshes the list; any other code or a
									// missing key leaves it unchanged.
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
	 * 搜索列表 连接网络
	 */
	private void getSearchResult(String str) {
		
		// Sends the text as the str query parameter of a GET request and handles the reply like
		// the two-argument getNewData, replacing the list with the parsed entries.
		if (CommentUtils.isNetworkAvailable(this)) {
			// 访问网络
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, "http://m.shop.example/beauty/group_chat.php?str="+str,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {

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
		Type listType = new TypeToken<ArrayList<GroupDetail>>(){}.getType();
		// Clearing before addAll makes each reply replace the previous rows.
		data.clear();
		Gson gson = new Gson();
		ArrayList<GroupDetail> tempData = gson.fromJson(jsonStr, listType);
		data.addAll(tempData);
		LogUtils.e(data.toString());
		groupListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(View view, int postion) {
		// postion indexes data, the list the adapter shows, so the content and chat id come from
		// the tapped entry.
		AnswerDetailActivity.actionStart(this, data.get(postion).getUser_content(),gId,data.get(postion).getChat_id());
	}
	
	/**
	 * 连接网络
	 * user_id 用户id
	   group_id  群id
	   user_content 用户搜索的内容  约束条件无
	 */
	private void getNewData(String uID ,String gID, String str) {
		if (CommentUtils.isNetworkAvailable(this)) {
			// 访问网络
			RequestParams params = new RequestParams();
			// 参数
			params.addBodyParameter("user_id", uID);
			params.addBodyParameter("group_id", gID);
			// user_content carries the typed text; the doc comment states it has no constraints.
			params.addBodyParameter("user_content",str);
			
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop.example/beauty/group_chat.php", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							// Unlike the list requests, a transport failure here is reported to
							// the user.
							Toast.makeText(GroupDetailActivity.this, "提问失败", Toast.LENGTH_LONG).show();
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
										
										// Success is signalled by the string "true" in data; any
										// other value shows nothing, and the list is not reloaded
										// either way.
										if (TextUtils.equals(str, "true")) {
											
											Toast.makeText(GroupDetailActivity.this, "提问成功", Toast.LENGTH_LONG).show();
										}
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
	
}
