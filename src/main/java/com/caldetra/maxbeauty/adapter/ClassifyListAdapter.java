/*
 * Shows one image tile per ClassifyList entry and opens PlayVideoActivity with that entry's video
 * URL when the tile is tapped. getView loads each entry's default image through BitmapUtils and
 * tags the ImageView with its position. The adapter itself is the click listener, so onClick reads
 * that tag to find the entry. onClick stores the URL in video_url, which getView later logs. Rows
 * are recycled through a ViewHolder kept in the row view's tag.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.PlayVideoActivity;
import com.caldetra.maxbeauty.entity.ClassifyList;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class ClassifyListAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Backing list; getCount and getItem read it directly, so every position passed in must be
	 * below its size.
	 */
	private ArrayList<ClassifyList> classifyLists;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private String video_url;
	public ClassifyListAdapter(ArrayList<ClassifyList> classifyLists, Context context) {
		super();
		this.classifyLists = classifyLists;
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		
		return classifyLists.size();
	}

	@Override
	public ClassifyList getItem(int position) {
		
		return classifyLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 创建cacheView临时对象
		ViewHolder cacheView = null;
		ClassifyList classifyList = getItem(position);
		if (convertView == null) {
			// Inflated without a parent, so the layout's root layout parameters are not applied by
			// the inflater.
			convertView = inflater.inflate(R.layout.fragment_classfiy, null);
			cacheView = new ViewHolder();
			cacheView.img = (ImageView) convertView.findViewById(R.id.dadi);
			// The listener is attached once, when the row is first inflated; recycled rows keep
			// it, and only the position tag below changes.
			cacheView.img.setOnClickListener(this);
			convertView.setTag(cacheView);
		} else {
			cacheView = (ViewHolder) convertView.getTag();
		}
		// Must be reset on every bind, not only on inflation, because a recycled row now shows a
		// different position and onClick relies on this tag.
		cacheView.img.setTag(position);
		bitmapUtils.display(cacheView.img, classifyList.getDefault_img());
		Log.i("ClassifyListAdapter",  video_url + "     video_url");
		return convertView;
	}
	class ViewHolder {
		
		ImageView img;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dadi:
			// The tag is the Integer position set in getView, so the URL belongs to the entry the
			// tile currently displays.
			video_url = getItem((Integer) v.getTag()).getVideo_url();
			Intent intent = new Intent(context, PlayVideoActivity.class);
	            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored Context is not an
	            // Activity.
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent.putExtra("video_url",video_url);
	            context.startActivity(intent);
			break;

		default:
			break;
		}
		
		
	}
}
