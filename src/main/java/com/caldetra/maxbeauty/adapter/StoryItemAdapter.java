/*
 * Binds PersonDetailItem entries to rows of the personal-story layout, each row showing an image,
 * a line of text and a play marker. createView reuses row views through a ViewHolder kept in the
 * view's tag. The text and the marker depend on whether the item has a video name. Clicking a row
 * opens SharePicActivity with the item's images, or PlayVideoActivity with the item's id when it
 * has a video name. The list passed in is also handed to MainAdapter, and rows and clicks read it
 * by position.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.PlayVideoActivity;
import com.caldetra.maxbeauty.activity.SharePicActivity;
import com.caldetra.maxbeauty.entity.PersonDetailItem;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class StoryItemAdapter extends MainAdapter<PersonDetailItem> {

    private List<PersonDetailItem> listContext;
    private Context context;
    private BitmapUtils bitmapUtils;
    private ViewHolder holder;
    /**
     * Sent unchanged as the second argument whenever a video row is opened.
     */
    private String from = "ItemAdapter";

    public StoryItemAdapter(List<PersonDetailItem> listContext, Context context) {
        super(listContext, context);
        this.listContext = listContext;
        this.context = context;

        // One BitmapUtils per adapter loads each row's getImgs value into that row's image view.
        bitmapUtils = new BitmapUtils(context);

    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row, so the layout is inflated and its holder stored as
        // the tag. Otherwise the tag already holds the holder, and findViewById is not run again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_personal_story, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bitmapUtils.display(holder.headImg, listContext.get(position).getImgs());

        // Both branches set the text and the play marker, because a recycled row still shows
        // whatever the previous item left there. A null or empty video name counts as a picture
        // item: its contents are shown and play is hidden but still takes up space.
        if (TextUtils.isEmpty(listContext.get(position).getVideo_name())) {
            holder.description.setText(listContext.get(position).getContents());
            holder.play.setVisibility(View.INVISIBLE);
        } else {
            holder.description.setText(listContext.get(position).getVideo_name());
            holder.play.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so a recycled row opens the item now at position,
        // which the final parameter lets the anonymous class capture.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(listContext.toString());
                // Uses the same test as the display branch, so a click opens the kind of item the
                // row shows. For example, a video name of "" opens SharePicActivity with getImgs,
                // and a non-empty name opens PlayVideoActivity.
                if (TextUtils.isEmpty(listContext.get(position).getVideo_name())) {
                    SharePicActivity.actionStart(context, listContext.get(position).getImgs());
                } else {
                    // The id becomes a String by concatenation, and the field from is passed as
                    // the second argument.
                    PlayVideoActivity.actionStart(context, listContext.get(position).getId()
                            + "", from);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the three child views of one inflated row so rebinding skips the view lookups.
     */
    static class ViewHolder {
        ImageView headImg;
        ImageView play;
        TextView  description;

        public ViewHolder(View view) {
            headImg = (ImageView) view.findViewById(R.id.iv_item_personal_headImg);
            play = (ImageView) view.findViewById(R.id.iv_item_play);
            description = (TextView) view.findViewById(R.id.tv_item_personal_description);
        }
    }

}
