/*
 * Lets the user set an address string, prefilled from the "address" preference when the screen
 * opens. On confirm, if the network is up and the field is not empty, it stores the text locally
 * under "address" and POSTs it with the stored "uid" as user_id. The response is parsed with Gson
 * into an AddressItem. A code of "200" opens PersonActivity with the returned data and closes this
 * screen; any other code shows a failure toast.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.AddressItem;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Handles both of its buttons itself through onClick, telling them apart by view id.
 */
public class AddressActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "AddressActivity";
    private EditText et_address;//地址

    //跳转到該界面的方法
    public static void actionStart(Context context) {
        // No extras are passed, because onCreate fills the field from preferences rather than from
        // the Intent.
        Intent intent = new Intent(context, AddressActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        //把该Activity添加进Actiivt集合
        MyApplication.getInstance().addActivity(this);
        // initView has to run first: it assigns et_address, which the prefill below writes into.
        initView();
        // The "" default means an address that was never saved leaves the field untouched.
        String address = SharedPreferencesUtils.getString(this, "address", "");
        if (!TextUtils.isEmpty(address)) {
            et_address.setText(address);
        }
    }

    public void initView() {  //页面初始
        et_address = (EditText) findViewById(R.id.et_address);
        TextView activity_sms_sumb = (TextView) findViewById(R.id.activity_sms_sumb);
        activity_sms_sumb.setOnClickListener(this);
        // The back button's id is piccut_back, so onClick matches that id, not the variable name.
        Button activity_setting_back = (Button) findViewById(R.id.piccut_back);
        activity_setting_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.piccut_back: //返回
                finish();
                break;
            case R.id.activity_sms_sumb://确定
                getUpdateAddress();
                break;
        }
    }

    /**
     * Checks the network first, then the text, so an empty field on a dead network still gets the
     * network toast.
     */
    private void getUpdateAddress() {
        if (CommentUtils.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(et_address.getText().toString())) {
                // The text is saved locally before the request is sent, so the preference keeps
                // the new value even if the server later rejects it.
                SharedPreferencesUtils.saveString(AddressActivity.this, "address", et_address.getText().toString());
                RequestParams params = new RequestParams();
                params.addBodyParameter("user_id", SharedPreferencesUtils.getString(this, "uid", null));
                params.addBodyParameter("address", et_address.getText().toString());
                HttpUtils httpUtils = new HttpUtils();
                // onSuccess runs once a response arrives and passes the raw body to
                // handleVideoResponseComment.
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop-host.example/beauty/address.php", params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        Log.e(TAG, result.result);
                        handleVideoResponseComment(result.result);
                    }

                });

            } else {
                Toast.makeText(this, "地址不能为空", Toast.LENGTH_LONG).show();
            }


        } else {
            Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Gson maps the body onto AddressItem. For {"code":"200","data":"x"}, a success toast shows,
     * PersonActivity starts with "x", and this screen finishes. For code "500", only the failure
     * toast shows and the screen stays open.
     */
    protected void handleVideoResponseComment(String result) {


        Gson gson = new Gson();
        AddressItem addressItem = gson.fromJson(result, AddressItem.class);
        String code = addressItem.getCode();
        String data = addressItem.getData();

        // isEmpty runs first, so a missing code (null) fails the test instead of reaching equals.
        if (!TextUtils.isEmpty(code) && code.equals("200")) {
            Toast.makeText(AddressActivity.this, "设置地址成功", Toast.LENGTH_SHORT).show();
            PersonActivity.actionStart(AddressActivity.this, data);
            finish();

        } else {
            Toast.makeText(AddressActivity.this, "设置地址失败", Toast.LENGTH_SHORT).show();

        }

    }

}
