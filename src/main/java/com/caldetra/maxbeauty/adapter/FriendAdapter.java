/*
 * Binds Friend entries to a feed row with a shared picture, its text content and a relative time
 * label. The picture loads through BitmapUtils with a callback: the row's container becomes
 * visible when the load completes and is hidden when it fails, so rows whose image cannot load
 * collapse. Tapping the picture opens SharePicActivity with the image URL as the "pic" extra. The
 * time label uses the same bands as CommentAdapter: under a minute, minutes, hours, then a
 * formatted date after 24 hours.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.SharePicActivity;
import com.caldetra.maxbeauty.entity.Friend;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FriendAdapter extends ArrayAdapter<Friend> {

	private Context mContext;
	private List<Friend> objects;
	private int resourceId;

	private BitmapUtils bitmapUtils;
	private String ago;
	private long currentTimeMillis;
	/**
	 * Applied only when a post is at least 24 hours old.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH点mm分");

	public FriendAdapter(Context context, int resource, List<Friend> objects) {
		super(context, resource, objects);
		resourceId = resource;
		mContext = context;
		this.objects = objects;
		bitmapUtils = new BitmapUtils(context);
		currentTimeMillis = System.currentTimeMillis();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Friend item = getItem(position);
		View view;
		// Final so the load callback, which runs after getView returns, can reach this row's
		// container.
		final ViewHolder viewHolder;
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		bitmapUtils.display(viewHolder.shareImg, objects.get(position)
				.getImgs());
		// The callback sets the container's visibility on every bind, which also resets a recycled
		// row hidden by an earlier failed load.
		bitmapUtils.display(viewHolder.shareImg, objects.get(position)
				.getImgs(), new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View arg0, String arg1, Bitmap arg2,
					BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
				viewHolder.container.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
				viewHolder.container.setVisibility(View.GONE);
			}
		});

		// A new listener is set on each bind and replaces the previous one, so a recycled row
		// opens the picture of its current position.
		viewHolder.shareImg.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				// The intent carries no FLAG_ACTIVITY_NEW_TASK, so this start relies on mContext
				// being an Activity.
				intent = new Intent(mContext, SharePicActivity.class);
				intent.putExtra("pic", objects.get(position).getImgs());
				mContext.startActivity(intent);
			}
		});

		viewHolder.content.setText(objects.get(position).getContents());
		// getTime must be decimal Unix seconds; Long.parseLong throws NumberFormatException on
		// other text.
		long publishTime = Long.parseLong(objects.get(position).getTime());
		long currentTime = System.currentTimeMillis() / 1000;
		// Worked example: ago = 59 gives the just-now text; ago = 86399 gives 86399/3600 = 23
		// hours; ago = 86400 falls through to the date format.
		long ago = currentTime - publishTime;
		String result = null;
		if (ago < 60) {
			result = "刚刚";
		} else if (ago < (60 * 60)) {
			result = (int) (ago / 60) + "分钟前";
		} else if (ago < (60 * 60 * 24)) {
			result = (int) (ago / 60 / 60) + "小时前";
		} else {
			Date date = new Date(publishTime * 1000);
			result = sdf.format(date);
		}
		viewHolder.time.setText(result);
		return view;
	}

	/**
	 * Static holder that looks up every child view once, in its constructor, when the row is
	 * inflated.
	 */
	static class ViewHolder {
		ImageView headImg;
		ImageView shareImg;
		TextView name;
		TextView content;
		TextView description;
		TextView time;
		View container;

		public ViewHolder(View view) {
			headImg = (ImageView) view.findViewById(R.id.listview_iv_friend);
			shareImg = (ImageView) view.findViewById(R.id.iv_find_shareImg);
			name = (TextView) view.findViewById(R.id.tv_name);
			content = (TextView) view.findViewById(R.id.tv_find_item_content);
			description = (TextView) view.findViewById(R.id.tv_find_share_description);
			time = (TextView) view.findViewById(R.id.tv_find_share_time);
			container = view.findViewById(R.id.ll_frienditem);
		}
	}

}
