package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.StoryItemAdapter;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.entity.PersonDetailItem;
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
 * 个人目录详情: the stories of one directory of the personal page, loaded from
 * Http.personalDetail with the directory's id.
 */
public class PersonalDetailActivity extends Activity {
	private static final String TAG = "PersonalDetailActivity";
	private List<PersonDetailItem> stories;
	private StoryItemAdapter storyItemAdapter;

	/**
	 * 启动方法 传值
	 */
	public static void actionStart(Context context, String id, String directory_name) {
		Intent intent = new Intent(context, PersonalDetailActivity.class);
		// These keys must match the getStringExtra calls in onCreate.
		intent.putExtra("id", id);
		intent.putExtra("directory_name", directory_name);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_detail);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);

		TitleView titleView = (TitleView) findViewById(R.id.personal_detail_title);
		titleView.setTitle(getIntent().getStringExtra("directory_name"));

		ListView listView = (ListView) findViewById(R.id.lv_personal_detail);
		// This list is created once and shared with the adapter. parseJson must change its
		// contents rather than assign a new list, or the adapter would keep showing the old one.
		stories = new ArrayList<PersonDetailItem>();
		storyItemAdapter = new StoryItemAdapter(stories, this);
		listView.setAdapter(storyItemAdapter);

		// Runs once per onCreate, so a recreated screen starts empty and loads again.
		getNewData(getIntent().getStringExtra("id"));
	}

	/**
	 * POST id to Http.personalDetail; data [PersonDetailItem].
	 */
	private void getNewData(String id) {
		if (CommentUtils.isNetworkAvailable(this)) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", id);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Http.personalDetail, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LogUtils.e("目录加载失败 " + arg1);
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
		// An empty body is ignored, so earlier items stay on screen.
		if (TextUtils.isEmpty(result)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Any code other than "200" leaves the list untouched. A missing code key throws and
			// is caught below.
			if ("200".equals(jsonObject.getString("code"))) {
				Type listType = new TypeToken<ArrayList<PersonDetailItem>>() {
				}.getType();
				// data is read as text and parsed by Gson as an array of PersonDetailItem.
				// Non-array data makes fromJson throw before the list is cleared.
				ArrayList<PersonDetailItem> tempData = new Gson().fromJson(jsonObject.getString("data"), listType);
				// Reached only after parsing succeeded, so a bad response never empties the
				// visible list.
				stories.clear();
				stories.addAll(tempData);
				storyItemAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
