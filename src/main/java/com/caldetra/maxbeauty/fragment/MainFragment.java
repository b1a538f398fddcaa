/*
 * Builds a home screen with a search box, a group-chat shortcut and four category images, each of
 * which fills and opens a right-side sliding menu. onCreateView creates the HttpUtils client.
 * onViewCreated then attaches the SlidingMenu, finds its ListView and shows any menu JSON cached
 * under "Art". A category tap POSTs a parent_id to Http.MAIN, caches the reply under that
 * category's key, parses it with Gson into Menu and replaces the shared list and the adapter. The
 * four request methods and the four handlers differ only in parent_id and cache key.
 */
package com.caldetra.maxbeauty.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.ClassfiyActivity;
import com.caldetra.maxbeauty.activity.GroupActivity;
import com.caldetra.maxbeauty.adapter.MenuAdapter;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.entity.Menu;
import com.caldetra.maxbeauty.entity.MenuInfo;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MainFragment";
    /**
     * Shared by all four handlers: each one clears and refills this single list, so it only ever
     * holds the most recently parsed category.
     */
    private List<MenuInfo> infos;
    private SlidingMenu menu;
    private ListView menu_list;
    private EditText et_classify;
    private IndicatorStateListener mIndicatorStateListener;
    /**
     * Created in onCreateView and used by every category request, so no request can be sent before
     * the view exists.
     */
    private HttpUtils httpUtils;
    public static MainFragment newInstance(IndicatorStateListener listener) {
        MainFragment frag = new MainFragment();
        frag.setIndicatorStateListener(listener);
        return frag;
    }

    public void setIndicatorStateListener(IndicatorStateListener listener) {
        mIndicatorStateListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // xUtils网络请求
        httpUtils = new HttpUtils();
        LogUtils.e("周内容创建");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        et_classify = (EditText) view.findViewById(R.id.et_classify);
        view.findViewById(R.id.tv_main_title).setOnClickListener(this);
        view.findViewById(R.id.search).setOnClickListener(this);
        // initMenu has to run before initData, because showing cached data writes into menu_list,
        // which initMenu looks up.
        initMenu();
        initData();
        ImageView beauty = (ImageView) view.findViewById(R.id.beauty);
        beauty.setOnClickListener(this);
        ImageView fitness = (ImageView) view.findViewById(R.id.fitness);
        fitness.setOnClickListener(this);
        ImageView life = (ImageView) view.findViewById(R.id.life);
        life.setOnClickListener(this);
        ImageView art = (ImageView) view.findViewById(R.id.art);
        art.setOnClickListener(this);
        view.findViewById(R.id.iv_main_group_index).setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);

    }

    private void initMenu() {
        menu = new SlidingMenu(getActivity());
        menu.setMode(SlidingMenu.RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);// 设置菜单不可滑动
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.leftmenu);
        // The lookup goes through the activity because setMenu has just placed the leftmenu layout
        // inside the SlidingMenu attached to it. Doing this before attachToActivity and setMenu
        // would find nothing and leave menu_list null.
        menu_list = (ListView) getActivity().findViewById(R.id.menu_list);
        Log.e(TAG, "menu_list ..." + menu_list);
    }

    /**
     * Only the "Art" cache is read back here, so the menu starts with the last Art reply even
     * though the Beauty, Fitness and Life replies are saved too.
     */
    private void initData() {
        infos = new ArrayList<MenuInfo>();

        String json = SharedPreferencesUtils.getString(getActivity(), "Art",
                "");
        // The empty check matters because Gson returns null for empty input, and the handler would
        // then fail on menuResponse.getData().
        if (!TextUtils.isEmpty(json)) {
            handleVideoResponseArt(json);
        }

    }

    /**
     * Asks for parent_id 4 and caches under "Art". getNewLife, getNewFitness and getNewBeauty
     * follow the same steps with 3/Life, 2/Fitness and 1/Beauty.
     */
    private void getNewArt() {

        // Offline, no request is made and only a toast appears; the caller still opens the menu,
        // which then shows whatever list it held before.
        if (CommentUtils.isNetworkAvailable(getActivity())) {
            RequestParams param = new RequestParams();
            param.addBodyParameter("parent_id", "4");
            // The reply arrives later through the callback. Two category taps in quick succession
            // both send, and whichever reply comes back last decides what the menu shows.
            httpUtils.send(HttpRequest.HttpMethod.POST, Http.MAIN, param,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The screen may be gone by the time the reply lands.
                            if (!isAdded()) {
                                // Leaving here avoids using getActivity(), which is null once the
                                // fragment is detached, for both the cache write and the adapter.
                                return;
                            }

                            // 数据保存本地
                            SharedPreferencesUtils.saveString(getActivity(),
                                    "Art", responseInfo.result);
                            // The raw reply is cached before this parse, so text that Gson cannot
                            // map is still stored. For Art it is parsed again by initData the next
                            // time the view is created.
                            handleVideoResponseArt(responseInfo.result);

                        }

                        // Failures are ignored: no cache write, no toast, and the menu keeps its
                        // previous list.
                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });

        } else {
            Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Replaces the list contents and installs a fresh MenuAdapter over the same infos list. If the
     * parsed Menu has no data list, addAll throws NullPointerException after infos has already
     * been emptied.
     */
    protected void handleVideoResponseArt(String json) {
        infos.clear();
        Gson gson = new Gson();
        Menu menuResponse = gson.fromJson(json, Menu.class);
        List<MenuInfo> temp = menuResponse.getData();
        infos.addAll(temp);

        MenuAdapter adapter = new MenuAdapter(getActivity(), infos);
        Log.e(TAG, "adapter" + adapter + "menu_list..." + menu_list);
        menu_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getNewLife() {
        if (CommentUtils.isNetworkAvailable(getActivity())) {
            RequestParams param = new RequestParams();
            param.addBodyParameter("parent_id", "3");
            httpUtils.send(HttpRequest.HttpMethod.POST, Http.MAIN, param,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The screen may be gone by the time the reply lands.
                            if (!isAdded()) {
                                return;
                            }

                            // 数据保存本地
                            SharedPreferencesUtils.saveString(getActivity(),
                                    "Life", responseInfo.result);
                            handleVideoResponseLife(responseInfo.result);

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });

        } else {
            Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Same steps as handleVideoResponseArt for the Life reply; all four handlers write to the
     * shared infos and menu_list.
     */
    protected void handleVideoResponseLife(String json) {
        infos.clear();
        Gson gson = new Gson();
        Menu menuResponse = gson.fromJson(json, Menu.class);
        List<MenuInfo> temp = menuResponse.getData();
        infos.addAll(temp);

        MenuAdapter adapter = new MenuAdapter(getActivity(), infos);
        menu_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getNewFitness() {
        if (CommentUtils.isNetworkAvailable(getActivity())) {
            RequestParams param = new RequestParams();
            param.addBodyParameter("parent_id", "2");
            httpUtils.send(HttpRequest.HttpMethod.POST, Http.MAIN, param,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The screen may be gone by the time the reply lands.
                            if (!isAdded()) {
                                return;
                            }

                            // 数据保存本地
                            SharedPreferencesUtils.saveString(getActivity(),
                                    "Fitness", responseInfo.result);
                            handleVideoResponseFitness(responseInfo.result);

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });

        } else {
            Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG)
                    .show();
        }
    }

    protected void handleVideoResponseFitness(String json) {
        infos.clear();
        Gson gson = new Gson();
        Menu menuResponse = gson.fromJson(json, Menu.class);
        List<MenuInfo> temp = menuResponse.getData();
        infos.addAll(temp);

        MenuAdapter adapter = new MenuAdapter(getActivity(), infos);
        menu_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getNewBeauty() {
        if (CommentUtils.isNetworkAvailable(getActivity())) {
            RequestParams param = new RequestParams();
            param.addBodyParameter("parent_id", "1");
            httpUtils.send(HttpRequest.HttpMethod.POST, Http.MAIN, param,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The screen may be gone by the time the reply lands.
                            if (!isAdded()) {
                                return;
                            }

                            // 数据保存本地
                            SharedPreferencesUtils.saveString(getActivity(),
                                    "Beauty", responseInfo.result);
                            handleVideoResponseBeauty(responseInfo.result);

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });

        } else {
            Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG)
                    .show();
        }
    }

    protected void handleVideoResponseBeauty(String json) {
        infos.clear();
        Gson gson = new Gson();
        Menu menuResponse = gson.fromJson(json, Menu.class);
        List<MenuInfo> temp = menuResponse.getData();
        infos.addAll(temp);

        MenuAdapter adapter = new MenuAdapter(getActivity(), infos);
        menu_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_group_index://跳转到群聊列表
                GroupActivity.actionStart(getActivity());
                break;
            // An empty search box starts nothing; otherwise the typed text goes to
            // ClassfiyActivity unchanged, with null as the first argument.
            case R.id.search://搜索界面2进行下面界面
                String classfiy = et_classify.getText().toString();
                if (!TextUtils.isEmpty(classfiy)) {
                    ClassfiyActivity.actionStart(getActivity(), null,
                            classfiy);
                }
                break;
            // Each category sends its request first and then opens the menu only if it is closed,
            // so a second tap while it is open refreshes the list without closing it.
            case R.id.beauty:
                getNewBeauty();
                if (!menu.isMenuShowing()) {
                    menu.toggle();
                }
                break;
            case R.id.fitness:
                getNewFitness();
                if (!menu.isMenuShowing()) {
                    menu.toggle();
                }
                break;
            case R.id.life:
                getNewLife();
                if (!menu.isMenuShowing()) {
                    menu.toggle();
                }
                break;
            case R.id.art:
                getNewArt();
                if (!menu.isMenuShowing()) {
                    menu.toggle();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtils.e("周内容销毁");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the menu when the screen stops so it is shut when the user returns; toggle is
        // called only while the menu is showing, since toggle would otherwise open it.
        if (menu.isMenuShowing()) {
            menu.toggle();
        }
    }
}
