/*
 * Shows a grid of a user's works on a personal page, with the column count taken from the
 * fragment's "ID" argument. When the activity is ready it fills the list with two blank Works,
 * reads a cached reply stored under "works" plus the user id, and parses it into the list,
 * replacing the blanks. It also builds request parameters from the saved platform id and the user
 * id. Parsing also publishes the parsed profile through a static field on MyApplication.
 */
package com.caldetra.maxbeauty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.MyApplication;
import com.caldetra.maxbeauty.adapter.WorksAdapter;
import com.caldetra.maxbeauty.entity.PersonalInfo;
import com.caldetra.maxbeauty.entity.Works;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * 描述:个人页面的作品Fragment界面
 */

public class WorksFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	/**
	 * Read from the "ID" argument and used both as the grid's column count and as the switch value
	 * below; without arguments it stays 0.
	 */
	private int typeId;
	private GridView gv_works;
	private WorksAdapter worksAdapter;
	private ArrayList<Works> workslist;
	private HttpUtils httpUtils;
	private Intent intent;
	private int platformId;
	private String url="http://m.shop.example/M_API/personal.php";
	private Gson gson;
	private String id;
	private String followId;
	private String saveData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_works,null);
		Bundle bundle=getArguments();
		LogUtils.e("作品创建");
		if (bundle!=null) {
			typeId=bundle.getInt("ID");
			LogUtils.e("ID是"+typeId);
		}
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		gv_works=(GridView) view.findViewById(R.id.gv_compus_works);
		View emptyView=view.findViewById(R.id.tv_works_empty);
		// gridView的用法
		gv_works.setNumColumns(typeId);// 设置每行列数
		gv_works.setEmptyView(emptyView);//设置数据为空时显示的视图
		gv_works.setOnItemClickListener(this);
		workslist=new ArrayList<Works>();
		gson=new Gson();
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Two empty entries give the grid something to show before any parsed data replaces them.
		for(int i=0;i<2;i++){
			Works works=new Works();
			workslist.add(works);
		}
		gv_works.setAdapter(worksAdapter);
		httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		// -1 marks that no platform was saved, and the key and id parameters are then left off.
		platformId = SharedPreferencesUtils.getInt(getActivity(), "platform",-1);
		LogUtils.e(platformId+"平台ID");
		// Only a default branch exists, so every typeId takes the same path.
		switch (typeId) {
		default:
			// A null default means a missing cache entry and an empty one both skip parsing.
			saveData= SharedPreferencesUtils.getString(getActivity(), "works"+id, null);
			if (!TextUtils.isEmpty(saveData)) {
				parseJson(saveData);
			}
			LogUtils.e("用户id"+id);
			if (platformId==-1) {
				LogUtils.e("平台为kong");
			}else {
				params.addBodyParameter("key", String.valueOf(platformId));
				params.addBodyParameter("id", id);
			}
			break;
		}
		
	}
	
	/**
	 * Only JsonSyntaxException is caught; the list is cleared before the new entries go in, so the
	 * placeholders vanish once parsing succeeds.
	 */
	private void parseJson(String result) {
		try {
			PersonalInfo personInfo = gson.fromJson(result, PersonalInfo.class);
			LogUtils.e(personInfo.toString()+"个人收藏");
			workslist.clear();
			workslist.addAll(personInfo.getProduction());
			// Production entries are always added, image entries only when present.
			if (personInfo.getImgs()!=null) {
				workslist.addAll(personInfo.getImgs());
			}
			MyApplication.personInfo=personInfo;
			worksAdapter.notifyDataSetChanged();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		
	}
	
	@Override
	public void onDestroy() {
		LogUtils.e("WORK");
		super.onDestroy();
	}

}
