package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.adapter.PlayvideoAdapter;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.entity.Play;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频播放页面: plays a video with its name and text. Handed the video itself (video_url) it
 * plays it at once; handed only an id it loads the video and the courses on offer (Play items,
 * listed under the video) from Http.PLAYVIDEO.
 */
public class PlayVideoActivity extends Activity {
	private static final String TAG = "PlayVideoActivity";
	private VideoView videoView;
	private TextView tv_name;
	private TextView tv_contents;
	private List<Play> plays;
	private PlayvideoAdapter playvideoAdapter;

	/**
	 * 启动方法: only the video's id; the video is loaded from the server.
	 */
	public static void actionStart(Context context, String id, String from) {
		Intent intent = new Intent(context, PlayVideoActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	/**
	 * 启动方法: the video itself.
	 */
	public static void actionStart(Context context, String from, String type_id, String contents,
			String video_name, String video_url) {
		Intent intent = new Intent(context, PlayVideoActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("type_id", type_id);
		intent.putExtra("contents", contents);
		intent.putExtra("video_name", video_name);
		intent.putExtra("video_url", video_url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playvideo);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);
		// initView must run before showVideo, which writes to the views it looks up.
		initView();

		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		String video_url = intent.getStringExtra("video_url");
		LogUtils.i(TAG, "id " + id + "  from " + intent.getStringExtra("from") + "  video_url " + video_url);
		// Also called on the id-only path, where all three extras are null. The texts become empty
		// and nothing plays until the response arrives.
		showVideo(intent.getStringExtra("video_name"), intent.getStringExtra("contents"), video_url);
		// The server is asked only when no URL was passed and an id exists. With both missing, the
		// screen stays blank.
		if (TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(id)) {
			getNewData(id);
		}
	}

	private void initView() {
		TitleView titleView = (TitleView) findViewById(R.id.activity_playvideo_title);
		titleView.setTitle("视频");
		videoView = (VideoView) findViewById(R.id.vv_playvideo);
		// Gives the user play, pause and seek controls over the VideoView.
		videoView.setMediaController(new MediaController(this));
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(PlayVideoActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
				// Returning true marks the error as handled, so VideoView does not show its own
				// error dialog; the toast is the only notice.
				return true;
			}
		});
		tv_name = (TextView) findViewById(R.id.tv_playvideo_title);
		tv_contents = (TextView) findViewById(R.id.tv_playvideo_contents);
		ListView listView = (ListView) findViewById(R.id.activity_playvideo_lv);
		plays = new ArrayList<Play>();
		// The adapter keeps this list; handleVideoResponse changes its contents in place.
		playvideoAdapter = new PlayvideoAdapter(this, plays);
		listView.setAdapter(playvideoAdapter);
	}

	private void showVideo(String name, String contents, String video_url) {
		// A null name or text is shown as empty, so a later call always replaces what an earlier
		// one showed.
		tv_name.setText(name == null ? "" : name);
		tv_contents.setText(contents == null ? "" : contents);
		// An empty URL leaves the player idle, which the id-only path relies on until the data
		// arrives.
		if (!TextUtils.isEmpty(video_url)) {
			videoView.setVideoURI(Uri.parse(video_url));
			videoView.start();
		}
	}

	/**
	 * POST id to Http.PLAYVIDEO; data {"id","video_name","video_url","contents","shop":[Play]}.
	 */
	private void getNewData(String id) {
		if (CommentUtils.isNetworkAvailable(this)) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", id);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Http.PLAYVIDEO, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LogUtils.e("视频加载失败 " + arg1);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.i(TAG, responseInfo.result);
					handleVideoResponse(responseInfo.result);
				}
			});
		} else {
			Toast.makeText(this, "网络异常！！！", Toast.LENGTH_LONG).show();
		}
	}

	private void handleVideoResponse(String result) {
		// isFinishing drops a response that comes after the user has left, so the player is not
		// started on a closing screen.
		if (TextUtils.isEmpty(result) || isFinishing()) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			if ("200".equals(jsonObject.getString("code"))) {
				JSONObject data = jsonObject.getJSONObject("data");
				// optString gives "" for a missing key, so a reply without video_url updates the
				// texts but starts nothing.
				showVideo(data.optString("video_name"), data.optString("contents"), data.optString("video_url"));
				Type listType = new TypeToken<ArrayList<Play>>() {
				}.getType();
				// shop is required. If it is missing, getJSONArray throws after the video has
				// already started, and the course list stays as it was.
				ArrayList<Play> tempData = new Gson().fromJson(data.getJSONArray("shop").toString(), listType);
				plays.clear();
				plays.addAll(tempData);
				playvideoAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback is paused rather than stopped, keeping the position. Nothing here resumes it;
		// the user does so from the controller.
		if (videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// stopPlayback releases the media player before the activity itself is torn down.
		videoView.stopPlayback();
		super.onDestroy();
	}
}
