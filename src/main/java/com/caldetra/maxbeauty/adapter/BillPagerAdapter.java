/*
 * Pages bill detail fragments from the shared MyApplication.billList, not from the list given to
 * the constructor. Each list entry caches its own fragment, created on first request from the
 * entry's id, so the pager gets the same instance back for that entry.
 */
package com.caldetra.maxbeauty.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldetra.maxbeauty.activity.MyApplication;
import com.caldetra.maxbeauty.entity.BillDetail;
import com.caldetra.maxbeauty.fragment.BillDetailFragment;

import java.util.List;

public class BillPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;

    public BillPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public BillPagerAdapter(FragmentManager fm,List<BillDetail> list){
        super(fm);
        this.fm=fm;

    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on
        // notifyDataSetChanged, so pages are rebuilt after the shared list changes.
        return POSITION_NONE;
    }



    @Override
    public Fragment getItem(int position) {
        if(MyApplication.billList.get(position).getFragment() == null){
            Fragment f = BillDetailFragment.newInstance(MyApplication.billList.get(position).getId());
            MyApplication.billList.get(position).setFragment(f);
        }
        return MyApplication.billList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        // A null shared list gives zero pages instead of an exception.
        return MyApplication.billList == null ? 0 : MyApplication.billList.size();
    }
}
