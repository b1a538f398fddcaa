/*
 * Lets the user enter an address, returns it to the caller and posts it to the server. actionStart
 * opens the screen for a result and passes a title for the title bar. onCreate registers result
 * code 2 with the launching Intent. On submit, non-empty text goes onto that same Intent object as
 * "content" and is uploaded with the stored user id, and the screen closes without waiting for the
 * reply. Only a reply with code "200" stores the address in shared preferences.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

public class AdviseActivity extends Activity implements View.OnClickListener {
    private EditText content;
    private static int rCode;
    public static void actionStart(Activity context,String title,int requestCode){
        Intent intent = new Intent(context, AdviseActivity.class);
        intent.putExtra("title", title);
        rCode = requestCode;
        context.startActivityForResult(intent, requestCode);
    }
    private Intent intent;
    private HttpUtils httpUtils;
    private String url = "http://m.app.example/M_API/personal_new.php";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise);
        DisplayUtil.setStatusColor(this);
        MyApplication.getInstance().addActivity(this);
        intent = getIntent();
        String title = intent.getStringExtra("title");
        httpUtils = new HttpUtils();
        initView(title);
        // Set up front so result code 2 is registered even if the user leaves without submitting;
        // onClick later adds the "content" extra to this same Intent object.
        setResult(2, intent);
    }

    private void initView(String title) {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/gongfang.otf");
        TitleView titleView = (TitleView) findViewById(R.id.person_center_title);
        Button submit = (Button) findViewById(R.id.btn_advice_submit);
        submit.setOnClickListener(this);
        titleView.setTitle(title);
        
        content = (EditText) findViewById(R.id.et_content);
        content.setHint("请输入地址");
        
        // The custom font from assets is applied to both the button and the input.
        if (typeFace != null) {
            submit.setTypeface(typeFace);
            content.setTypeface(typeFace);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_advice_submit:
                final String data = content.getText().toString();
                // Only non-empty text is handed back and sent.
                if (!TextUtils.isEmpty(data)) {
                    intent.putExtra("content", data);
                    upData(data);
                }
                // The screen closes at once, also on empty input, while the upload carries on in
                // its callback.
                finish();
                break;
        }
    }
    private void upData(final String data) {
        RequestParams params = new RequestParams();
        // The user id is read under "uid" with null as the default and is sent as is.
        String user_id = SharedPreferencesUtils.getString(this, "uid", null);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("address", data);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            // A failed upload is ignored, and the stored address stays as it was.
            public void onFailure(HttpException arg0, String arg1) {
            }
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                LogUtils.e("个人信息" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // The code is compared as a string; a reply that is not JSON or lacks "code"
                    // throws, is printed and saves nothing.
                    if (obj.getString("code").equals("200")) {
                        SharedPreferencesUtils.saveString(AdviseActivity.this, "address", data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
