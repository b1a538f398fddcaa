/*
 * Feeds a ViewPager with one inflated page per advert item. Pages are kept in a map keyed by
 * position and reused when the pager asks for the same position again. The list is replaced as a
 * whole through notifyDataSetChanged(List). Each object returned by instantiateItem is the page
 * view itself, which is what isViewFromObject compares by identity.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.ActivityFragmentItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 轮播图展示
 */
public class AdvertPagerAdapter extends PagerAdapter implements View.OnClickListener {

	private Context mContext;
	private List<ActivityFragmentItem> mAdvertList = new ArrayList<ActivityFragmentItem>();
	/**
	 * Cache of page views by position; entries are never removed, so a position keeps its view
	 * even after the list is replaced.
	 */
	private HashMap<Integer, View> mImageViewSet = new HashMap<Integer, View>();
	
	public AdvertPagerAdapter(Context context){
		mContext = context;
	}
	
	/** 此方法，是让你在这个ViewGroup中，创建一个View 作为page给展示出来，创建的这个View可以从XML布局文件中获得的。然后返回这个View，就可以了。*/  
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		if(!mImageViewSet.containsKey(position)){  // 如果没有View
			view = LayoutInflater.from(mContext).inflate(R.layout.seek_advert_pager_item, null);
			view.setOnClickListener(this);
			mImageViewSet.put(position, view);
		}else{  // 如果有
			view = mImageViewSet.get(position);
		}
		
		ActivityFragmentItem advertItem = mAdvertList.get(position);
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.width = ViewPager.LayoutParams.MATCH_PARENT;
		params.height = ViewPager.LayoutParams.WRAP_CONTENT;
		// A cached view may still be attached from an earlier call; it is removed first because
		// adding a view that already has a parent throws IllegalStateException.
		if(view.getParent() != null){
			destroyItem((ViewPager) container, position, view);
		}
		((ViewPager)container).addView(view, params);  
		return view;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mAdvertList == null ? 0 : mAdvertList.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
        // --》处理删除View的方法：   当这个page切换的时候，那就就得从ViewGroup中移除这个View
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void setImage(ImageView imageView, int position, String url){
	}
	
	/**
	 * Keeps the given list reference rather than copying it, then refreshes the pager, so later
	 * changes to that list show through on the next refresh.
	 */
	public void notifyDataSetChanged(List<ActivityFragmentItem> list){
		mAdvertList = list;
		this.notifyDataSetChanged();
	}

	public Object getItemAtPosition(int position) {
		return mAdvertList.get(position);
	}

	@Override
	public void onClick(View v) {
		ActivityFragmentItem tag = (ActivityFragmentItem) v.getTag();
	}
}
