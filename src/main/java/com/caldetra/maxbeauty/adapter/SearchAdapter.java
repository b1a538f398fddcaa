/*
 * Shows each LeafItem as a title above a grid of its children's titles. Tapping a grid cell opens
 * ResultActivity with that cell's text as the "text" extra, then shows a toast. Every grid shares
 * this adapter as its click listener, so the handler reads the text from the clicked cell view
 * rather than from the data list.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.ResultActivity;
import com.caldetra.maxbeauty.entity.Child;
import com.caldetra.maxbeauty.entity.LeafItem;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends MainAdapter<LeafItem> implements AdapterView.OnItemClickListener{

	private Context context;
	private ArrayList<String> childName;
	private ArrayList<Child> child;
	private List<LeafItem> elements;
	private Intent intent;
	private ViewHolder holder;
	
	public SearchAdapter(List<LeafItem> elements, Context context) {
		super(elements, context);
		this.context=context;
		this.elements = elements;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_search, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.type.setText(elements.get(position).getTitle());
		// A fresh list and a new ArrayAdapter are built on every bind, so a recycled grid always
		// shows the current item's children. An empty child list gives an empty grid, and a null
		// one throws in the loop.
		childName=new ArrayList<String>();
		child=elements.get(position).getChild();
		for (Child d : child) {
			childName.add(d.getTitle());
		}
		
		// Each title goes into tv_search_default_gv inside item_textview; onItemClick looks up
		// that same id to read the text back.
		holder.gv_sub_type.setAdapter(new ArrayAdapter<String>(context, R.layout.item_textview,R.id.tv_search_default_gv,childName));	
		holder.gv_sub_type.setOnItemClickListener(this);
		return convertView;
	}
	
	static class ViewHolder {
		TextView type;
		GridView gv_sub_type;

		public ViewHolder(View view) {
			type=(TextView) view.findViewById(R.id.tv_item_search);
			gv_sub_type=(GridView) view.findViewById(R.id.gv_item_search);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		intent = new Intent(context, ResultActivity.class);
		// arg1 is the tapped cell's view; the click position and id are not used.
		TextView currentView = (TextView) arg1.findViewById(R.id.tv_search_default_gv);
		String text = currentView.getText().toString();
		intent.putExtra("text", text);
		context.startActivity(intent);
		Toast.makeText(context, "点击了" + text, Toast.LENGTH_SHORT).show();
	}

}
