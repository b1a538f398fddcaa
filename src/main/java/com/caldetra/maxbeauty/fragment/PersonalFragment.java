/*
 * Builds the personal page from three sources. The logged-in user's name and head image come from
 * shared preferences, and points plus a row of stars come from a POST to the user endpoint. The
 * PersonItem list is drawn from the cached JSON under "personInfo" first and refreshed by GET when
 * the network is available, and each successful fetch rewrites that cache. Clicks on the header
 * views open the settings, designer or person-center screens, and a list row opens its detail
 * screen by id and directory name.
 */
package com.caldetra.maxbeauty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.DesignerActivity;
import com.caldetra.maxbeauty.activity.PersonCenterActivity;
import com.caldetra.maxbeauty.activity.PersonalDetailActivity;
import com.caldetra.maxbeauty.activity.SettingActivity;
import com.caldetra.maxbeauty.adapter.PersonListAdapter;
import com.caldetra.maxbeauty.entity.PersonItem;
import com.caldetra.maxbeauty.utils.CachePreferencesUtils;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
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

public class PersonalFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	private IndicatorStateListener mIndicatorStateListener;
	private BitmapUtils bitmapUtils;
	private ImageView headImg;
	private TextView name;
	private TextView descript;
	private HttpUtils httpUtils;
	private LinearLayout starContainer;
	private String user_id;
	private  String url ="http://m.app.example/M_API/max_user.php";
	private boolean firstOpen = false;
	private List<PersonItem> personList;
	private ListView lv_person;
	private PersonListAdapter personListAdapter;
	public static PersonalFragment newInstance(IndicatorStateListener listener) {
		PersonalFragment fragment = new PersonalFragment();
		fragment.setIndicatorStateListener(listener);
		return fragment;
	}

	public void setIndicatorStateListener(IndicatorStateListener listener) {
		this.mIndicatorStateListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both helpers are created in onCreate, which runs before onViewCreated, where
		// setPersonalInfo and the requests use them.
		bitmapUtils = new BitmapUtils(getActivity());
		httpUtils = new HttpUtils();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal, container, false);
		LogUtils.e("个人页面创建");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LogUtils.e("个人页面创建界面成功");
		name = (TextView) view.findViewById(R.id.tv_personal_name);
		headImg = (ImageView) view.findViewById(R.id.civ_personal_head);
		descript  = (TextView) view.findViewById(R.id.tv_personal_descript);
		lv_person = (ListView) view.findViewById(R.id.lv_personal);
		// personList is created here and handed to the adapter. parseJson later clears and refills
		// this same object, so the field is never reassigned.
		personList  = new ArrayList<PersonItem>();
		personListAdapter = new PersonListAdapter(personList, getActivity());
		lv_person.setAdapter(personListAdapter);
		lv_person.setOnItemClickListener(this);
		view.findViewById(R.id.iv_person_index).setOnClickListener(this);
		Button settingButton = (Button)view.findViewById(R.id.join_setting);
		settingButton.setOnClickListener(this);
		headImg.setOnClickListener(this);

		
		starContainer = (LinearLayout) view.findViewById(R.id.ll_personal_starcontainer);
		
		name.setOnClickListener(this);
		// setPersonalInfo reads only local preferences and returns at once. getPersonInfo and
		// getList send asynchronous requests whose callbacks fill the views later.
		setPersonalInfo();
		getPersonInfo();
		// show the cached list first, then refresh it when online
		String loadFileCache = CachePreferencesUtils.getString(getActivity(), "personInfo", null);
		// With a cache, the list is drawn from it. Without one, getList is called here and called
		// again below if the network is available, so an empty cache with a connection sends two
		// list requests.
		if(!TextUtils.isEmpty(loadFileCache)){
			parseJson(loadFileCache);
		}else{
			getList();
		}
		if(CommentUtils.isNetworkAvailable(getActivity())){
			getList();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.join_setting:
			SettingActivity.actionStart(getActivity());
			break;
		case R.id.civ_personal_head:
			 Intent intent = new Intent(getActivity(),DesignerActivity.class);
			 startActivity(intent);
			 break;
		case R.id.iv_person_index:
			PersonCenterActivity.actionStart(getActivity());
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("回调");
	}
	private void setPersonalInfo() {
		// When not logged in nothing is changed, so the layout's default name and head stay. When
		// logged in, the default name applies only if none is stored, and an empty stored head
		// skips image loading.
		boolean isLogin = SharedPreferencesUtils.getBoolean(getActivity(),
				"isLogin", false);

		if (isLogin) {
			String nameStr = SharedPreferencesUtils.getString(getActivity(),
					"name", "新用户");
			LogUtils.e(nameStr);
			String headStr = SharedPreferencesUtils.getString(getActivity(),
					"head", "");
			LogUtils.e(headStr);
			if (!TextUtils.isEmpty(nameStr)) {
				name.setText(nameStr);
			}
			if (!TextUtils.isEmpty(headStr)) {
				bitmapUtils.display(headImg, headStr);
			}
		}

	}

	private void getPersonInfo() {
		RequestParams params = new RequestParams();
		// The uid saved in preferences is posted together with type_id fixed at "0".
		user_id = SharedPreferencesUtils.getString(getActivity(),"uid", null);
		params.addBodyParameter("user_id",user_id);
		params.addBodyParameter("type_id","0");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				 LogUtils.e("个人信息"+ result);
				 try {
					 JSONObject jsonObject = new JSONObject(result);
					// Only code "200" updates the views. Any parse error, including a non-numeric
					// social value, is caught and printed.
					if(jsonObject.getString("code").equals("200")){
					 JSONObject data = jsonObject.getJSONObject("data");
					 String integral = data.getString("integral");
					 // social arrives as a string and is parsed to an int. For example, "3" gives
					 // three star views, appended after any already in starContainer.
					 int social = Integer.parseInt(data.getString("social"));
					 String follows = data.getString("follows");
					    descript.setText("积分:"+integral+"\t"+"粉丝数"+follows);
					    // one star per social level
					    for (int i = 0;i<social;i++) {
							ImageView star = new ImageView(getActivity());
							star.setImageResource(R.drawable.star);
							starContainer.addView(star);
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void getList() {
		String url = "http://m.app.example/M_API/personal_new.php";
		httpUtils.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.e("失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				LogUtils.e("结果"+ result);
				// Only a 200 response's data array is parsed and then cached, so a later open can
				// show it before the network answers. The cache is written after parseJson, so
				// malformed data throws before it is saved, and the exception is caught below.
				if (!TextUtils.isEmpty(result)) {
                 try {
                	JSONObject jsonObject= new JSONObject(result);
					if(jsonObject.getString("code").equals("200")){
						String data = jsonObject.getString("data");
						LogUtils.e(data);
						parseJson(data);
						CachePreferencesUtils.saveString(getActivity(), "personInfo", data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
				
			}
		});
		
	}
	/**
	 * Replaces the list contents wholesale: it clears the list, has Gson read a JSON array of
	 * PersonItem, adds every item and notifies the adapter. It is called both with the cached
	 * string and with fresh data.
	 */
	private void parseJson(String jsonStr){
		
		Type listType = new TypeToken<ArrayList<PersonItem>>() {}.getType();
		personList.clear();
		Gson gson = new Gson();
		ArrayList<PersonItem>tempData = gson.fromJson(jsonStr, listType);
		personList.addAll(tempData);
		LogUtils.e(personList.toString());
		personListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtils.e("位置"+position);
		LogUtils.e("位置"+personList.toString());
		// position is used directly as the index into personList, whose item supplies the id and
		// directory name passed to the detail screen.
		PersonalDetailActivity.actionStart(getActivity(), personList.get(position).getId(), personList.get(position).getDirectory_name());
	}
}
