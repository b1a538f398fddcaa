/*
 * Lets the user page through stylists, view each one's works or favourite, follow one, and open an
 * item as a picture or a video. ViewUtils fills the annotated views first. initView then wires the
 * grid and the listeners and creates the shared HttpUtils, so getWorks can only run after it. The
 * pager page, the checked button in designerGroup and the requested stylists_id move together:
 * page i matches child i and id i + 1. Each works reply is parsed into myWorks, and the worksGroup
 * choice held in currentId decides whether workslist gets the production list or only the
 * favourite.
 */
package com.caldetra.maxbeauty.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.MyPagerAdapter;
import com.caldetra.maxbeauty.adapter.WorksAdapter;
import com.caldetra.maxbeauty.entity.Production;
import com.caldetra.maxbeauty.entity.Works;
import com.caldetra.maxbeauty.fragment.DesignerFragment;
import com.caldetra.maxbeauty.fragment.WorksFragment;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.caldetra.maxbeauty.view.PagerScrollView;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONObject;

@ContentView(R.layout.activity_designer)
public class DesignerActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.sv_designer)
    private HorizontalScrollView hscrollView;
    @ViewInject(R.id.pager_desinger)
    private ViewPager designer;
    private MyPagerAdapter pagerAdapter;
    /**
     * One DesignerFragment per designerGroup button, in button order.
     */
    private ArrayList<Fragment> pagerList;
    @ViewInject(R.id.gv_designer_works)
    private GridView gv_works;
    @ViewInject(R.id.rg_designer)
    private RadioGroup designerGroup;
    @ViewInject(R.id.rb_designer_works)
    private RadioButton works;
    @ViewInject(R.id.rb_designer_favourate)
    private RadioButton favourate;
    private Fragment designerFragment, worksFragment, favourateFragment;
    private FragmentManager fragmentManager;
    @ViewInject(R.id.iv_pager_left)
    private ImageView left;
    @ViewInject(R.id.iv_pager_right)
    private ImageView right;
    @ViewInject(R.id.rg_designer_works)
    private RadioGroup worksGroup;
    private PagerScrollView scrollView;
    /**
     * 界面传递过来的ID
     */
    private int DESIGNER = 1;
    private WorksAdapter worksAdapter;
    private HttpUtils httpUtils;
    /**
     * Id sent with the follow request, worked out from the current page when the follow button is
     * tapped.
     */
    private String followId;
    /**
     * 关注网络请求地址
     */
    private String url = "http://m.api-host.example/app_api/mx_follow.php";
    /**
     * Backing list of worksAdapter, shared by the tab listener and parserJson; it is cleared and
     * refilled in place so the adapter keeps the same list.
     */
    private ArrayList<Production> workslist;
    private ArrayList<Fragment> worksPagerList;
    private BitmapUtils bitmapUtils;
    private MyPagerAdapter worksPagerAdapter;
    /**
     * View id of the checked worksGroup button; it is 0 until the user picks a tab, which
     * parserJson treats as the works tab.
     */
    private int currentId;
    /**
     * Last parsed reply, kept so switching tabs can refill the grid without a new request.
     */
    private Works myWorks;
    /**
     * Passed to PlayVideoActivity as the caller's name.
     */
    private String from = "SpecificActivity";
    /**
     * 获取造型师作品页面的网络请求地址
     */
    private String worksUrl = "http://m.api-host.example/M_API/stylists_user.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout from @ContentView and fills the @ViewInject fields; this must come
        // before initView, which uses them.
        ViewUtils.inject(this);
        DisplayUtil.setStatusColor(this);
        initView();
        // The page listener is registered only later in this method, so the first page's works
        // (stylist 1) are requested here.
        getWorks(1);
        /**
         * 监听GridView条目点击事件
         */
        gv_works.setOnItemClickListener(this);

        pagerList = new ArrayList<>();
        worksPagerList = new ArrayList<>();
        //为Viewpager提供的数据类
        fragmentManager = getSupportFragmentManager();

        // The number of pages follows the number of radio buttons; child 0 gets ID 1, child 1 gets
        // ID 2, and so on.
        for (int i = 0; i < designerGroup.getChildCount(); i++) {
            designerFragment = new DesignerFragment();
            Bundle args = new Bundle();
            args.putInt("ID", i + 1);
            designerFragment.setArguments(args);
            pagerList.add(designerFragment);
        }

        //适配器
        pagerAdapter = new MyPagerAdapter(fragmentManager, pagerList);
        designer.setAdapter(pagerAdapter);

        //workslayout布局管理
        if (worksFragment == null) {
            worksFragment = new WorksFragment();
            Bundle data = new Bundle();
            data.putInt("ID", DESIGNER);
            worksFragment.setArguments(data);
        }

        designer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int i) {
                ((RadioButton) designerGroup.getChildAt(i)).setChecked(true);
                // Page indexes start at 0 and stylist ids at 1, so page 2 requests stylists_id
                // "3".
                getWorks(i + 1);
            }
        });

        MyApplication.getInstance().addActivity(this);
    }

    private void initView() {
        //布局控件
        //标题
        TitleView title = (TitleView) findViewById(R.id.tv_designer);
        scrollView = (PagerScrollView) findViewById(R.id.psv_designer);

        gv_works.setFocusable(false);
        findViewById(R.id.iv_designer_watch).setOnClickListener(this);
        title.setTitle("造型师");

        // The asset font is applied only to the two tab buttons.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/gongfang.otf");
        if (typeFace != null) {
            works.setTypeface(typeFace);
            favourate.setTypeface(typeFace);
        }

        workslist = new ArrayList<>();
        // The adapter keeps a reference to workslist, so later clear and add calls plus
        // notifyDataSetChanged update the grid.
        worksAdapter = new WorksAdapter(workslist, this);
        gv_works.setAdapter(worksAdapter);

        worksGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                /**
                 *获取当前的RadioButton的ID
                 */
                currentId = checkedId;
                // The list is cleared first; if no reply has arrived yet (myWorks null), the grid
                // stays empty until getWorks fills it.
                workslist.clear();
                switch (checkedId) {
                    case R.id.rb_designer_works:
                        // The works tab shows the whole production list in two columns; the
                        // favourite tab shows the single favourite item in one column.
                        gv_works.setNumColumns(2);
                        if (myWorks != null) {
                            workslist.addAll(myWorks.getProduction());
                        }
                        break;
                    case R.id.rb_designer_favourate:
                        gv_works.setNumColumns(1);
                        if (myWorks != null) {
                            workslist.add(myWorks.getFavourite());
                        }
                        break;
                }
                worksAdapter.notifyDataSetChanged();
            }
        });
        //RadiogroupBtn监听器
        designerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scrolls the strip so the checked button's left edge comes into view, then moves
                // the pager. A page change fires onPageSelected, which loads that stylist.
                RadioButton currentButton = (RadioButton) group.findViewById(checkedId);
                int x = currentButton.getLeft();
                hscrollView.smoothScrollTo(x, 0);
                int indexOfChild = group.indexOfChild(currentButton);
                designer.setCurrentItem(indexOfChild);
            }
        });
        httpUtils = new HttpUtils();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关注造型师
            case R.id.iv_designer_watch:
                LogUtils.e("我要关注");
                RequestParams params = new RequestParams();
                // Null is sent as user_id when no uid is stored.
                String user_id = SharedPreferencesUtils.getString(this, "uid", null);
                LogUtils.e("用户ID" + user_id);
                params.addBodyParameter("user_id", user_id);
                // Worked out the same way as stylists_id: the current page index plus 1, so page 0
                // follows id "1".
                followId = String.valueOf(designer.getCurrentItem() + 1);
                params.addBodyParameter("follow_id", followId);
                watchDesigner(params);
                break;
        }
    }

    /**
     * 关注造型师
     */
    private void watchDesigner(RequestParams params) {
        // Only a toast is shown; the reply body is not read.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.makeText(DesignerActivity.this, "关注失败", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Toast.makeText(DesignerActivity.this, "关注成功", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * 获取造型师作品列表
     */
    private void getWorks(int id) {
        /**
         * 传递ID请求不同数据
         */
        RequestParams params = new RequestParams();
        params.addBodyParameter("stylists_id", String.valueOf(id));
        // On failure the grid keeps the items it already shows.
        httpUtils.send(HttpRequest.HttpMethod.POST, worksUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.e(result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The reply must be a JSON object with "code" and "data". Only code "200"
                        // is used, and any other code or parse error leaves the grid unchanged.
                        // getString returns the data object as JSON text, which Gson then parses
                        // into Works.
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            String data = jsonObject.getString("data");
                            LogUtils.e(data);
                            parserJson(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 解析数据
     */
    private void parserJson(String result) {
        Gson gson = new Gson();
        myWorks = gson.fromJson(result, Works.class);
        if (myWorks != null) {
            LogUtils.e(myWorks.toString());
            workslist.clear();
            // Keeps the tab choice across stylists: with the favourite tab checked, the new
            // stylist's favourite replaces the old one.
            if (currentId == R.id.rb_designer_favourate) {
                workslist.add(myWorks.getFavourite());
            } else {
                workslist.addAll(myWorks.getProduction());
            }
            worksAdapter.notifyDataSetChanged();
        }
    }

    /**
     * GrdiView条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e("单击事件" + workslist.get(position).getType_id());
        // Items with type_id "100" open as a picture from img_url; any other type opens the video
        // player with the item's text, video name and URL.
        if (workslist.get(position).getType_id().equals("100")) {
            Intent intent = new Intent(this, SharePicActivity.class);
            intent.putExtra("pic", workslist.get(position).getImg_url());
            startActivity(intent);
        } else {
            PlayVideoActivity.actionStart(this, from, workslist.get(position).getType_id(), workslist.get(position).getContents(), workslist.get(position).getVideo_name(), workslist.get(position).getVideo_url());
        }
    }

    // 功能：极光推送
    @Override
    protected void onResume() {
        super.onResume();
        // Tells JPush about the activity's resume and pause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
