/*
 * Shows a stylist's question-and-answer thread and lets the user put a new question to that
 * stylist. The stylist id and name come from actionStart; the user's id, name and avatar come from
 * shared preferences. The thread is loaded once when the screen opens and replaces the list. A
 * question sent later is placed at the top of the list at once while getAnswerInfo posts it to the
 * same endpoint. lastText remembers the last question sent, blocking an identical repeat, and is
 * cleared when a post fails.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.AnswerAdapter;
import com.caldetra.maxbeauty.entity.AskAnswer;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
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
import java.util.LinkedList;

import org.json.JSONObject;

public class AskAnswerActivity extends Activity implements View.OnClickListener {
    private HttpUtils httpUtils;

    private String url = "http://m.app.example/M_API/stylists_answer.php";
    private LinkedList<AskAnswer> content;
    private AnswerAdapter answerAdapter;
    /**
     * Stylist id from the "id" extra, 0 if it is missing; it is sent as stylists_id both in the
     * load query and in each post.
     */
    private int desingerId;
    private ListView lv_content;
    private EditText et_ask;
    private Gson gson;
    private TextView descript;
    private String dName;
    private String name;
    private String headImg;
    private String uId;
    /**
     * Last question sent; a send with the same text is ignored until a failed post clears this.
     */
    private String lastText;

    public static void actionStart(Context context, int id, String name) {
        Intent intent = new Intent(context, AskAnswerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * initView must run before initData, since initData sets the adapter on lv_content, which
     * initView looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        DisplayUtil.setStatusColor(this);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        desingerId = intent.getIntExtra("id", 0);
        dName = intent.getStringExtra("name");
        uId = SharedPreferencesUtils.getString(this, "uid", null);
        name = SharedPreferencesUtils.getString(this, "name", null);
        headImg = SharedPreferencesUtils.getString(this, "head", null);
        initView();
        initData();
    }

    private void initData() {
        httpUtils = new HttpUtils();
        gson = new Gson();
        content = new LinkedList<AskAnswer>();
        answerAdapter = new AnswerAdapter(content, this);
        lv_content.setAdapter(answerAdapter);
        // Null params means "load the thread" (of this stylist, named in the query), and non-null
        // means "post a question". onSuccess and onFailure branch on this.
        getAnswerInfo(null);
    }

    private void initView() {
        lv_content = (ListView) findViewById(R.id.lv_answer_content);

        TitleView titleView = (TitleView) findViewById(R.id.tv_ask_title);
        titleView.setTitle("问答");
        et_ask = (EditText) findViewById(R.id.et_answer);
        findViewById(R.id.btn_answer_send).setOnClickListener(this);
        descript = (TextView) findViewById(R.id.tv_answer_descript);
        // dName comes straight from the extra; if it is missing, the prompt shows the word null.
        descript.setText("您正在向" + dName + "提问");
    }

    /**
     * Resume is reported to the JPush SDK here and pause in onPause, as a pair.
     */
    protected void onResume() {
        super.onResume();
        // ★★★ 极光推送 ★★★//
        JPushInterface.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        // ★★★ 极光推送 ★★★//
        JPushInterface.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_answer_send:
                String text = et_ask.getText().toString();
                // Empty input and a repeat of the last sent text are ignored; for example, sending
                // "hi" twice in a row posts once unless the first post failed.
                if (!TextUtils.isEmpty(text) && !text.equals(lastText)) {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("stylists_id", String.valueOf(desingerId));
                    params.addBodyParameter("user_id", uId);
                    params.addBodyParameter("contents", text);
                    // type_id is fixed at "0" for every question sent from this screen.
                    params.addBodyParameter("type_id", "0");

                    getAnswerInfo(params);
                    // The question is shown at the top at once, before the server replies. If the
                    // post fails, the entry stays, a toast says so and the same text may be sent again.
                    AskAnswer askAnswer = new AskAnswer(null, text, null, null, null, name, headImg);
                    content.addFirst(askAnswer);            
                    answerAdapter.notifyDataSetChanged();
                    // Set right after sending, before the reply arrives, so a quick second tap
                    // with the same text is already blocked.
                    lastText = text;
                }
                break;
        }

    }

    private void getAnswerInfo(final RequestParams params) {
        // A load puts stylists_id in the URL query and sends no body fields, while a post uses the
        // bare URL with form fields; for stylist 7 the load URL ends in ?stylists_id=7.
        httpUtils.send(HttpRequest.HttpMethod.POST, params == null ? url + "?stylists_id=" + desingerId : url, params, new RequestCallBack<String>() {
            public void onFailure(HttpException arg0, String arg1) {
                // Only a failed post is reported; a failed load leaves the list as it was, which
                // is empty on first open.
                if (params != null) {
                    lastText = null;
                    Toast.makeText(AskAnswerActivity.this, "提问失败", Toast.LENGTH_SHORT).show();
                }
            }

            public void onSuccess(ResponseInfo<String> arg0) {
                // After a successful post the thread is not reloaded, so the entry added in
                // onClick stays as shown.
                if(params!=null){
                    Toast.makeText(AskAnswerActivity.this, "提问成功", Toast.LENGTH_SHORT).show();
                }else {
                String result = arg0.result;
                LogUtils.e(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "200" replaces the list; the data field is parsed as a list of
                    // AskAnswer, and clear then addAll keeps the adapter's list object.
                    if (jsonObject.getString("code").equals("200")) {
                        String data = jsonObject.getString("data");
                        Type listType = new TypeToken<LinkedList<AskAnswer>>() {
                        }.getType();
                        LinkedList<AskAnswer> tempData = gson.fromJson(data, listType);

                        content.clear();
                        content.addAll(tempData);
                        answerAdapter.notifyDataSetChanged();
                        LogUtils.e(data);  
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            }
        });
    }

}
