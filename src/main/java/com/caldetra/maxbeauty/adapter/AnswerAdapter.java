/*
 * Lists questions asked by users, each with the asker's picture, name and question, plus a
 * stylist's reply when one exists. createView fills each row using the inflater inherited from
 * MainAdapter. Rows are recycled through a holder stored in the view's tag, and the reply block is
 * shown or hidden per entry.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.AskAnswer;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class AnswerAdapter extends MainAdapter<AskAnswer>{

	private BitmapUtils bitmapUtils;
	private List<AskAnswer> listContext;
	private Context context;
	/**
	 * Holder of the row being filled; it is overwritten on each createView call.
	 */
	private ViewHolder holder;

	public AnswerAdapter(List<AskAnswer> listContext, Context context) {
		super(listContext, context);
		this.listContext = listContext;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ask_answer, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Read from the tag for both new and recycled rows, so the same holder is used either way.
		holder = (ViewHolder) convertView.getTag();
		bitmapUtils.display(holder.userImg, listContext.get(position)
				.getUser_url());
		holder.userAsk.setText(listContext.get(position).getAsk());
		holder.userName.setText(listContext.get(position).getUser_name());
		// The reply block is hidden for an entry whose answer is null or empty; setting GONE
		// explicitly matters because a recycled row may still show the previous entry's reply.
		if (!TextUtils.isEmpty(listContext.get(position).getAnswer())) {
			holder.container.setVisibility(View.VISIBLE);
			bitmapUtils.display(holder.designerImg, listContext.get(position)
					.getStylists_url());
			// The stylist's name is followed by a fixed reply label.
			holder.designerName.setText(listContext.get(position)
					.getStylists_name() + "回复");
			holder.designerAnswer.setText(listContext.get(position).getAnswer());
		}else{
			holder.container.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView userImg, designerImg;
		TextView userName, designerName, userAsk, designerAnswer;
		View container;

		public ViewHolder(View convertView) {
			designerImg = (ImageView) convertView
					.findViewById(R.id.iv_ask_designer);
			userImg = (ImageView) convertView.findViewById(R.id.iv_user_head);
			designerName = (TextView) convertView
					.findViewById(R.id.tv_designer_name);
			designerAnswer = (TextView) convertView
					.findViewById(R.id.tv_designer_answer);
			userAsk = (TextView) convertView.findViewById(R.id.tv_user_ask);
			userName = (TextView) convertView.findViewById(R.id.tv_user_name);
			container = convertView
					.findViewById(R.id.ll_answer_container);
		}
	}

	
}
