package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * 发布动态: a picture (the "file" extra, e.g. from the camera, or one picked with the system picker)
 * and a text, posted to the feed (Http.getFindUrl). Returns result code 2 with the extras "file"
 * and "content", which MessageFragment shows at the top of the feed.
 * CommonPiccutActivity posts the same form to an activity instead.
 */
public class PicCutActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "PicCutActivity";
	/**
	 * Request code for the picker; onActivityResult ignores results carrying any other code.
	 */
	private static final int PICK_PICTURE = 1;
	/** MessageFragment reads this result code (its request code 1 + 1). */
	public static final int RESULT_POSTED = 2;
	private ImageView iv_picture;
	private EditText et_content;
	private View tv_send;
	/** The picture to post, in the app's files. */
	private File picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);

		TitleView titleView = (TitleView) findViewById(R.id.piccut_title);
		titleView.setTitle(getTitleText());
		iv_picture = (ImageView) findViewById(R.id.iv_pic_picture);
		iv_picture.setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.et_pic_content);
		tv_send = findViewById(R.id.tv_pic_send);
		tv_send.setOnClickListener(this);

		// A path handed in by the caller is used as it stands, without copying. A missing or empty
		// extra leaves picture null until one is picked.
		String file = getIntent().getStringExtra("file");
		if (!TextUtils.isEmpty(file)) {
			showPicture(new File(file));
		}
	}

	/**
	 * Read once in onCreate; CommonPiccutActivity overrides it.
	 */
	protected String getTitleText() {
		return "发布动态";
	}

	/** Where the form is posted. */
	protected String getPostUrl() {
		// Called at send time and not cached, so an override is asked again for every post.
		return Http.getFindUrl(1);
	}

	/** The feed post: user_id, contents and the picture as imgs. */
	protected RequestParams getPostParams(String content, File picture) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", SharedPreferencesUtils.getString(this, "uid", ""));
		params.addBodyParameter("contents", content);
		params.addBodyParameter("imgs", picture);
		return params;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pic_picture: // 选择图片
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_PICTURE);
			break;
		case R.id.tv_pic_send: // 发送
			send();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a Uri, leaves the current picture and preview
		// unchanged.
		if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			copyPicture(data.getData());
		}
	}

	/**
	 * Copies the picked content into the app's files, so that it can be posted as a File.
	 */
	private void copyPicture(Uri uri) {
		// The timestamp gives each pick its own file, so an earlier pick is not overwritten;
		// nothing here deletes old copies.
		File file = new File(getFilesDir(), "pick_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			// A null stream is turned into an IOException so it reaches the same toast as a read
			// error.
			if (in == null) {
				throw new IOException("no content at " + uri);
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Closed before showPicture so the file is fully written when it is decoded. Setting
			// out to null keeps the finally block from closing it a second time.
			out.close();
			out = null;
			showPicture(file);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(Closeable c) {
		// Null is skipped so the finally block can pass streams that were never opened. Close
		// errors are dropped so they do not replace the earlier outcome.
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Shows the picture, scaled down to about 1024 pixels so that a camera photo fits in memory.
	 */
	private void showPicture(File file) {
		// picture is set even if decoding fails below, so a file that cannot be previewed can
		// still be sent.
		picture = file;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions into options, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sampleSize = 1;
		// Doubles the sample size until both sides fit within 1024. For example, 4000x3000 tries
		// 4000, then 2000, then 1000, ending at sampleSize 4 and a preview of about 1000x750. An
		// undecodable file leaves the bounds at -1, so the loop stays at 1.
		while (options.outWidth / sampleSize > 1024 || options.outHeight / sampleSize > 1024) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// A null bitmap keeps whatever preview was shown before.
		if (bitmap != null) {
			iv_picture.setImageBitmap(bitmap);
		}
	}

	private void send() {
		if (!CommentUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
			return;
		}
		// The text is not trimmed, so only a truly empty field is refused here.
		final String content = et_content.getText().toString();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		if (picture == null) {
			Toast.makeText(this, "请选择图片", Toast.LENGTH_LONG).show();
			return;
		}
		// one post per tap: the button comes back only if the post fails
		tv_send.setEnabled(false);
		HttpUtils httpUtils = new HttpUtils();
		// getPostUrl and getPostParams are evaluated here, so a subclass's values apply to every
		// post.
		httpUtils.send(HttpRequest.HttpMethod.POST, getPostUrl(), getPostParams(content, picture),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						tv_send.setEnabled(true);
						Toast.makeText(PicCutActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(TAG, responseInfo.result);
						boolean posted = false;
						try {
							// A body that is not JSON or lacks code throws, so posted stays false
							// and the post counts as failed.
							posted = "200".equals(new JSONObject(responseInfo.result).getString("code"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (posted) {
							Toast.makeText(PicCutActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
							Intent data = new Intent();
							// The caller receives the local copy's path, not a server address,
							// together with the text as typed.
							data.putExtra("file", picture.getAbsolutePath());
							data.putExtra("content", content);
							setResult(RESULT_POSTED, data);
							finish();
						} else {
							tv_send.setEnabled(true);
							Toast.makeText(PicCutActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
