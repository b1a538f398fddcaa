/*
 * Shows the entries of one activity in a list, each row with a picture, comment count, like count,
 * text, vote count and a share button. The adapter itself is the click listener for every row, and
 * getView writes the row position into the tag of each clickable view so onClick can find the
 * entry. A like or vote first checks for a network, then posts to the server, and on success sets
 * the entry's flag and refreshes, so getView shows the stored count plus one. intoDate supplies
 * the activity id those requests carry and should run before any like or vote click.
 */
package com.caldetra.maxbeauty.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.Comments;
import com.caldetra.maxbeauty.entity.ClassifyInfo;
import com.caldetra.maxbeauty.entity.CommonAccend;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.CustomShareBoard;
import com.caldetra.maxbeauty.view.FontTextView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

public class ActivityCommonAdapter extends ArrayAdapter<CommonAccend> implements
         View.OnClickListener {
     private static final String TAG = "ActivityCommonAdapter";
     /**
      * Row view being built or reused by getView; it is shared across calls and only meaningful
      * during one getView call.
      */
     private View view;
     private int resourceId;
     private Context mContext;
     private BitmapUtils bitmapUtils;
     private String is_index;
     private String id;
     private String enshrinement;
     private String praise;
     /**
      * Fixed values sent as the vote and like parameters; nothing in this class changes them.
      */
     private String vote = "1";
     private String like = "1";    // 点赞
     /**
      * Activity the entries belong to; it is set only through intoDate and sent with every like
      * and vote request, so it is null until intoDate runs.
      */
     private String activity_id;
        private ClassifyInfo fromJson;

     /**
      * Share controller obtained once per adapter; setShareContent loads it with content for each
      * platform, and the share board then presents it.
      */
     private UMSocialService mController;    // 分享
     
     public ActivityCommonAdapter(Context context, int resource, List<CommonAccend> objects) {
         super(context, resource, objects);
         resourceId = resource;
         mContext = context;
         bitmapUtils = new BitmapUtils(mContext);
         mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
     }
     
     @Override
     public View getView(final int position, View convertView, ViewGroup parent) {
         CommonAccend item = getItem(position);
         ViewHolder viewHolder;
         // Views are looked up and listeners attached only for a new row; a recycled row keeps its
         // holder in the view tag and keeps its listeners, which is why positions are retagged on
         // every call below.
         if (convertView == null) {
             view = LayoutInflater.from(getContext()).inflate(resourceId, null);
             viewHolder = new ViewHolder();
             viewHolder.weekfragment_image = (ImageView) view.findViewById(R.id.weekfragment_image);
             viewHolder.tv_weekfragment_collection = (FontTextView) view.findViewById(R.id.tv_weekfragment_collection);
             viewHolder.tv_weekfragment_good = (FontTextView) view.findViewById(R.id.tv_weekfragment_good);
             viewHolder.iv_weekfragment_good = (ImageView) view.findViewById(R.id.iv_weekfragment_good);
             viewHolder.iv_weekfragment_collection = (ImageView) view.findViewById(R.id.iv_weekfragment_collection);
             viewHolder.tv_content = (FontTextView) view.findViewById(R.id.tv_content);
             viewHolder.tv_vote = (FontTextView) view.findViewById(R.id.tv_vote);
             viewHolder.iv_activity_playvideo_share = (ImageView) view.findViewById(R.id.iv_activity_playvideo_share);
             // 设置 点击监听
             viewHolder.iv_activity_playvideo_share.setOnClickListener(this);
             viewHolder.iv_weekfragment_collection.setOnClickListener(this);
             viewHolder.iv_weekfragment_good.setOnClickListener(this);
             viewHolder.tv_vote.setOnClickListener(this);
             view.setTag(viewHolder);
         } else {
             view = convertView;
             viewHolder = (ViewHolder) view.getTag();
         }
         // 标记角标
         viewHolder.saveItemPosition(position);
         bitmapUtils.display(viewHolder.weekfragment_image, item.getImgs());
         viewHolder.tv_weekfragment_collection.setText(item.getComment());
         viewHolder.tv_weekfragment_good.setText(item.getLike());
         // The content is prefixed with eight spaces so its first line appears indented.
         viewHolder.tv_content.setText("        "+item.getContent());
         // This text is replaced right below: the shown vote count is the server count plus one
         // when isEnshrinement was set by a successful vote, so "7" shows 8, and the like count
         // works the same way with isPraise. Both counts must be numeric strings or
         // Integer.valueOf throws NumberFormatException.
         viewHolder.tv_vote.setText(item.getVote());
         // 投票 状态保持 
         if(item.isEnshrinement()){
             // 已投票时 数字加一
             viewHolder.tv_vote.setText(String.valueOf(Integer.valueOf(item.getVote())+1));
         }else{
             viewHolder.tv_vote.setText(String.valueOf(Integer.valueOf(item.getVote())));
         }
         // 点赞 状态保持
         if(item.isPraise()){
             viewHolder.tv_weekfragment_good.setText(String.valueOf(Integer.valueOf(item.getLike())+1));
         }else{
             viewHolder.tv_weekfragment_good.setText(String.valueOf(Integer.valueOf(item.getLike())));
         }
         return view;
     }
     
     /**
      * Stores the activity id used by later like and vote requests and redraws the list; no row
      * content reads it directly.
      */
     public void intoDate(String activity_id) {
         this.activity_id = activity_id;
         notifyDataSetChanged();
     }
     /**
      * Holds one row's views so findViewById runs only when a row is first inflated.
      */
     static class ViewHolder {
         ImageView weekfragment_image;  // 第一张图片
         FontTextView tv_weekfragment_collection;   // 评论
         FontTextView tv_weekfragment_good; // 点赞
         ImageView iv_weekfragment_good;   // 点赞
         ImageView iv_weekfragment_collection;   // 评论
         FontTextView tv_content;        // 内容
         FontTextView tv_vote;        // 投票
         ImageView   iv_activity_playvideo_share;    //  分享
        
         /**
          * Writes the position into each clickable view's tag; onClick casts these tags back to
          * Integer, so every view it listens to must be tagged here.
          */
         public void saveItemPosition(int position) {
             tv_weekfragment_collection.setTag(position);
             tv_weekfragment_good.setTag(position);
             iv_weekfragment_collection.setTag(position);
             iv_weekfragment_good.setTag(position);
             iv_activity_playvideo_share.setTag(position);
             tv_vote.setTag(position);
         }
     }

     @Override
     public void onClick(View v) {
         // All rows share this listener, so the clicked view's id picks the action and its tag
         // gives the row position.
         switch (v.getId()) {
         case R.id.iv_weekfragment_collection:// 评论
             int positionCollection = (Integer) v.getTag();
             CommonAccend collection = getItem(positionCollection);
             // 跳转到新界面  评论
             Comments.actionStart(mContext,collection.getAttend_id(),collection.getContent(),collection.getImgs());
             LogUtils.i(TAG, "活动的评论 。。。。。。");
             break;
         case R.id.iv_weekfragment_good: // 点赞
             int positionGood = (Integer) v.getTag();
             CommonAccend good = getItem(positionGood);
             // like is always "1", and activity_id is whatever intoDate last stored.
             getLike(v,positionGood,like,good.getAttend_id(),activity_id);
             break;
         case R.id.iv_activity_playvideo_share:// 分享的设置
             int sharePosition = (Integer) v.getTag();
             CommonAccend shareAccend = getItem(sharePosition);
             // Share content is built from the entry text with no video link; the board shown next
             // presents it.
             setShareContent(null, shareAccend.getContent(), 1);
             postShare();
             break;
         case R.id.tv_vote: // 投票
             int positionClassfity = (Integer) v.getTag();
             CommonAccend item = getItem(positionClassfity);
             // The user id comes from the saved "uid" preference, or an empty string when none is
             // stored.
             getVote(v,positionClassfity,vote,item.getAttend_id(),SharedPreferencesUtils.getString(mContext, "uid", ""),activity_id);
             break;
         default:
             break;
         }
     }
     
     // 点赞
     private void getLike(View v,int positionGood,String like,String attend_id,String activity_id) {
         // A request is sent only when a network is available; otherwise a toast is shown and the
         // entry stays unchanged.
         if (CommentUtils.isNetworkAvailable(mContext)) {  // 有网络
                 getGoodData(v,positionGood,like,attend_id,activity_id);
         } else {  // 没有网络时的处理
             Toast.makeText(mContext, "没有网络！！！", Toast.LENGTH_LONG).show();
         }
     }

     // 设置点赞的事件 保持状态 伪
     private void saveStoreLike(View v, int positionGood) {
         // Runs only after a successful like response: reads the entry's current like count, marks
         // the entry liked and writes count plus one into the like text, which is found through
         // the clicked view's parent.
         CommonAccend clickedItem = getItem(positionGood);
         String likeText = clickedItem.getLike();  // 得到 点赞的数字
         Integer count = Integer.valueOf(likeText);// string转int 加一
         int layoutPosition = (Integer) v.getTag();
         // Compares the clicked view's current tag with the position the request started from; if
         // the row was rebound to another entry while the request ran, the tags differ and nothing
         // is marked.
         if(layoutPosition==positionGood){  // 标签相同时
             clickedItem.setPraise(true);
             ImageView view = (ImageView) v.findViewById(R.id.iv_weekfragment_good);
             TextView tv_like = (TextView) ((View) v.getParent()).findViewById(R.id.tv_weekfragment_good);
             tv_like.setText(String.valueOf(count+1));
         }
     }

     // 点赞
     private void getGoodData(final View v,final int positionGood,String like,String attend_id,String activity_id) {
         HttpUtils utils = new HttpUtils();
         RequestParams params = new RequestParams();
         params.addBodyParameter("like", like);
         params.addBodyParameter("attend_id", attend_id);
         params.addBodyParameter("activity_id", activity_id);
         // The request is sent asynchronously; v and positionGood are final so the callbacks can
         // still use them when the reply arrives.
         utils.send(HttpRequest.HttpMethod.POST,
                 "http://m.beautyapp.example/M_API/attend_activity.php", params, new RequestCallBack<String>() {
                     @Override   // 请求成功
                     public void onSuccess(ResponseInfo<String> arg0) {
                         Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                         LogUtils.i(TAG, ">>>>>>"+arg0.result);
                         // Marking the entry and then calling notifyDataSetChanged makes getView
                         // redraw the rows from the flag, so the plus one stays after scrolling.
                         saveStoreLike(v,positionGood);
                         notifyDataSetChanged();
                     }
                     @Override      // 请求失败
                     public void onFailure(HttpException arg0, String arg1) {
                         // On failure only a toast is shown; the entry keeps its flag and count.
                         Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
                     }
                 });
     }
     
     // 投票
     private void getVote(View v,int positionClassfity,String vote,String attend_id,String user_id,String activity_id) {
         if (CommentUtils.isNetworkAvailable(mContext)) {  // 有网络
                 getStoreData(v,positionClassfity,vote,attend_id,user_id,activity_id);
         } else {  // 没有网络时的处理
             Toast.makeText(mContext, "没有网络！！！", Toast.LENGTH_LONG).show();
         }
     }

     // 设置投票的事件 保持状态 伪
     private void saveVote(View v, int positionClassfity) {
         // Same as saveStoreLike but for votes: marks the entry voted and shows count plus one,
         // for example "7" becomes 8, only when the clicked view still carries the same position.
         CommonAccend clickedItem = getItem(positionClassfity);
         String voteText = clickedItem.getVote();  // 得到 投票的数字
         Integer count = Integer.valueOf(voteText);// string转int 加一
         int layoutPosition = (Integer) v.getTag();
         if(layoutPosition==positionClassfity){  // 标签相同时
             clickedItem.setEnshrinement(true);
             // v is the vote text view itself here, so this lookup returns v.
             TextView tv_vote = (TextView) v.findViewById(R.id.tv_vote);
             tv_vote.setText(String.valueOf(count+1));
         }
     }

     // 投票
     private void getStoreData(final View v,final int positionClassfity,String vote,String attend_id,String user_id,String activity_id) {
         HttpUtils utils = new HttpUtils();
         RequestParams params = new RequestParams();
         params.addBodyParameter("vote", vote);
         params.addBodyParameter("attend_id", attend_id);
         params.addBodyParameter("user_id", user_id);
         params.addBodyParameter("activity_id", activity_id);
         utils.send(HttpRequest.HttpMethod.POST,
                 "http://m.beautyapp.example/M_API/attend_activity.php", params, new RequestCallBack<String>() {
                     @Override   // 请求成功
                     public void onSuccess(ResponseInfo<String> arg0) {
                         Toast.makeText(mContext, "投票成功", Toast.LENGTH_SHORT).show();
                         LogUtils.i(TAG, ">>>>>>"+arg0.result);
                         saveVote(v,positionClassfity);
                         notifyDataSetChanged();
                     }
                     @Override      // 请求失败
                     public void onFailure(HttpException arg0, String arg1) {
                         Toast.makeText(mContext, "投票失败", Toast.LENGTH_SHORT).show();
                     }
                 });
     }
     
     // 分享的方法
     private void setShareContent(String shareUrl, String video_name, int type) {
         // Builds one video item with the app icon as thumbnail and the given text as title, then
         // registers it under three share content types on mController, each setShareMedia call
         // supplying the content for a different platform.
         UMImage resImage = new UMImage(mContext, R.drawable.share_icon); // 设置缩略图
         UMVideo video = new UMVideo(shareUrl);
         video.setThumb(resImage);
         video.setTitle(video_name);
         // 设置微信好友分享内容
         WeiXinShareContent weixinContent = new WeiXinShareContent();
         // 设置分享内容
         weixinContent.setShareContent(video_name);
         // 设置title
         weixinContent.setTitle(video_name);
         // 设置分享内容跳转URL
         weixinContent.setTargetUrl("http://www.umeng.com/social");
         // 设置分享视频
         weixinContent.setShareMedia(video);
         mController.setShareMedia(weixinContent);
         // 设置朋友圈分享的内容
         CircleShareContent circleMedia = new CircleShareContent();
         // 设置分享文字
         circleMedia.setShareContent(video_name);
         // 设置朋友圈title
         circleMedia.setTitle(video_name);
         circleMedia.setShareMedia(video);
         circleMedia.setShareMedia(video);
         circleMedia.setTargetUrl("http://www.umeng.com/social");
         mController.setShareMedia(circleMedia);

         // 设置分享内容
         SinaShareContent sinaContent = new SinaShareContent();
         sinaContent.setShareContent(video_name);
         sinaContent.setShareMedia(video);
         mController.setShareMedia(sinaContent);

     }
     
     // 分享
     private void postShare() {
         // The board is anchored to the bottom of the window; mContext must be an Activity, or
         // this cast throws ClassCastException.
         CustomShareBoard shareBoard = new CustomShareBoard(mContext);
         shareBoard.showAtLocation(((Activity) mContext).getWindow()
                 .getDecorView(), Gravity.BOTTOM, 0, 0);
     }

   }
