package com.caldetra.maxbeauty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LoginUtils;
import com.caldetra.maxbeauty.view.TitleView;
import com.lidroid.xutils.BitmapUtils;

/**
 * 图片分享: shows the picture of the "pic" extra, with a share control.
 */
public class SharePicActivity extends Activity implements View.OnClickListener {

	private String pic;

	/**
	 * 启动方法 传值
	 */
	public static void actionStart(Context context, String pic) {
		Intent intent = new Intent(context, SharePicActivity.class);
		intent.putExtra("pic", pic);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_pic);
		DisplayUtil.setStatusColor(this);
		MyApplication.getInstance().addActivity(this);
		// Runs before the click listener is set, so configuration is done by the time a share can
		// be requested.
		LoginUtils.configPlatforms(this);

		pic = getIntent().getStringExtra("pic");
		TitleView titleView = (TitleView) findViewById(R.id.share_pic_title);
		titleView.setTitle("图片");
		ImageView iv_shareImg = (ImageView) findViewById(R.id.iv_shareImg);
		// display loads in the background and fills the view when ready. Sharing does not wait for
		// it, since it sends the address rather than the shown bitmap.
		new BitmapUtils(this).display(iv_shareImg, pic);
		findViewById(R.id.share_text).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_text:
			// Shares the picture's address with a fixed caption.
			LoginUtils.setSharePicContent(this, pic, "美丽分享");
			break;
		default:
			break;
		}
	}
}
