/*
 * Shows the comment thread for one activity and lets the user post to it. actionStart passes the
 * activity id, intro text and image through the Intent. onCreate sends the load request, fills a
 * list header from the text and image, and a TextWatcher mirrors the input box into
 * commentExittext. Loading and posting both send attend_id to the same endpoint, and both replies
 * go through handleVideoResponseComment. That method replaces the shared commentItems list and
 * sets a fresh CommentAdapter, so the reply to a post is also read as the updated comment list.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.CommentAdapter;
import com.caldetra.maxbeauty.entity.Comment;
import com.caldetra.maxbeauty.entity.CommentItem;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.caldetra.maxbeauty.view.FontTextView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class Comments extends Activity implements View.OnClickListener {
    private BitmapUtils bitmapUtils;
    /**
     * Last list parsed from a reply; commentItems holds the copy that backs the adapter.
     */
    private List<CommentItem> data;
    private PullToRefreshListView listView;
    private List<CommentItem> commentItems;
    private EditText comment_background;
    /**
     * Mirror of the input box kept by the TextWatcher; sendComment reads this field, not the
     * EditText, and it stays null until the first edit.
     */
    private String commentExittext;
    private static final String TAG = "Comments";
    /**
     * Id of the activity being commented on, taken from the "id" extra and sent as attend_id on
     * both load and post.
     */
    private String attendId;

    /**
     * The extra keys must match those read in onCreate; a null content or img leaves the header
     * blank.
     */
    public static void actionStart(Context context, String id, String content, String img) {
        Intent intent = new Intent(context, Comments.class);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        intent.putExtra("img", img);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonactivity);
        DisplayUtil.setStatusColor(this);

        Intent intent = getIntent();
        bitmapUtils = new BitmapUtils(this);
        attendId = intent.getStringExtra("id");
        String content = intent.getStringExtra("content");
        String img = intent.getStringExtra("img");
        LogUtils.i(TAG, "content......" + content + "    img...." + img);
        // Only starts the request; the list is filled later, from the callback.
        initData(attendId);
        LogUtils.i(TAG, "attendId..." + attendId);


        //布局控件
        //标题
        TitleView title = (TitleView) findViewById(R.id.title);
        title.setTitle("评论");

        //评论数据
        commentItems = new ArrayList<>();
        //listview
        listView = (PullToRefreshListView) findViewById(R.id.activityComment);

        //真实的控件
        ListView refreshableView = listView.getRefreshableView();
        //listview  的 head
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(Comments.this).inflate(R.layout.activity_common_header, null);

        // The header is added even when it gets no content, so the list always starts with it;
        // PullToRefreshListView wraps a real ListView, which is why the header goes on the
        // refreshable view.
        refreshableView.addHeaderView(headerView);
        // Both the image and the text must be present, otherwise the header stays as inflated.
        if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(content)) {
            ImageView activity_common_imageview = (ImageView) headerView.findViewById(R.id.head);
            bitmapUtils.display(activity_common_imageview, img);
            FontTextView activity_common_content = (FontTextView) headerView.findViewById(R.id.content);
            // The leading spaces indent the first line of the text.
            activity_common_content.setText("        " + content);
        }


        //发送评论
        ImageView comment_send = (ImageView) findViewById(R.id.comment_send);
        comment_send.setOnClickListener(this);

        //编辑评论
        comment_background = (EditText) findViewById(R.id.comment_background);
        comment_background.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so the field always holds the box's full current text.
                commentExittext = comment_background.getText().toString();
                LogUtils.i(TAG, "输入内容    " + commentExittext);
            }
        });


    }

    private void initData(String attendId) {
        // When offline, only a toast is shown and no request is sent, so the list stays empty.
        if (CommentUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("attend_id", attendId);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.api-host.example/M_API/activity_comment.php", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(Comments.this, "获取评论失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.i(TAG, "获取评论成功" + responseInfo.result);
                    handleVideoResponseComment(responseInfo.result);
                }
            });

        } else {
            Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
        }

    }

    protected void handleVideoResponseComment(String result) {
        Gson gson = new Gson();
        Comment comment;
        try {
            // Gson returns null for empty input; malformed JSON throws JsonParseException and the
            // shown list is left as it was.
            comment = gson.fromJson(result, Comment.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return;
        }
        // An empty reply, or one with no list, leaves the comments shown as they are.
        if (comment == null || comment.getData() == null) {
            return;
        }

        data = comment.getData();

        // Clearing before adding makes the list match the latest reply exactly, so a reload does
        // not append duplicates.
        commentItems.clear();
        commentItems.addAll(data);

        // A new adapter is built for every reply instead of notifying the old one; it wraps the
        // same commentItems list.
        CommentAdapter adapter = new CommentAdapter(this, R.layout.comment_item, commentItems);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_send:
                sendComment();
                // sendComment has already copied the text into its request parameters. The watcher
                // then sets commentExittext to "" after this line, so the queued post is
                // unaffected, and an immediate second tap is rejected as empty.
                comment_background.setText("");
                break;
        }
    }

    //发送评论
    private void sendComment() {
        // isEmpty covers both null (never typed) and "" (cleared after the last send).
        if (TextUtils.isEmpty(commentExittext)) {
            Toast.makeText(Comments.this, "评论内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (CommentUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            // With no stored uid, an empty string is sent as user_id.
            params.addBodyParameter("user_id", SharedPreferencesUtils.getString(this, "uid", ""));
            params.addBodyParameter("attend_id", attendId);
            params.addBodyParameter("comment", commentExittext);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.api-host.example/M_API/activity_comment.php", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(Comments.this, "发表评论失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Toast.makeText(Comments.this, "发表评论成功", Toast.LENGTH_SHORT).show();
                    LogUtils.i(TAG, "发表评论成功" + responseInfo.result);
                    // The post's reply is parsed as a comment list; if it carries no list, the
                    // comments on screen stay unchanged.
                    handleVideoResponseComment(responseInfo.result);
                }
            });

        } else {
            Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();

        }

    }
}
