/*
 * ArrayAdapter over SpecificActivityCommon items that shows each item's image with a play icon.
 * getView stores the row position in the play icon's tag, and onClick reads it back to pick the
 * item. An item whose type_id is 1 opens SpecificPictureActivity with its type, contents and name.
 * Any other item opens PlayVideoActivity with the same data plus the from marker and the video
 * URL.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.PlayVideoActivity;
import com.caldetra.maxbeauty.activity.SpecificPictureActivity;
import com.caldetra.maxbeauty.entity.SpecificActivityCommon;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SpecificActivityAdapter extends ArrayAdapter<SpecificActivityCommon> implements View.OnClickListener{

	/**
	 * Layout id from the constructor, inflated for each new row; it must contain the image, play
	 * and text ids that getView looks up.
	 */
	private int resourceId;
	/**
	 * Scratch field reassigned on every getView call to the row being returned.
	 */
	private View view;
	private Context mContext;
	private BitmapUtils bitmapUtils;
	private static final String TAG = "SpecificActivityAdapter";
	/**
	 * Passed to PlayVideoActivity from onClick as its from.
	 */
	private String from = "SpecificActivity"; 

	public SpecificActivityAdapter(Context context, int textViewResourceId,
			List<SpecificActivityCommon> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
		mContext = context;
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
		SpecificActivityCommon item = getItem(position);
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.activity_specificactivity_image = (ImageView) view.findViewById(R.id.activity_specificactivity_image);
			viewHolder.activity_specificactivity_play = (ImageView) view.findViewById(R.id.activity_specificactivity_play);
			viewHolder.activity_specificactivity_text = (TextView) view.findViewById(R.id.activity_specificactivity_text);
			// The listener is attached once per inflated row; the position it acts on is refreshed
			// on each bind by saveItemPosition.
			viewHolder.activity_specificactivity_play.setOnClickListener(this);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// Needed on every bind, because a recycled play icon still holds its old position.
		viewHolder.saveItemPosition(position);
		String video_img = item.getImg_url();
		bitmapUtils.display(viewHolder.activity_specificactivity_image, video_img);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_specificactivity_play:
			// Unboxes the Integer tag written by saveItemPosition; getItem is ArrayAdapter's
			// lookup in the backing list.
			int positionClassfity = (Integer) v.getTag();
			SpecificActivityCommon itemClassfity = getItem(positionClassfity);
			LogUtils.i(TAG, "itemClassfity.getType_id()"+itemClassfity.getType_id());
			// type_id is parsed from a string: "1" opens the picture screen, any other number the
			// video player, and non-numeric text throws NumberFormatException.
			if (Integer.valueOf(itemClassfity.getType_id()) == 1) {
				SpecificPictureActivity.actionStart(mContext, itemClassfity.getType_id(), itemClassfity.getContents(), itemClassfity.getVideo_name());
			}else {
				PlayVideoActivity.actionStart(mContext, from, itemClassfity.getType_id(), itemClassfity.getContents(), itemClassfity.getVideo_name(), itemClassfity.getVideo_url());
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * Non-static inner class that caches the three child views of one row.
	 */
	class ViewHolder {
		ImageView activity_specificactivity_image;
		ImageView activity_specificactivity_play;
		TextView activity_specificactivity_text;

		public void saveItemPosition(int position) {
			activity_specificactivity_play.setTag(position);
		}
	}
}
