/*
 * Shows a paged feed of Friend posts in a pull-to-refresh list, loaded by POST from the find URL
 * for a given page number. The first display and both pull gestures go through initData, whose
 * asynchronous callback hands the JSON to parseJson. parseJson replaces the shared friends list on
 * page 1 or appends to it otherwise, then advances page. A post made in PicCutActivity comes back
 * through onActivityResult and is put at the head of the same list without any request. When the
 * fragment is destroyed, the list is written as JSON to the cache preferences under
 * "friendCircle".
 */
package com.caldetra.maxbeauty.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.PicCutActivity;
import com.caldetra.maxbeauty.adapter.MessageAdapter;
import com.caldetra.maxbeauty.entity.Friend;
import com.caldetra.maxbeauty.entity.User;
import com.caldetra.maxbeauty.utils.CachePreferencesUtils;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener {

    private static final String TAG = "MessageFragment";

    private HttpUtils httpUtils;

    private String url;

    /**
     * Next page to fetch. It starts at 1, and parseJson raises it by one after every non-empty
     * result.
     */
    private int page = 1;

    private PullToRefreshListView pullToRefresh;

    private MessageAdapter messageAdapter;
    
    private ImageView iv_top;

    private Gson gson;

    MediaController mMediaCtrl;

    ProgressDialog pDialog;

    /**
     * Passed to MessageAdapter when the adapter is built, and every change made to it here is
     * followed by notifyDataSetChanged.
     */
    private LinkedList<Friend> friends;

    LayoutInflater inflater;

    private MessageAdapter.ViewHolder2 holder;

    private Map<Integer, View> views;

    private Rect scrollBounds;

    private IndicatorStateListener mIndicatorStateListener;

    /**
     * Request code for the post-creation screen. A result code of requestCode + 1, that is 2,
     * marks a new post in onActivityResult.
     */
    private static final int requestCode = 1;
    final int VIEW_TYPE = 2;
    final int TYPE1 = 0;
    final int TYPE2 = 1;

    public MessageFragment() {
        url = Http.getFindUrl(page);
    }

    public static MessageFragment newInstance(IndicatorStateListener listener) {
        MessageFragment fragment = new MessageFragment();
        fragment.setIndicatorStateListener(listener);
        return fragment;
    }

    public void setIndicatorStateListener(IndicatorStateListener listener) {
        this.mIndicatorStateListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_message, container, false);
        httpUtils = new HttpUtils();
        gson = new Gson();
        // The list is created here, before onActivityCreated builds the adapter around it.
        friends = new LinkedList<Friend>();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // pullToRefresh was found in initView during onViewCreated, which runs before this
        // callback, so it is non-null here. The first page is then requested with initData(1).
        messageAdapter = new MessageAdapter(friends, getActivity());
        views = messageAdapter.getViews();
        pullToRefresh.setAdapter(messageAdapter);
        scrollBounds = new Rect();
        pullToRefresh.getHitRect(scrollBounds);
        initData(1);
    }

    private void initView(View view) {
        View camera = view.findViewById(R.id.iv_title);
        camera.setVisibility(View.VISIBLE);
        camera.setOnClickListener(this);
        view.findViewById(R.id.back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("动态");
        iv_top = (ImageView)view.findViewById(R.id.iv_top);
        pullToRefresh = (PullToRefreshListView) view
                .findViewById(R.id.pullToRefresh);

        pullToRefresh.getRefreshableView().setTextFilterEnabled(true);
        pullToRefresh.getRefreshableView().setChoiceMode(
                AbsListView.CHOICE_MODE_SINGLE);
        pullToRefresh.getRefreshableView().setItemChecked(0, true);

        // BOTH enables two gestures through mListRefreshListener: pull-down reloads from page 1
        // and pull-up loads the next page.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(mListRefreshListener);
        pullToRefresh.setOnScrollListener(this);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> mListRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @SuppressLint("NewApi")
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // initData only sends the request and its callback runs later, so page is already 1
            // when parseJson checks it. As a result the list is cleared instead of appended to.
            initData(1);
            page = 1;
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Requests the current value of page, which parseJson has already moved past the last
            // loaded page. For example, after page 1 has loaded, page is 2 here.
            initData(page);

        }

    };

    /**
     * The parameter only chooses the URL; parseJson decides between clearing and appending from
     * the page field, not from this argument. Both callbacks end the refresh animation first, so
     * the list leaves its refreshing state even on failure.
     */
    private void initData(int page) {
        httpUtils.send(HttpRequest.HttpMethod.POST, Http.getFindUrl(page),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        pullToRefresh.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        pullToRefresh.onRefreshComplete();
                        String result = arg0.result;

                        parseJson(result);

                        LogUtils.i(TAG, "result" + result);
                    }
                });
    }

    private void parseJson(String result) {
        LinkedList<Friend> tempData = null;
        // An empty body, a non-200 code or malformed JSON leaves tempData null, so the list and
        // page stay unchanged. A non-200 code also shows a short toast.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                if ("200".equals(code)) {
                    String data = jsonObject.getString("data");
                    Type listType = new TypeToken<LinkedList<Friend>>() {
                    }.getType();
                    // The "data" member is read as a string and given to Gson as a JSON array of
                    // Friend objects.
                    tempData = gson.fromJson(data, listType);
                } else {
                    Toast.makeText(getActivity(), "亲，没有更多数据哦", Toast.LENGTH_SHORT)
                            .show();
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Only a non-empty page changes state. With page 1, five items replace the list and page
        // becomes 2; a later pull-up with page 2 appends its items and page becomes 3. An empty
        // array is ignored, so page stops advancing at the end of the feed.
        if (tempData != null && tempData.size() > 0) {

            if (page == 1) {
                friends.clear();
            }
            friends.addAll(tempData);
            messageAdapter.notifyDataSetChanged();
            page++;
            tempData.clear();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data are handled, and the switch tests the result code, not the
        // request code.
        if (data != null)
            switch (resultCode) {
                // the new post is shown at the top right away
                case MessageFragment.requestCode + 1:
                    String fileName = data.getStringExtra("file");
                    String content = data.getStringExtra("content");
                    // A post with empty content is dropped even if a file name was returned.
                    if (!TextUtils.isEmpty(content)) {
                        // Creation time in whole seconds, formed by integer division of the
                        // millisecond clock.
                        String time = String.valueOf(System.currentTimeMillis() / 1000);
                        String headUrl = SharedPreferencesUtils.getString(
                                getActivity(), "head", null);
                        String name = SharedPreferencesUtils.getString(
                                getActivity(), "name", null);
                        // The local Friend has no id fields and every counter set to "0". Its User
                        // is built from the name and head image saved in shared preferences, and
                        // either may be null if it was never stored.
                        friends.addFirst(new Friend(null, null, fileName, null,
                                content, time, "0", "0", "0", "0", "0", "0",
                                new User(null, name, headUrl)));

                        messageAdapter.notifyDataSetChanged();
                    }

                    break;

                default:
                    break;
            }

    }

    @Override
    public void onDestroy() {
        // Saves the whole current list as JSON, including posts added locally, before
        // super.onDestroy runs.
        String json = gson.toJson(friends);
        LogUtils.e(json + "解析的json");
        CachePreferencesUtils.saveString(getActivity(), "friendCircle", json);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title:
                Intent intent = new Intent(getActivity(), PicCutActivity.class);
                // The result comes back through onActivityResult above.
                startActivityForResult(intent, MessageFragment.requestCode);
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The back-to-top button appears only when the list comes to rest with more than
                // four rows scrolled off. For example, first visible position 4 shows it and 3
                // hides it. Each idle state reattaches the listener, and tapping the button
                // scrolls to row 0 and hides it.
                if (view.getFirstVisiblePosition() > 3) {
                    iv_top.setVisibility(View.VISIBLE);
                    iv_top.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            pullToRefresh.getRefreshableView().smoothScrollToPosition(0);
                            iv_top.setVisibility(View.GONE);
                        }
                    });
                }else{
                    iv_top.setVisibility(View.GONE);
                }

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // Flinging or dragging stops playback in holder's pvv if it is playing. holder is
                // null-checked because it may be unset.
                if (holder != null && holder.pvv.isPlaying())
                    holder.pvv.stopPlay();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (holder != null && holder.pvv.isPlaying())
                    holder.pvv.stopPlay();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
