/*
 * Serves a caller-supplied list of Fragments to a ViewPager in list order, with the page count
 * equal to the list size; the list is held by reference.
 */
package com.caldetra.maxbeauty.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> pagerList;
	
	public MyPagerAdapter(FragmentManager fm,ArrayList<Fragment> pagerList) {
		super(fm);
		this.pagerList=pagerList;
	}

	@Override
	public Fragment getItem(int arg0) {
		return pagerList.get(arg0);
	}

	@Override
	public int getCount() {
		return pagerList.size();
	}
}
