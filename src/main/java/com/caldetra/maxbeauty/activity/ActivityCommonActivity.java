/*
 * Shows one activity page: a header with the activity's picture and text above a list of its
 * entries. actionStart opens the screen with an activity id. The screen first draws from a JSON
 * reply cached under the request URL plus that id. It then posts the id to the server and, on
 * success, caches the new reply, parses it into the same fields and refreshes the list and header.
 * handleVideoResponse parses both the cached and the fresh reply, and it refills commonAccend in
 * place because the adapter holds that very list.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.ActivityCommonAdapter;
import com.caldetra.maxbeauty.entity.ActivityCommonItem;
import com.caldetra.maxbeauty.entity.CommonAccend;
import com.caldetra.maxbeauty.entity.CommonData;
import com.caldetra.maxbeauty.entity.Commonactivity;
import com.caldetra.maxbeauty.utils.CachePreferencesUtils;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.FontTextView;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class ActivityCommonActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ActivityCommonActivity";
    private BitmapUtils bitmapUtils;
    private String activity_id;
    /**
     * 广告模块
     */
    private Commonactivity commonactivity ;
    /**
     * 图片信息模块
     */

    private ArrayList<CommonAccend> accend;
    /**
     * The list the adapter is built on. It is created once in initData and afterwards only cleared
     * and refilled, so notifyDataSetChanged shows new data; accend holds the parsed list only as
     * the source of the copy.
     */
    private ArrayList<CommonAccend> commonAccend;
    /**
     * Launches this screen with the id under the "activity_id" extra, which onCreate reads back.
     */
    public static void actionStart(Context context ,String activity_id){
        Intent intent = new Intent(context, ActivityCommonActivity.class);
        intent.putExtra("activity_id", activity_id);
        context.startActivity(intent);
    }
    private ActivityCommonAdapter activityCommonAdapter ;
    private LinearLayout headerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        DisplayUtil.setStatusColor(this);
        MyApplication.getInstance().addActivity(this);
        bitmapUtils = new BitmapUtils(this) ;
        activity_id = getIntent().getStringExtra("activity_id");
        // The id is also kept in shared preferences under the same "activity_id" key.
        SharedPreferencesUtils.saveString(this, "activity_id", activity_id);
        LogUtils.i(TAG, "activity_id  "+ activity_id);
        // initData runs before initView, so when the views are built, commonactivity and
        // commonAccend hold only what the cached JSON gave. The network reply is parsed later, in
        // a callback, which shows it in the list and the header.
        initData(activity_id);
        initView();   
    }
    private void initData(String activity_id) {
        commonAccend = new ArrayList<>();
        // The cache key is the request URL with the id appended, so each id has its own cached
        // reply; for id 12 the key ends in activity.php12. An empty string means nothing is
        // cached, and parsing is skipped.
        String json = CachePreferencesUtils.getString(this, "http://m.app.example/M_API/activity.php" + activity_id, "");
        if(!TextUtils.isEmpty(json)){
            handleVideoResponse(json);
        }
        // Fetched even when a cached copy was parsed, so the screen is refreshed from the server
        // each time it opens.
        getNewData(activity_id);
    }
    private void getNewData(final String activity_id) {
        // Without a network only a toast appears, and whatever the cache gave stays on screen.
        if(CommentUtils.isNetworkAvailable(this)){
            RequestParams params = new RequestParams();
            params.addBodyParameter("activity_id", activity_id);
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, "http://m.app.example/M_API/activity.php", params, new RequestCallBack<String>() {
                // A failed request changes nothing, so the cached content, if any, stays.
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    
                }
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    // The raw reply is cached before it is parsed, so it is stored even if parsing
                    // it below throws.
                    CachePreferencesUtils.saveString(ActivityCommonActivity.this, "http://m.app.example/M_API/activity.php"+activity_id, arg0.result);
                    handleVideoResponse(arg0.result);
                    LogUtils.i(TAG, arg0.result);
                    // handleVideoResponse changed the list the adapter holds, so the adapter is
                    // told; showHeader then redraws the header from the new commonactivity.
                    activityCommonAdapter.notifyDataSetChanged();
                    showHeader();
                }
            });
        }else{
            Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any exception, such as bad JSON or a reply with no data object, is printed and leaves
     * earlier values in place. One case differs: if the reply has no entry list, addAll throws
     * after the clear and leaves the list empty.
     */
    protected void handleVideoResponse(String json) {
        try {
            Gson gson = new Gson();
            ActivityCommonItem activityCommonItem = gson.fromJson(json, ActivityCommonItem.class);
            CommonData data = activityCommonItem.getData();
            commonactivity = data.getActivity();
            accend = data.getAccend();
            commonAccend.clear();
            commonAccend.addAll(accend);
            LogUtils.i(TAG, "activity   "+commonactivity);
            LogUtils.i(TAG, "commonAccend   "+ commonAccend);
        } catch (Exception e) {    
            e.printStackTrace();
        }
    }
    private void initView() {
        ImageView imageView = (ImageView)findViewById(R.id.activity_setting_back);
        imageView.setOnClickListener(this);
        ImageView common_join = (ImageView)findViewById(R.id.common_join);
        common_join.setOnClickListener(this);
        //获取activity的listview
        ListView activity_listview = (ListView)findViewById(R.id.common_activity);
        //数据适配
        activityCommonAdapter = new ActivityCommonAdapter(this, R.layout.activity_common_item, commonAccend);
        activityCommonAdapter.intoDate(activity_id);
        headerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.activity_advert,null);
        LogUtils.i(TAG,"activityCommonAdapter00000  "+  activityCommonAdapter);
        LogUtils.i(TAG,"commonAccend     "+   commonAccend);
        // Added before setAdapter, as ListView on releases before API 19 refuses a header added
        // after an adapter is set.
        activity_listview.addHeaderView(headerView);
        activity_listview.setAdapter(activityCommonAdapter);
        // Fills the header from cached data when there is any; otherwise it stays blank until the
        // network reply arrives.
        showHeader();
    }
    /**
     * Does nothing while commonactivity is null, that is, before any reply has parsed; the content
     * text gets eight leading spaces as an indent.
     */
    private void showHeader() {
        LogUtils.i(TAG, "activity   "+commonactivity);
        if(commonactivity!=null){
            ImageView activity_common_imageview = (ImageView)headerView.findViewById(R.id.activity_common_imageview);
            bitmapUtils.display(activity_common_imageview, commonactivity.getActivity_thimg());
            FontTextView  activity_common_content= (FontTextView)headerView.findViewById(R.id.activity_common_content);
            activity_common_content.setText("        "+commonactivity.getActivity_content());
        }
    }
    @Override
    public void onClick(View v) {
        // Back closes the screen; the join button opens CommonPiccutActivity with no extras.
        switch (v.getId()) {
            case R.id.activity_setting_back:
                this.finish();
                break;
            case R.id.common_join:
                Intent intent = new Intent(this,CommonPiccutActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
