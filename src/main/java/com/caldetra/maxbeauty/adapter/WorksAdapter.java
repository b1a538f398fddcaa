/*
 * Binds Production entries to rows of the personal-works layout and reuses row views through a
 * ViewHolder stored in the view tag. Each row loads the image at getImg_url. A type_id of "100"
 * shows the image name and hides the play marker. Any other type_id shows the video name and the
 * marker.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.entity.Production;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class WorksAdapter extends MainAdapter<Production>{

    private List<Production> listContext;
    private Context context;
    private BitmapUtils bitmapUtils;
    private ViewHolder holder;

    public WorksAdapter(List<Production> listContext, Context context) {
        super(listContext, context);
        this.listContext = listContext;
        this.context = context;

        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // Logs every position as it is bound, at error level.
        LogUtils.e(position + "绘制位置");
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_personal_works, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bitmapUtils.display(holder.headImg, listContext.get(position).getImg_url());

        // type_id must be non-null because equals is called on it. For example, "100" shows
        // getImg_name with play hidden, and "101" shows getVideo_name with play visible. Each
        // branch sets both views, so a recycled row shows nothing left over from its last item.
        if (listContext.get(position).getType_id().equals("100")) {
            holder.name.setText(listContext.get(position).getImg_name());
            holder.play.setVisibility(View.INVISIBLE);
        } else {
            holder.name.setText(listContext.get(position).getVideo_name());
            holder.play.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the image, play marker and name views, looked up once per inflated row.
     */
    static class ViewHolder {

        ImageView headImg;
        ImageView play;
        TextView  name;

        public ViewHolder(View view) {
            headImg = (ImageView) view.findViewById(R.id.iv_workitem_page);
            play = (ImageView) view.findViewById(R.id.iv_workitem_play);
            name = (TextView) view.findViewById(R.id.tv_works_name);
        }

    }

}
