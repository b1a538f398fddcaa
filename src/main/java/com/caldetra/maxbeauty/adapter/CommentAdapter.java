/*
 * Binds CommentItem rows to a layout showing avatar, nickname, comment text and a relative posting
 * time. The time label is derived from the item's update_time, read as Unix seconds, and compared
 * with the clock at bind time, so the label can change when a row is rebound later. Avatars load
 * asynchronously through BitmapUtils. Row views are recycled through a ViewHolder stored in the
 * row's tag.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.CommentItem;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends ArrayAdapter<CommentItem> {

	private int resourceId;
	private Context mContext;
	private String content;
	private LayoutInflater inflater;

	/**
	 * Only used for comments older than one day; it prints month, day, hour and minute with
	 * Chinese unit characters.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH点mm分");
	private long currentTimeMillis;
	private List<CommentItem> commentUser;
	private List<CommentItem> objects;
	private String video_id;
	private BitmapUtils bitmapUtils;
	private static final String TAG = "CommentAdapter";
	private String commentExittext;

	public CommentAdapter(Context context, int resource,
			List<CommentItem> objects) {
		super(context, resource, objects);
		this.objects = objects;
		this.resourceId = resource;
		this.mContext = context;
		bitmapUtils = new BitmapUtils(mContext);
		inflater = LayoutInflater.from(mContext);
		currentTimeMillis = System.currentTimeMillis();
		video_id = SharedPreferencesUtils.getString(mContext, "id", "");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommentItem commentItem = this.getItem(position);
		View view;
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflates the layout id given to the constructor, so that layout must contain
			// image_photo, tv_name, tv_time and tv_comment.
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.image_photo);
			viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.content = (TextView) view.findViewById(R.id.tv_comment);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// update_time must be decimal text of seconds since the epoch; Long.parseLong throws
		// NumberFormatException on null or non-numeric text, which aborts the bind.
		long publishTime = Long.parseLong(objects.get(position)
				.getUpdate_time());
		long currentTime = System.currentTimeMillis() / 1000;
		// Worked example: ago = 125 falls in the minute band and shows 125/60 = 2 minutes; ago =
		// 3700 falls in the hour band and shows 3700/60/60 = 1 hour; a future timestamp gives a
		// negative ago and lands in the first branch.
		long ago = currentTime - publishTime;
		String result = null;
		if (ago < 60) {
			result = "刚刚";
		} else if (ago < (60 * 60)) {
			result = (int) (ago / 60) + "分钟前";
		} else if (ago < (60 * 60 * 24)) {
			result = (int) (ago / 60 / 60) + "小时前";
		} else {
			// Date takes milliseconds, hence the multiplication of the seconds value by 1000.
			Date date = new Date(publishTime * 1000);
			result = sdf.format(date);
		}
		bitmapUtils.display(viewHolder.imageView,
				commentItem.getUser_image_url());
		viewHolder.name.setText(commentItem.getNickname());
		viewHolder.content.setText(commentItem.getContent());
		viewHolder.time.setText(result);
		return view;

	}

	/**
	 * Caches the child views found on inflation so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView name;
		TextView time;
		TextView reply;
		TextView content;
		ListView listView;

		public ViewHolder() {
		}
	}
}
