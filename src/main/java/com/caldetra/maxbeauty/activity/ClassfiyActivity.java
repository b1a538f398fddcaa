/*
 * Shows a grid of categories passed in by the caller, plus a search box whose results fill a
 * second grid page by page. Focusing the box hides the category grid and shows the result grid.
 * The search button hides the keyboard and fetches page 1 for the typed text. Each successful page
 * either replaces the list (page 1) or extends it, and pager then moves on. Scrolling the result
 * grid to its end while idle fetches the next page; loading and the stored text keep this from
 * starting an overlapping request or one without a search.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.ClassfiyAdapter;
import com.caldetra.maxbeauty.adapter.WorksAdapter;
import com.caldetra.maxbeauty.entity.ClassifyImg;
import com.caldetra.maxbeauty.entity.Production;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ClassfiyActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener,AbsListView.OnScrollListener{
    private GridView activity_classfiy_gv;
    private ClassfiyAdapter adapter;
    private EditText et_search;
    private GridView gv_result;
    private InputMethodManager imm;
    private WorksAdapter appKindAdapter;
    private ArrayList<Production> appKindList;
    private HttpUtils httpUtils;
    private String url =Http.getSearchUrl(null, 1);
    private Gson gson;
    /**
     * Next page to fetch; each new search resets it to 1, and it rises by one only after a page
     * with code "200" has been parsed.
     */
    private int pager =1;
    /**
     * Text of the last search, reused by the scroll handler for further pages; it is null until
     * the search button is pressed.
     */
    private String text;
    /** A page is on its way: the end of the grid asks for no other until it lands. */
    private boolean loading;
    private static final String TAG="ClassfiyActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.activity_classfiy);
        DisplayUtil.setStatusColor(this);//设置状态栏颜色
        MyApplication.getInstance().addActivity(this);//退出、进入application集合
        // Category items arrive as a Parcelable list under "dataClassfiy" and go to the adapter as
        // they are.
        ArrayList<ClassifyImg> data = getIntent().getParcelableArrayListExtra("dataClassfiy");
        initView();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        adapter = new ClassfiyAdapter(data, getApplicationContext());
        activity_classfiy_gv.setAdapter(adapter);
    }

    private void initView() {
        activity_classfiy_gv = (GridView) findViewById(R.id.activity_classfiy_gv);
        gv_result = (GridView) findViewById(R.id.activity_classfiy_result);
        appKindList = new  ArrayList<Production>();
        appKindAdapter = new WorksAdapter(appKindList, this);
        gv_result.setAdapter(appKindAdapter);
        gv_result.setOnScrollListener(this);
         
        et_search = (EditText) findViewById(R.id.et_classify);
        et_search.setOnFocusChangeListener(this);
        findViewById(R.id.iv_classify_search).setOnClickListener(this);
        gson = new Gson();
        httpUtils= new HttpUtils();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_classify_search:
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            text = et_search.getText().toString();
            // text is stored even when blank, which also stops further paging in the scroll
            // handler; otherwise pager goes back to 1 so the new results replace the old ones.
            if(!TextUtils.isEmpty(text)){
               pager = 1;
            getData(text,pager);
            }
            break;
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
          // Losing focus shows the category grid again but leaves the result grid visible as well.
          if(hasFocus){
              activity_classfiy_gv.setVisibility(View.GONE);
              gv_result.setVisibility(View.VISIBLE);
          }else{
              activity_classfiy_gv.setVisibility(View.VISIBLE);
          }
    }
    private void getData(String text,final int page) {
        LogUtils.e("失ffff败");
        // Set before sending and cleared in both callbacks, so the scroll handler cannot start a
        // second request while this one is open.
        loading = true;
        httpUtils.send(HttpRequest.HttpMethod.POST, Http.getSearchUrl(text,page), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                loading = false;
                LogUtils.e("失败");   
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                   loading = false;
                   String result = arg0.result;
                   LogUtils.e("结果"+result);
                   if(!TextUtils.isEmpty(result)){
                       try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A code other than "200", or data that fails to parse, leaves the list
                        // and pager unchanged, so the next scroll to the end asks for the same
                        // page again.
                        if(jsonObject.getString("code").equals("200")){
                            String data = jsonObject.getString("data");
                            LogUtils.e(data);
                            // page is the page this request asked for, captured by the callback,
                            // while pager is the shared counter; for example, page 1 arrives, the
                            // list is replaced and pager becomes 2.
                            parseJson(data,page);
                            pager++;
                        }
                    } catch (Exception e) {
                          e.printStackTrace();
                    }
                   }
            }
        });
    }
    /**
     * Page 1 clears the list first and later pages append; a Gson error here propagates to
     * getData's catch before pager is raised.
     */
    private void parseJson(String jsonStr,int page) {
        Type listType = new TypeToken<ArrayList<Production>>(){}.getType();
         ArrayList<Production> tempData= gson.fromJson(jsonStr, listType);
         if(page==1){
             appKindList.clear();
         }
        appKindList.addAll(tempData);
        LogUtils.e(appKindList.toString());
        appKindAdapter.notifyDataSetChanged();
     }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
         switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                LogUtils.e("jjjjjj"+view.getLastVisiblePosition()+"fdfff"+appKindList.size());
                // Triggers when the last visible position reaches the last item, once a search has
                // been made and no page is on its way.
                if(!loading && !TextUtils.isEmpty(text) && view.getLastVisiblePosition() >= appKindList.size() - 1){
                        LogUtils.e("jjfffffjjjj");
                        // With 20 results loaded, stopping with position 19 visible asks for the
                        // current pager value, such as page 2.
                        getData(text,pager);
                }
                break;
         }
      }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
    }
    /**
     * Resume is reported to the JPush SDK here and pause in onPause, as a pair.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // ★★★ 极光推送 ★★★//
        JPushInterface.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // ★★★ 极光推送 ★★★//
        JPushInterface.onPause(this);
    }
}
