/*
 * Shows a four-page ViewPager and keeps a RadioGroup in step with it in both directions.
 * onCreateView seeds the application-wide MyApplication.billList with four BillDetail objects
 * whose ids are 0 to 3, but only while the list is still null, so later instances reuse the same
 * objects. onViewCreated then hands that list to BillPagerAdapter, which depends on it having been
 * created first. Swiping checks the matching radio button, and checking a button moves the pager.
 */
package com.caldetra.maxbeauty.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.MyApplication;
import com.caldetra.maxbeauty.adapter.BillPagerAdapter;
import com.caldetra.maxbeauty.entity.BillDetail;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class BillFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "PersonFragment";
    private RadioGroup rg_bill;

    private ViewPager vp_bill;
    private IndicatorStateListener mIndicatorStateListener;

    public static BillFragment newInstance(IndicatorStateListener listener) {
        BillFragment frag = new BillFragment();
        frag.setIndicatorStateListener(listener);
        return frag;
    }

    public void setIndicatorStateListener(IndicatorStateListener listener) {
        mIndicatorStateListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        LogUtils.e("周内容创建");
        // The null check makes the seeding happen once per process; a list that is already
        // present, whatever its contents, is used as is.
        if (MyApplication.billList == null) {
            MyApplication.billList = new ArrayList<BillDetail>();
            for (int i = 0; i < 4; i++) {
                BillDetail bd = new BillDetail();
                bd.setId(i);
                MyApplication.billList.add(bd);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        vp_bill = (ViewPager) view.findViewById(R.id.vp_bill);
        vp_bill.setOnPageChangeListener(this);
        // ViewPager raises a limit below 1 to its default of 1, so the neighbouring page is still
        // kept alive.
        vp_bill.setOffscreenPageLimit(0);
        BillPagerAdapter adapter = new BillPagerAdapter(getChildFragmentManager(), MyApplication.billList);
        vp_bill.setAdapter(adapter);
        rg_bill = (RadioGroup) view.findViewById(R.id.rg_bill);
        rg_bill.setOnCheckedChangeListener(this);
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.e("周内容销毁");
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Checks the radio button whose position in the group equals the page index, so the group's
     * children must be exactly the four buttons in page order. The onCheckedChanged this triggers
     * asks for the page already shown, which ends the round trip.
     */
    @Override
    public void onPageSelected(int arg0) {
        ((RadioButton) rg_bill.getChildAt(arg0)).setChecked(true);
    }

    /**
     * Maps each of the four buttons to pages 0 to 3; any other id leaves the pager where it is.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_bill_all:
                vp_bill.setCurrentItem(0);
                break;
            case R.id.rb_bill_unpay:
                vp_bill.setCurrentItem(1);
                break;
            case R.id.rb_bill_unuse:
                vp_bill.setCurrentItem(2);
                break;
            case R.id.rb_bill_refund:
                vp_bill.setCurrentItem(3);
                break;
            default:
                break;
        }
    }
}
