/*
 * Shows one picture work built only from the extras that actionStart writes. video_name becomes
 * the name, contents becomes the text, and the title is always "作品". No request is made.
 */
package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.view.TitleView;

/**
 * 图片作品: the name and text of the picture work it is handed.
 */
public class SpecificPictureActivity extends Activity {

	/**
	 * 启动方法 传值
	 */
	public static void actionStart(Context context, String type_id, String contents, String video_name) {
		Intent intent = new Intent(context, SpecificPictureActivity.class);
		intent.putExtra("type_id", type_id);
		intent.putExtra("contents", contents);
		intent.putExtra("video_name", video_name);
		// Unlike SpecificActivity.actionStart, this adds no FLAG_ACTIVITY_NEW_TASK, so the caller
		// should pass an Activity context.
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specificactivity_picture);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);

		// A missing extra reads as null, which setText shows as empty text.
		Intent intent = getIntent();
		TitleView titleView = (TitleView) findViewById(R.id.specific_picture_title);
		titleView.setTitle("作品");
		((TextView) findViewById(R.id.tv_specific_picture_name)).setText(intent.getStringExtra("video_name"));
		((TextView) findViewById(R.id.tv_specific_picture_contents)).setText(intent.getStringExtra("contents"));
	}
}
