/*
 * Shows one image per category, and a tap opens either the stylist screen or a category screen.
 * createView binds the image and writes the row position into its tag. onClick reads that position
 * back, compares the entry title with a fixed stylist title and starts the matching activity. A
 * category screen is opened only when a network is available.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.DesignerActivity;
import com.caldetra.maxbeauty.activity.SpecificActivity;
import com.caldetra.maxbeauty.entity.ClassifyImg;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ClassfiyAdapter extends MainAdapter<ClassifyImg> implements View.OnClickListener{
	private BitmapUtils bitmapUtils;
	private List<ClassifyImg> listContext;
	private Context context;
	private ViewHolder holder;

	public ClassfiyAdapter(List<ClassifyImg> listContext, Context context) {
		super(listContext, context);
		this.listContext = listContext;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ClassifyImg item = (ClassifyImg) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_classfiy, null);
			holder = new ViewHolder(convertView);
			// The holder constructor does not set classfImageView, so it is looked up here;
			// saveItemPosition relies on it being set before first use.
			holder.classfImageView=(ImageView) convertView.findViewById(R.id.dadi);
			holder.classfImageView.setOnClickListener(this);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// 标记
		holder.saveItemPosition(position);
		String img = item.getImg();
		bitmapUtils.display(holder.classfImageView, img);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		int positionClassfity = (Integer) v.getTag();
		ClassifyImg item = (ClassifyImg) getItem(positionClassfity);
		// getTitle must not return null, or equals throws NullPointerException.
		if (item.getTitle().equals("造型师")) {
		    Intent intent=new Intent(context,DesignerActivity.class);
		    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
		    // Activity.
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(intent);
		}else{
		LogUtils.i("ClassfiyAdapter", item.getId());
		if (CommentUtils.isNetworkAvailable(context)) {  // 有网络
            // The category screen receives the entry's id and title.
            SpecificActivity.actionStart(context, item.getId(),item.getTitle());
        } else { // 没有网络时的处理
            Toast.makeText(context, "没有网络！！！", Toast.LENGTH_LONG).show();
        }
		}
	}

	static class ViewHolder {
		ImageView classfImageView;
		ImageView headImg;

		public ViewHolder(View convertView) {
			headImg = (ImageView) convertView.findViewById(R.id.iv_workitem_page);
		}

		public void saveItemPosition(int position) {
			classfImageView.setTag(position);
		}
	}

}
