/*
 * Shows a list of activity entries under a banner that pages through images. initData fills
 * fragmentItems (list rows) and img (banner entries) from a cached JSON reply, then posts a
 * request whose reply replaces the cache, both lists, the banner pages and the dots. onViewCreated
 * binds the list adapter and builds one banner page and one indicator dot per img entry. It then
 * starts a thread that steps a shared page index and hands it to viewHandler. headerView must be
 * inflated before initViewPager and initDot, because both look up their views inside it.
 */
package com.caldetra.maxbeauty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.ActivityCommonActivity;
import com.caldetra.maxbeauty.activity.SettingActivity;
import com.caldetra.maxbeauty.adapter.ActivityFragmentAdapter;
import com.caldetra.maxbeauty.entity.ActivityFragmentItem;
import com.caldetra.maxbeauty.entity.FragmentData;
import com.caldetra.maxbeauty.entity.FragmentDown;
import com.caldetra.maxbeauty.entity.FragmentUp;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the click listener for banner pages and as the pager's page-change listener, which
 * repaints the dots.
 */
public class ActivityFragment extends BaseFragment implements OnClickListener, OnPageChangeListener {

    private static final String TAG = "ActivityFragment";
    private ListView fragment_listview;
    private ActivityFragmentAdapter mAdapter;
    private List<FragmentDown> fragmentItems;
    private Intent intent;
    private ArrayList<FragmentDown> down;
    ViewPager viewpager;
    private ArrayList<FragmentUp> up;
    private ArrayList<FragmentUp> img;
    /**
     * Holds the next page index for the auto-scroll thread. It is advanced off the main thread by
     * atomicOption and wraps to 0 at items.size().
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);
    List<View> items;
    ImageView image;
    private FrameLayout headerView;
    LinearLayout viewGroup;
    /**
     * Holds one indicator per banner page, indexed like items, and is rebuilt by initDot whenever
     * the pages are.
     */
    ImageView[] dots;
    ImageView dot;
    int currentIndex = 0;
    /**
     * Read by the auto-scroll thread on every pass; pages are posted only while it is true.
     */
    Boolean autoScroll = true;
    private IndicatorStateListener mIndicatorStateListener;

    public static ActivityFragment newInstance(IndicatorStateListener listener) {
        ActivityFragment fragment = new ActivityFragment();
        fragment.setIndicatorStateListener(listener);
        return fragment;
    }

    /**
     * One listener is shared by every dot. Each dot's tag holds its index from initDot, so tapping
     * dot 2 moves the pager to page 2 and lights dot 2.
     */
    OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            setCurView(position);
            setCurDot(position);
        }
    };

    public void setIndicatorStateListener(IndicatorStateListener listener) {
        mIndicatorStateListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_activity, null);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // Runs first so that fragmentItems and img exist before the adapter and the pager are
        // built from them.
        initData(view);
        LogUtils.i(TAG, "img  " + img);
        LogUtils.i(TAG, "fragmentItems" + fragmentItems);

        fragment_listview = (ListView) view.findViewById(R.id.fragment_activity_listview);

        // The adapter is handed fragmentItems itself. handleVideoResponse clears and refills that
        // same list, so the network reply only needs notifyDataSetChanged.
        mAdapter = new ActivityFragmentAdapter(getActivity(),
                R.layout.activity_fragment_item, fragmentItems);

        headerView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.seek_advert, null);
        // The header is added before setAdapter, an order that older ListView versions require.
        fragment_listview.addHeaderView(headerView);
        fragment_listview.setAdapter(mAdapter);

        // Pages come from whatever img holds at this point, which is the cached reply if there is
        // one; an empty img gives an empty pager.
        initViewPager(view, img);

        initDot(view);

        // Auto-advances the banner pager every few seconds
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 3-second pacing comes from the sleep inside atomicOption, which only runs
                // while autoScroll is true. Each message's what carries a page index, and viewHandler
                // applies it. The thread ends once this view is destroyed.
                while (getView() == view) {
                    if (autoScroll) {
                        // what is the index before the increment. With 3 pages the posts run 0, 1,
                        // 2, 0, one per cycle.
                        viewHandler.sendEmptyMessage(atomicInteger.get());
                        atomicOption();
                    }

                }
            }
        }).start();

    }

    /**
     * Builds one page ImageView per img entry as img stands now: the cached response when the view
     * is created, the network reply when it arrives. The up parameter is not read; img is used
     * instead.
     */
    private void initViewPager(View view, ArrayList<FragmentUp> up) {
        items = new ArrayList<View>();
        // A single BitmapUtils serves all pages, loading each entry's image address into its view.
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        if (img.size() != 0) {

            for (int i = 0; i < img.size(); i++) {
                ImageView image = new ImageView(getActivity());

                image.setScaleType(ScaleType.FIT_XY);

                bitmapUtils.display(image, img.get(i).getActivity_img());

                // This listener is replaced by the one set in instantiateItem when the page is
                // attached.
                image.setOnClickListener(this);
                items.add(image);
            }
        }

        viewpager = (ViewPager) headerView.findViewById(R.id.advert_viewpager);
        LogUtils.i(TAG, "viewpager;;;;;" + viewpager + "     adapter" + adapter);
        // The same adapter object is reused. The reply path sets it to null first, so the pager
        // asks again for counts and pages from the new items.
        viewpager.setAdapter(adapter);

        viewpager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

    }

    @Override
    public void onPageSelected(int position ) {

        // Marks the selected dot current and every other dot normal. position must fall inside
        // dots, which holds while dots and items are built from the same img.
        for (int i = 0; i < dots.length; i++) {
            dots[position].setBackgroundResource(R.drawable.dotc);
            if (position != i) {
                dots[i].setBackgroundResource(R.drawable.dotn);
            }
        }
    }

    /**
     * Out-of-range indexes are ignored: for a 3-page banner only 0 to 2 move the pager.
     */
    private void setCurView(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        viewpager.setCurrentItem(position);
        currentIndex = position;
    }

    /**
     * 当前的小圆点
     * 
     * @param position
     */
    private void setCurDot(int position) {
        // Lights only the chosen dot. The others are reset by onPageSelected when the pager
        // actually changes page.
        if (position < 0 || position > items.size() - 1) {
            return;
        }

        dots[position].setBackgroundResource(R.drawable.dotc);
        currentIndex = position;
    }

    /**
     * Serves prebuilt views from items by position. instantiateItem adds a view to the pager and
     * destroyItem removes it, so each page view exists once and is reused across swipes.
     */
    PagerAdapter adapter = new PagerAdapter() {

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(items.get(position));

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {

            View view = items.get(position);
            // Rebinds the click on every attach, so the tapped page opens the detail screen with
            // the activity id of img at the same position.
            view.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    ActivityCommonActivity.actionStart(getActivity(), img.get(position).getActivity_id());
                    LogUtils.i(TAG, "img.get(position).getActivity_id()    " + img.get(position).getActivity_id());
                }
            });

            ((ViewPager) container).addView(items.get(position), 0);

            return items.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity check matches a
            // page to its view.
            return arg0 == arg1;
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment. The auto-scroll thread
     * therefore never touches the pager directly and only posts indexes here.
     */
    private Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewpager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    /**
     * Loads the cached reply first so the screen has content without a network, then asks for
     * fresh data.
     */
    private void initData(View view) {
        fragmentItems = new ArrayList<FragmentDown>();
        img = new ArrayList<FragmentUp>();

        // The cache key is the request address itself, the same key getNewData writes under.
        String result = SharedPreferencesUtils.getString(getActivity(), "http://m.example/M_API/activity.php", "");
        if (!TextUtils.isEmpty(result)) {
            handleVideoResponse(result);
        }
        getNewData();
    }

    private void getNewData() {
        // Without a network only a toast is shown, and the cached data stays on screen.
        if (CommentUtils.isNetworkAvailable(getActivity())) {

            RequestParams params = new RequestParams();
            HttpUtils mHttpUtils = new HttpUtils();

            mHttpUtils.send(HttpMethod.POST, "http://m.example/M_API/activity.php", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The screen may be gone by the time the reply lands.
                    if (!isAdded()) {
                        return;
                    }

                    // The cache is overwritten before parsing, so a reply that fails to parse
                    // still replaces the stored one.
                    SharedPreferencesUtils.saveString(getActivity(), "http://m.example/M_API/activity.php", responseInfo.result);
                    handleVideoResponse(responseInfo.result);
                    LogUtils.i(TAG, responseInfo.result);
                    // 通知适配器数据发生了改变
                    mAdapter.notifyDataSetChanged();
                    // the banner's pages and dots follow the reply as well
                    viewpager.setAdapter(null);
                    initViewPager(null, img);
                    // Old dots are removed before initDot adds one per new page, which keeps dots
                    // and pages equal in number.
                    viewGroup.removeAllViews();
                    initDot(null);
                }
            });
        } else {
            Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses the reply into down (list rows) and up (banner entries) and copies them into
     * fragmentItems and img in place. A parse error is printed and leaves both lists as they were.
     * If down is null, however, addAll throws after both lists were cleared, leaving them empty.
     */
    protected void handleVideoResponse(String result) {

        try {
            Gson gson = new Gson();
            ActivityFragmentItem item = gson.fromJson(result, ActivityFragmentItem.class);
            FragmentData data = item.getData();
            LogUtils.i(TAG, "data   " + data);
            down = data.getDown();
            up = data.getUp();
            LogUtils.i(TAG, "down    " + down);
            LogUtils.i(TAG, "up    " + up);

            fragmentItems.clear();
            img.clear();

            fragmentItems.addAll(down);
            img.addAll(up);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the view with id ceshi opens settings; banner page clicks reach the default branch
        // and do nothing.
        switch (v.getId()) {
        case R.id.ceshi:

            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);

            break;

        default:
            break;
        }
    }

    /**
     * Advances and wraps the shared index: with 3 pages, 2 becomes 3, which is reset to 0.
     */
    private void atomicOption() {
        atomicInteger.incrementAndGet();
        if (atomicInteger.get() >= items.size()) {
            atomicInteger.set(0);
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Builds one 40x40 px dot per page with 4 and 3 px margins. Each dot is tagged with its index
     * for onClick, and dot 0 is marked current to match the pager's first page.
     */
    private void initDot(View view) {
        viewGroup = (LinearLayout) headerView.findViewById(R.id.viewGroup);
        dots = new ImageView[items.size()];
        LayoutParams p = new LayoutParams(40, 40);
        p.setMargins(4, 3, 4, 3);
        for (int i = 0; i < items.size(); i++) {
            dot = new ImageView(getActivity());
            dot.setLayoutParams(p);

            dots[i] = dot;

            dots[i].setTag(i);
            dots[i].setOnClickListener(onClick);

            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.dotc);
            } else {
                dots[i].setBackgroundResource(R.drawable.dotn);
            }

            viewGroup.addView(dots[i]);
        }
    }

}
