/*
 * Binds PersonItem rows showing a directory image and name, using the inflater inherited from
 * MainAdapter inside its createView hook. Each row's image is loaded by BitmapUtils from the
 * item's image URL, and the name goes into the text view.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.PersonItem;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class PersonListAdapter extends MainAdapter<PersonItem> {

	private Context context;
	private List<PersonItem> listContext;
	/**
	 * Holds the holder of the row most recently bound; it is reassigned on every createView call.
	 */
	private ViewHolder holder;
	private BitmapUtils bitmapUtils;
	
	public PersonListAdapter(List<PersonItem> listContext, Context context) {
		super(listContext, context);
		this.listContext = listContext;
		this.context = context;
		bitmapUtils=new BitmapUtils(context);
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_personlist, null);
			// The holder caches the two child views so recycled rows skip findViewById.
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		//加载头像
		bitmapUtils.display(holder.designerImg, listContext.get(position).getDirectory_img());
		holder.itemName.setText(listContext.get(position).getDirectory_name());
		return convertView;
	}

	static class ViewHolder {
		ImageView designerImg;
		TextView itemName;

		public ViewHolder(View view) {
			designerImg = (ImageView) view.findViewById(R.id.iv_item_icon);
			itemName = (TextView) view.findViewById(R.id.tv_item_personal_list);
		}
	}
}
