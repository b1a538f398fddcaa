/*
 * Shows one question and its answer thread, and lets the user post an answer. The launch Intent
 * carries the question text, a group id and a chat id. onCreate builds a RecyclerView over the
 * list in data, then POSTs the chat id. When the reply code is "200", its "data" array is parsed
 * into GroupDetail items that replace the list. Submitting appends a local item at once and
 * scrolls to it, then POSTs user, group, chat and content to the same endpoint. The adapter and
 * both request paths share the one data list, which is only ever changed in place.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.AnswerDetailListAdapter;
import com.caldetra.maxbeauty.entity.GroupDetail;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.ItemDivider;
import com.caldetra.maxbeauty.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as both the adapter's item-click listener and the click listener for the confirm button.
 */
public class AnswerDetailActivity extends Activity implements AnswerDetailListAdapter.MyItemClickListener, View.OnClickListener {
    protected static final String TAG = "GroupActivity";
    private RecyclerView rv_group;
    /**
     * This same list instance is handed to the adapter in initData, so it is cleared and added to
     * but never reassigned; a new list would leave the adapter showing the old one.
     */
    private List<GroupDetail> data;
    private AnswerDetailListAdapter answerListAdapter;
    private EditText et_answer;
    /**
     * chatID and gID come from the launch Intent and are sent with every request this screen
     * makes.
     */
    private String chatID;
    private String gID;

    //跳转到该界面的方法
    public static void actionStart(Context context, String qustion, String gID, String chatID) {
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra("qustion", qustion);
        intent.putExtra("chatID", chatID);
        intent.putExtra("gID", gID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_answer);
        Intent intent = getIntent();
        chatID = intent.getStringExtra("chatID");
        gID = intent.getStringExtra("gID");
        // Order matters: initData creates data and the adapter, and parseJson writes into both
        // when the fetch returns.
        initData();
        getNewData(chatID);
    }

    private void initData() {
        TitleView titleView = (TitleView) findViewById(R.id.tv_group);
        findViewById(R.id.tv_group_confirm).setOnClickListener(this);
        et_answer = (EditText) findViewById(R.id.et_answer);
        String qustion = getIntent().getStringExtra("qustion");
        TextView tv_qustion = (TextView) findViewById(R.id.tv_group_answer);
        tv_qustion.setText(qustion);
        rv_group = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mgr.setOrientation(OrientationHelper.VERTICAL);
        rv_group.setLayoutManager(mgr);
        rv_group.addItemDecoration(new ItemDivider(this, R.drawable.item_divider));
        titleView.setTitle("回答");
        data = new ArrayList<>();
        answerListAdapter = new AnswerDetailListAdapter(this, data);
        answerListAdapter.setOnItemClickListener(this);
        rv_group.setAdapter(answerListAdapter);

    }

    /**
     * 请求服务器，获取数据
     */
    private void getNewData(String chatId) {
        // This overload sends only chat_id; the four-argument overload below sends an answer to
        // the same URL.
        if (CommentUtils.isNetworkAvailable(this)) {

            RequestParams params = new RequestParams();

            params.addBodyParameter("chat_id", chatId);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop-host.example/beauty/group_chat_answer.php", params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    String resultStr = result.result;
                    LogUtils.e("结果TTTTTT" + resultStr);
                    // An empty body is ignored. A body that is not JSON or has no "code" key
                    // throws inside the try, gets printed, and leaves the list unchanged.
                    if (!TextUtils.isEmpty(resultStr)) {
                        try {
                            JSONObject object = new JSONObject(resultStr);
                            if (object.getString("code").equals("200")) {
                                String answers = object.getString("data");
                                LogUtils.e(answers);
                                parseJson(answers);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });

        } else {
            Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
        }
    }

    private void parseJson(String jsonStr) {
        // The TypeToken keeps the generic element type, so Gson builds GroupDetail objects rather
        // than maps.
        Type listType = new TypeToken<ArrayList<GroupDetail>>() {
        }.getType();

        // The list is cleared first, so each load replaces the thread instead of appending to it.
        data.clear();

        Gson gson = new Gson();
        ArrayList<GroupDetail> tempData = gson.fromJson(jsonStr, listType);
        data.addAll(tempData);
        LogUtils.e(data.toString());
        // The adapter holds this same list, so it only needs notifying to redraw.
        answerListAdapter.notifyDataSetChanged();
    }


    /**
     * Tapping an answer row does nothing on this screen.
     */
    @Override
    public void onItemClick(View view, int postion) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group_confirm:
                String str = et_answer.getText().toString();
                // The user fields are read from preferences with null defaults, so a missing entry
                // is passed on as null.
                String uid = SharedPreferencesUtils.getString(this, "uid", null);
                String name = SharedPreferencesUtils.getString(this, "name", null);
                String head = SharedPreferencesUtils.getString(this, "head", null);
                if (!TextUtils.isEmpty(str)) {
                    // Name, head and the typed text come from local data, so the answer appears
                    // without waiting for the server.
                    GroupDetail info = new GroupDetail(name, head, str, null, null, null, 0);
                    data.add(info);
                    answerListAdapter.notifyDataSetChanged();
                    // Size minus one is at least zero here, because an item was just added.
                    rv_group.smoothScrollToPosition(data.size() - 1);

                    // The local item stays in the list whatever the server replies.
                    getNewData(uid, gID, chatID, str);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求服务器，获取数据
     */
    private void getNewData(String uID, String gID, String chat_id, String str) {
        // The answer is sent as user_id, group_id, chat_id and user_content.
        if (CommentUtils.isNetworkAvailable(this)) {

            RequestParams params = new RequestParams();

            params.addBodyParameter("user_id", uID);
            params.addBodyParameter("group_id", gID);
            params.addBodyParameter("chat_id", chat_id);
            params.addBodyParameter("user_content", str);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop-host.example/beauty/group_chat_answer.php", params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // Only the toast reports a failure; the item added in onClick stays in the
                    // list.
                    Toast.makeText(AnswerDetailActivity.this, "回答失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    String resultStr = result.result;
                    LogUtils.e("结果TTTTTT" + resultStr);
                    if (!TextUtils.isEmpty(resultStr)) {
                        try {
                            JSONObject object = new JSONObject(resultStr);
                            if (object.getString("code").equals("200")) {
                                String reply = object.getString("data");
                                LogUtils.e(reply);
                                // Success needs both code "200" and data equal to "true". For
                                // {"code":"200","data":"true"} the toast shows; with "false",
                                // nothing is shown.
                                if (TextUtils.equals(reply, "true")) {
                                    Toast.makeText(AnswerDetailActivity.this, "回答成功", Toast.LENGTH_LONG).show();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });

        } else {
            Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
        }
    }
}
