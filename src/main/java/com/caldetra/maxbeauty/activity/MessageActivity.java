/*
 * Shows and posts comments for one item, identified by the "id" extra that actionStart puts on the
 * Intent. onCreate reads the id and asks the server for the comment list in a POST carrying the
 * stored user id, the item id and a fixed type id. A text watcher copies the input field into
 * commentExittext after every edit. The send button posts that text with the same parameters. Both
 * the fetch reply and the send reply go through handleVideoResponseComment, which parses the JSON
 * and replaces the list contents with a new adapter. Push SDK resume and pause calls follow the
 * activity lifecycle.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.CommentAdapter;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.entity.Comment;
import com.caldetra.maxbeauty.entity.CommentItem;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

//评论页面
public class MessageActivity extends Activity implements  View.OnClickListener {
	private PullToRefreshListView listView;
	private List<CommentItem> commentItems;
	/**
	 * Holds the most recently parsed comment list; commentItems is rebuilt from it on every reply.
	 */
	private List<CommentItem> data;
	private static final String TAG = "MessageActivity";
	private EditText comment_background;
	/**
	 * Mirrors the input field. It is null until the first edit and becomes "" after the field is
	 * cleared.
	 */
	private String commentExittext;
	private String postId;

/**
 * The key "id" must match the one onCreate reads back.
 */
public static void actionStart(Context context,String id){
	Intent intent = new Intent(context, MessageActivity.class);
	intent.putExtra("id", id);
	context.startActivity(intent);	
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messagectivity);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);
		postId = getIntent().getStringExtra("id");
		// handleVideoResponseComment uses commentItems and listView, which are assigned only
		// further down in this method.
		initData(postId);
		TitleView mTitleView = (TitleView) findViewById(R.id.title);
		mTitleView.setTitle("评论");
		commentItems = new ArrayList<CommentItem>();
		listView = (PullToRefreshListView) findViewById(R.id.listComment);
		ImageView comment_send = (ImageView) findViewById(R.id.comment_send);
		comment_send.setOnClickListener(this);
		comment_background = (EditText) findViewById(R.id.comment_background);
		comment_background.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// Calling setText("") in onClick also fires this callback, so the cached text is
				// reset to "" after each send.
				commentExittext = comment_background.getText().toString();
				LogUtils.i(TAG, "输入内容    " + commentExittext);
			}
		});

		LogUtils.i(TAG, "commentItems....." + commentItems);
	}

	private void initData(String postId) {
		// Without a network connection no request is made and only a toast is shown.
		if (CommentUtils.isNetworkAvailable(MessageActivity.this)) {
			RequestParams params = new RequestParams();
			// Falls back to "" when no uid has been stored.
			params.addBodyParameter("user_id", SharedPreferencesUtils.getString(this, "uid", ""));
			params.addBodyParameter("id", postId);
			params.addBodyParameter("type_id", String.valueOf(Http.messagetype_id));
			HttpUtils httpUtils = new HttpUtils();

			httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.app-server.example/M_API/user_comment.php",
					params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {

							Toast.makeText(MessageActivity.this, "发表评论失败", Toast.LENGTH_SHORT).show();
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
			comment = gson.fromJson(result, Comment.class);
		} catch (JsonParseException e) {
			// A reply that is not valid JSON is logged and leaves the shown comments unchanged.
			e.printStackTrace();
			return;
		}
		// An empty reply, or one with no list, leaves the comments shown as they are.
		if (comment == null || comment.getData() == null) {
			return;
		}
		data = comment.getData();
		// The list is cleared and refilled rather than appended to, and a new adapter is set, so
		// each reply fully replaces what is displayed.
		commentItems.clear();
		commentItems.addAll(data);
		CommentAdapter adapter = new CommentAdapter(MessageActivity.this,R.layout.comment_item,commentItems);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_send: // 发表评论
			// sendComment reads commentExittext before the field is cleared on the next line, so
			// the text that is sent is the text the user typed.
			sendComment();
			comment_background.setText("");
			break;
		default:
			break;
		}

	}

	private void sendComment() {
		// TextUtils.isEmpty is true for both null and "", which covers the cases where nothing was
		// typed and where the field was cleared.
		if (TextUtils.isEmpty(commentExittext)) {
			Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_LONG).show();
		} else {
			if (CommentUtils.isNetworkAvailable(MessageActivity.this)) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("user_id", SharedPreferencesUtils.getString(this, "uid", ""));
				params.addBodyParameter("id", postId);
				params.addBodyParameter("type_id", String.valueOf(Http.messagetype_id));
				// These are the same parameters as the fetch plus the comment text. The reply is
				// treated as a comment list, so a successful post also refreshes the view.
				params.addBodyParameter("comment", commentExittext);
				HttpUtils httpUtils = new HttpUtils();

				httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.app-server.example/M_API/user_comment.php",
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {

								Toast.makeText(MessageActivity.this, "发表评论失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Toast.makeText(MessageActivity.this, "发表评论成功",Toast.LENGTH_SHORT).show();
								LogUtils.i(TAG, "发表评论成功" + responseInfo.result);
								// If the reply carries no list, the view stays as it was, even
								// though the success toast has already been shown.
								handleVideoResponseComment(responseInfo.result);
							}
						});

			} else {
				Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
			}

		}
	
	
	}
@Override
protected void onResume() {
	super.onResume();
	// Push SDK resume and pause calls are kept paired with the activity's own lifecycle.
	JPushInterface.onResume(this);
}

@Override
protected void onPause() {
	super.onPause();
	JPushInterface.onPause(this);
}
}
