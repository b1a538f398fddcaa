/*
 * Lists Group entries in RecyclerView rows from item_group, each with a group name, the
 * administrators, a number from getIs_join and the group image. onCreateViewHolder inflates a row
 * and builds a ViewHolder that looks up its views and registers itself for clicks on the whole
 * row. onBindViewHolder fills the row from the item at its position. onClick reads the adapter's
 * mListener at click time, so only setOnItemClickListener decides who receives clicks.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.Group;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {

    private Context context;
    private List<Group> data;
    private BitmapUtils bitmapUtils;
    private MyItemClickListener mListener;

    public GroupListAdapter(Context context, List<Group> data) {
        this.context = context;
        this.data = data;

        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_group, viewGroup, false);
        return new ViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        viewHolder.title.setText(data.get(position).getGroup_name());
        viewHolder.owner.setText(data.get(position).getGroup_administrators());
        // String.valueOf turns the value into text, because the int overload of setText would look
        // up a string resource instead.
        viewHolder.number.setText(String.valueOf(data.get(position).getIs_join()));
        bitmapUtils.display(viewHolder.imageView, data.get(position).getGroup_img());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView title, owner, number;
        ImageView imageView;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_item_group_title);
            number = (TextView) itemView.findViewById(R.id.tv_item_group_number);
            owner = (TextView) itemView.findViewById(R.id.tv_item_group_owner);

            imageView = (ImageView) itemView.findViewById(R.id.iv_item_group_icon);
            // The holder handles clicks for the whole row, not only for one view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is sent to the listener; without a listener the click is dropped.
            if (mListener != null) mListener.onItemClick(v, getPosition());
        }
    }

    //define interface
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

}
