/*
 * Shows the list of activities as images only, and tapping an image opens the detail screen for
 * that activity. getView inflates a row once, keeps its image view in a holder stored in the row
 * tag, and writes the row position into the image's tag on every bind. onClick reads that tag back
 * to find the entry and passes its activity id to ActivityCommonActivity.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.ActivityCommonActivity;
import com.caldetra.maxbeauty.entity.ClassifyInfo;
import com.caldetra.maxbeauty.entity.FragmentDown;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ActivityFragmentAdapter extends ArrayAdapter<FragmentDown> implements
         View.OnClickListener  {
     private static final String TAG = "ActivityFragmentAdapter";
     private String from = "ItemAdapter";
     private View view;
     private int resourceId;
     private Context mContext;
     private BitmapUtils bitmapUtils;
     private String is_index;
     private String id;
     private String enshrinement;
     private String praise;
        private ClassifyInfo fromJson;
    
     public ActivityFragmentAdapter(Context context, int resource, List<FragmentDown> objects) {
         super(context, resource, objects);
         resourceId = resource;
         mContext = context;
         bitmapUtils = new BitmapUtils(mContext);
     }
     
     @Override
     public View getView(final int position, View convertView, ViewGroup parent) {
         FragmentDown item = getItem(position);
         ViewHolder viewHolder;
         // A new row gets this adapter as its image click listener; a recycled row keeps it, so
         // only the position tag needs refreshing.
         if (convertView == null) {
             view = LayoutInflater.from(getContext()).inflate(resourceId, null);
             viewHolder = new ViewHolder();
             viewHolder.weekfragment_image = (ImageView) view.findViewById(R.id.weekfragment_image);
             viewHolder.weekfragment_image.setOnClickListener(this);
             view.setTag(viewHolder);
         } else {
             view = convertView;
             viewHolder = (ViewHolder) view.getTag();
         }
         // 标记角标
         viewHolder.saveItemPosition(position);
         // The position was retagged just above on every bind, so a recycled image always points
         // at the entry it now shows.
         bitmapUtils.display(viewHolder.weekfragment_image, item.getActivity_img());
         return view;
     }
     
     static class ViewHolder {
         ImageView weekfragment_image;  
         public void saveItemPosition(int position) {
             weekfragment_image.setTag(position);
         }
     }

     @Override
     public void onClick(View v) {
         switch (v.getId()) {
         case R.id.weekfragment_image: // 点击 进入活动详情
             // The tag written by saveItemPosition is an Integer position; casting it back relies
             // on no other code replacing that tag.
             int positionClassfity = (Integer) v.getTag();
             LogUtils.i(TAG, "positionClassfity"+positionClassfity);
             FragmentDown itemClassfity = getItem(positionClassfity);
             // Only the activity id is passed to the detail screen.
             ActivityCommonActivity.actionStart(mContext,itemClassfity.getActivity_id());
             LogUtils.i(TAG, "ActivityFragmentAdapter   "+itemClassfity.getActivity_id());
             break;
         default:
             break;
         }
     }
   }
