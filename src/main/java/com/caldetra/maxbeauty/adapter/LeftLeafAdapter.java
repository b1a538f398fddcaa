/*
 * Backs an expandable list of LeafItem groups, each with an optional child list. Group rows show a
 * title and an arrow. Child rows are plain TextViews built in code by getGenericView. A null child
 * list counts as empty: getChildrenCount returns 0 and getChild and getChildView return null, so
 * such groups have no child rows to show. getGroupView colours the first group differently from
 * the others, flips the arrow with the expanded state, and hides the arrow when there are no
 * children.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.LeafItem;
import com.caldetra.maxbeauty.utils.LogUtils;

import java.util.List;

public class LeftLeafAdapter extends BaseExpandableListAdapter {
	private List<LeafItem> elements;

	private Context context;

	public LayoutInflater inflater;

	public LeftLeafAdapter(Context context, List<LeafItem> elements) {
		super();
		this.context = context;
		this.elements = elements;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for a null child list; otherwise List.get throws when childPosition is out
		// of range.
		return elements.get(groupPosition).getChild() != null ? elements.get(
				groupPosition).getChild().get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is not reused; each call builds a fresh TextView.
		TextView textView = null;
		if (elements.get(groupPosition).getChild() != null) {

			String data = elements.get(groupPosition).getChild()
					.get(childPosition).getTitle();
			textView = getGenericView(data);

		}
		return textView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return elements.get(groupPosition).getChild() != null ? elements.get(
				groupPosition).getChild().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's child list, not the LeafItem itself, and may return null.
		return elements.get(groupPosition).getChild();
	}

	@Override
	public int getGroupCount() {
		return elements.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String title = elements.get(groupPosition).getTitle();
		if (convertView == null) {

			// Inflated without a parent, so the root layout parameters of parentitem_left are not
			// applied.
			convertView = inflater.inflate(R.layout.parentitem_left, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Read back from the tag after the branch, so new and recycled group views are handled the
		// same way.
		holder = (ViewHolder) convertView.getTag();

		holder.type.setText(title);
		// Only group 0 gets the accent colour #f9705e; all others are grey.
		if (groupPosition == 0) {
			holder.type.setTextColor(Color.parseColor("#f9705e"));
		} else {
			holder.type.setTextColor(Color.GRAY);
		}
		if (isExpanded) {
			holder.arrow.setImageResource(R.drawable.arrow_up);

		} else {

			holder.arrow.setImageResource(R.drawable.arrow_down);
		}
		// The arrow is hidden for a null or empty child list and made visible otherwise. It must
		// be set to VISIBLE explicitly because a recycled group view may have been hidden for an
		// earlier group.
		if (elements.get(groupPosition).getChild() == null) {
			LogUtils.e("为空" + groupPosition);
			holder.arrow.setVisibility(View.GONE);
		} else {
			if (elements.get(groupPosition).getChild().size() == 0) {

				holder.arrow.setVisibility(View.GONE);
			} else {

				holder.arrow.setVisibility(View.VISIBLE);
			}
			LogUtils.e("bu为空");
		}
		return convertView;
	}

	/**
	 * Shared instance field that holds the holder of whichever group view was bound last; it is
	 * only meaningful inside getGroupView.
	 */
	private ViewHolder holder;

	static class ViewHolder {
		ImageView arrow;

		TextView type;

		public ViewHolder(View view) {

			arrow = (ImageView) view.findViewById(R.id.iv_parentitem);
			type = (TextView) view.findViewById(R.id.tv_parentitem);
		}

	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public TextView getGenericView(String s) {
		// The row height of 80 and the left padding of 120 below are raw pixels, while
		// setTextSize(18) is in scaled pixels.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 80);
		TextView text = new TextView(context);
		text.setLayoutParams(lp);
		text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		text.setPadding(120, 0, 0, 0);
		text.setTextColor(Color.GRAY);
		text.setText(s);
		text.setTextSize(18);
		return text;
	}
}
