/*
 * Binds a list of GroupDetail answers to RecyclerView rows, each showing a nickname, the answer
 * text and a user image loaded through xUtils BitmapUtils. onCreateViewHolder inflates
 * item_group_answer and passes the current listener to a ViewHolder, which looks up its views once
 * and handles clicks on the whole row. onBindViewHolder fills those views from the item at the
 * bound position. Clicks go through the adapter's mListener field, which is read at click time, so
 * a listener set with setOnItemClickListener after rows exist still receives them.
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
import com.caldetra.maxbeauty.entity.GroupDetail;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class AnswerDetailListAdapter extends RecyclerView.Adapter<AnswerDetailListAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference and indexed by position, while getItemCount reports its size, so it must
     * not be null and changes to it need a notify call before the RecyclerView shows them.
     */
    private List<GroupDetail> data;
    private BitmapUtils bitmapUtils;
    private MyItemClickListener mListener;

    public AnswerDetailListAdapter(Context context, List<GroupDetail> data) {
        this.context = context;
        this.data = data;

        // One BitmapUtils is created per adapter and shared by every bind.
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_group_answer, viewGroup, false);
        return new ViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        viewHolder.name.setText(data.get(position).getNickname());
        viewHolder.answer.setText(data.get(position).getUser_content());
        bitmapUtils.display(viewHolder.imageView, data.get(position).getUser_image_url());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView name, answer;
        ImageView imageView;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_item_group_answer_name);
            answer = (TextView) itemView.findViewById(R.id.tv_item_group_answer_answer);

            imageView = (ImageView) itemView.findViewById(R.id.iv_item_group_answer_icon);

            // ViewHolder is an inner class with no field of this name, so this writes the passed
            // value back into the adapter's mListener.
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the position the listener receives; when no listener is set, the
            // click is ignored.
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
