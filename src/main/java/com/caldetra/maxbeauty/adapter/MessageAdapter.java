/*
 * Feeds a list of Friend posts to a ListView using two row layouts: posts whose type_id parses to
 * 0 get the picture row, and all others get the video row. getView formats each post's time as
 * relative text and binds the avatar, name, text and counts. It also writes the row position into
 * the tags of the like, comment and share icons. All three icons share this adapter as their click
 * listener, so onClick reads a tag back to find the Friend, then sends a like request, opens
 * MessageActivity or starts a share. For video rows, the adapter stops the previously bound player
 * if it is still playing, then prepares and starts the new row's player.
 */
package com.caldetra.maxbeauty.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.MessageActivity;
import com.caldetra.maxbeauty.entity.Friend;
import com.caldetra.maxbeauty.entity.User;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.LoginUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.caldetra.maxbeauty.view.PlayVideoView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter implements View.OnClickListener {
	private static final String TAG = "MessageAdapter";
	private Context context;
	private List<Friend> listContext;
	private BitmapUtils bitmapUtils;
	/**
	 * ListView sizes its recycler from this count and expects every value getItemViewType returns
	 * to fall in 0..count-1, so it must match the two types TYPE1 and TYPE2.
	 */
	final int VIEW_TYPE = 2;
	final int TYPE1=0;
	final int TYPE2=1;
	/**
	 * The PlayVideoView bound most recently in getView; the next video bind checks it and stops it
	 * before starting its own player.
	 */
	private PlayVideoView myPvv;
	private int playPosition = -1;
	private boolean isPaused = false;
	private boolean isPlaying = false;
	private int currentIndex = -1;
	private VideoView mVideoView;
	/**
	 * Maps a position to the first video row View recorded for it; later views for the same
	 * position are not stored, and getViews exposes the map.
	 */
	private Map<Integer, View> views ;
	LayoutInflater inflater;

	public MessageAdapter(List<Friend> listContext, Context context) {
		super();
		// The list is kept by reference, so changes the caller makes show up on the next
		// notifyDataSetChanged.
		this.listContext = listContext;
		this.context = context;
		this.bitmapUtils = new BitmapUtils(context);
		inflater=LayoutInflater.from(context);
		views=new HashMap<Integer, View>();
		/** 配置分享内容 */
		LoginUtils.configPlatforms(context);
	}

	@Override
	public int getCount() {
		return listContext.size();
	}

	@Override
	public Object getItem(int position) {
		return listContext.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row's place in the list, not the post.
		return position;
	}
	/**
	 * 返回类型
	 */
	@Override
	public int getItemViewType(int position) {
		Friend entity = listContext.get(position);
		// type_id is a string parsed here: "0" gives TYPE1 and any other number gives TYPE2; a
		// null or non-numeric value throws NumberFormatException.
		return Integer.valueOf(entity.getType_id()) == 0 ? TYPE1 : TYPE2;

	}
	/**
	 * 返回类型数
	 */
	@Override
	public int getViewTypeCount() {
		return  VIEW_TYPE;
	}

	/**
	 * Overwritten with the post id of every row bound, so it holds the id of the last row getView
	 * handled.
	 */
	private String id;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Friend person = listContext.get(position);
		int type=getItemViewType(position);
		if (type==TYPE1) {
			ViewHolder1 holder1;
			// Listeners are attached only when a row is first inflated, because the holder and its
			// views are reused; data that changes per bind travels through tags instead.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_message_picture,parent, false);
				holder1=new ViewHolder1();
				holder1.headImg=(ImageView) convertView.findViewById(R.id.iv_message_headImg);
				holder1.content=(ImageView) convertView.findViewById(R.id.iv_message_content);
				holder1.comment=(ImageView) convertView.findViewById(R.id.iv_message_comment);
				holder1.story=(ImageView) convertView.findViewById(R.id.iv_message_story);
				holder1.send=(ImageView) convertView.findViewById(R.id.iv_message_send);
				holder1.name=(TextView) convertView.findViewById(R.id.tv_message_name);
				holder1.time=(TextView) convertView.findViewById(R.id.tv_message_time);
				holder1.descript=(TextView) convertView.findViewById(R.id.tv_message_descript);
				holder1.reflect=(TextView) convertView.findViewById(R.id.tv_message_reflect);
				// One shared listener for every row; onClick tells the buttons apart by view id
				// and the rows apart by the tag written in saveItemPosition.
				holder1.comment.setOnClickListener(this);
				holder1.send.setOnClickListener(this);
				holder1.story.setOnClickListener(this);
				
				convertView.setTag(holder1);
			} else {
				holder1 = (ViewHolder1) convertView.getTag();
			}	
			// The time is in seconds since the epoch, matching currentTimeMillis()/1000 and the
			// *1000 for Date. For example, ago = 150 gives 150/60 = 2, which is "2分钟前". ago = 7300
			// gives 7300/3600 = 2 hours. 86400 or more falls to the sdf date. A time in the future
			// gives a negative ago, which lands in the first branch.
			long publishTime = Long.parseLong(listContext.get(position).getTime());
			long currentTime = (System.currentTimeMillis()) / 1000;
			String dateStr;
			long ago = currentTime - publishTime;
			if (ago < 60) {
				dateStr = "刚刚";
			} else if (ago < 60 * 60) {
				ago = ago / 60;
				dateStr = ago + "分钟前";
			} else if (ago < 60 * 60 * 24) {
				ago = ago / 60 / 60;
				dateStr = ago + "小时前";
			} else {
				dateStr = sdf.format(new Date(1000 * publishTime));
			}
			
			// Must run on every bind, since a recycled row's icons still carry the position of the
			// post they showed before.
			holder1.saveItemPosition(position);
			User user=person.getUser();			
			bitmapUtils.display(holder1.headImg, user.getUser_image_url());
			// For picture posts getImgs is an image URL; the video branch passes the same field to
			// the player as a video URL.
			bitmapUtils.display(holder1.content, person.getImgs());
			holder1.name.setText(user.getNickname());
			holder1.time.setText(dateStr);
			holder1.descript.setText(person.getContents());
			// Likes, forwards and comment count joined into one line with "#" between the parts.
			holder1.reflect.setText(person.getEnshrinement()+"点赞#"+person.getForwarding()+"转发#"+person.getComments()+"条评论");
			id=person.getId();
			
		}else {
			ViewHolder2 holder2;
			if (convertView == null) {
				// Counts and logs each new video row inflated; i only grows.
				LogUtils.e("标记"+i++);
				convertView = inflater.inflate(R.layout.item_message_video, parent, false);
				holder2=new ViewHolder2(convertView);
				holder2.comment.setOnClickListener(this);
				holder2.send.setOnClickListener(this);
				holder2.story.setOnClickListener(this);
				convertView.setTag(holder2);
			} else {
				holder2=(ViewHolder2) convertView.getTag();
			}	
			
			long publishTime = Long.parseLong(listContext.get(position).getTime());
			long currentTime = (System.currentTimeMillis()) / 1000;
			String dateStr;
			long ago = currentTime - publishTime;
			if (ago < 60) {
				dateStr = "刚刚";
			} else if (ago < 60 * 60) {
				ago = ago / 60;
				dateStr = ago + "分钟前";
			} else if (ago < 60 * 60 * 24) {
				ago = ago / 60 / 60;
				dateStr = ago + "小时前";
			} else {
				dateStr = sdf.format(new Date(1000 * publishTime));
			}
			
			// Records the first view seen for this position; a recycled view bound later to the
			// same position does not replace it.
			if (!views.containsKey(position)) {
				views.put(position, convertView);
			}
			this.setMap(views);
			
			holder2.position=position;
			holder2.saveItemPosition(position);
			User user = person.getUser();
			LogUtils.i(TAG, "user......"+user);	
			BitmapUtils bitUtils=new BitmapUtils(context);
			bitUtils.display(holder2.headImg, user.getUser_image_url());			
			holder2.name.setText(user.getNickname());
			holder2.time.setText(dateStr);
			holder2.descript.setText(person.getContents());
			holder2.reflect.setText(person.getEnshrinement()+"点赞#"+person.getForwarding()+"转发#"+person.getComments()+"条评论");
			id=person.getId();
			holder2.pvv.setVideoUrl(person.getImgs());	
			// getView runs for every video row brought on screen, so the player started is always
			// the most recently bound one; the previous one is stopped first if it is still
			// playing.
			if (myPvv!=null && myPvv.isPlaying()) {
				myPvv.stopPlay();
			}
			holder2.pvv.prepare();
			holder2.pvv.startPlay();
			myPvv=holder2.pvv;
			
		}

		return convertView;
	}
	public void setMap(Map<Integer, View> views) {
		this.views = views;
	}
	
	public static class ViewHolder1{
		ImageView headImg;
		ImageView story;
		ImageView comment;
		ImageView send;
		ImageView content;
		TextView name;
		TextView time;
		TextView descript;
		TextView reflect;
		TextView enshrinement; // 点赞
		TextView forwarding;
		
		/**
		 * Positions are boxed into Integer tags, which onClick unboxes with an (Integer) cast.
		 */
		public void saveItemPosition(int position) {
			comment.setTag(position);
			send.setTag(position);
			story.setTag(position);
		}

		@Override
		public String toString() {
			return "ViewHolder1 [headImg=" + headImg + ", story=" + story + ", comment=" + comment + ", send=" + send
					+ ", content=" + content + ", name=" + name + ", time=" + time + ", descript=" + descript
					+ ", reflect=" + reflect + ", enshrinement=" + enshrinement + ", forwarding=" + forwarding + "]";
		}	
	}
	
	/**
	 * Unlike ViewHolder1, this holder finds its child views in its own constructor, including the
	 * PlayVideoView for the clip.
	 */
	public static class ViewHolder2{
		
		int position;
		public PlayVideoView pvv;
		ImageView headImg;
		ImageView story;
		ImageView comment;
		ImageView send;
		TextView name;
		TextView time;
		TextView descript;
		TextView reflect;
		TextView enshrinement; // 点赞
		TextView forwarding;
		public ViewHolder2(View view){
			headImg=(ImageView) view.findViewById(R.id.iv_message_headImg);
			comment=(ImageView) view.findViewById(R.id.iv_message_comment);
			story=(ImageView) view.findViewById(R.id.iv_message_story);
			send=(ImageView) view.findViewById(R.id.iv_message_send);
			name=(TextView) view.findViewById(R.id.tv_message_name);
			time=(TextView) view.findViewById(R.id.tv_message_time);
			descript=(TextView) view.findViewById(R.id.tv_message_descript);
			reflect=(TextView) view.findViewById(R.id.tv_message_reflect);
			pvv=(PlayVideoView) view.findViewById(R.id.pvv_message);
		}
		
		public void saveItemPosition(int position) {
			comment.setTag(position);
			send.setTag(position);
			story.setTag(position);
		}

		@Override
		public String toString() {
			return "ViewHolder2 [position=" + position + ", pvv=" + pvv + ", headImg=" + headImg + ", story=" + story
					+ ", comment=" + comment + ", send=" + send + ", name=" + name + ", time=" + time + ", descript="
					+ descript + ", reflect=" + reflect + ", enshrinement=" + enshrinement + ", forwarding="
					+ forwarding + "]";
		}
	}

	/**
	 * Used only for posts a day or more old, giving month, day, hour and minute in the default
	 * time zone.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH点mm分");
	private int i=0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_message_story: {
			// The tag holds the position from the latest bind, so getItem returns the post the row
			// shows now.
			int position = (Integer) v.getTag();
			Friend entity = (Friend) getItem(position);
			
			// is_enshrinement "1" marks a post already liked; the tap is refused with a toast
			// before any request, and getStoreData sets this flag on success.
			if (Integer.valueOf(entity.getIs_enshrinement()) == 1) {
				Toast.makeText(context, "您已经点赞过了", Toast.LENGTH_SHORT).show();
				return;
			}
			ImageView story = (ImageView) v.findViewById(R.id.iv_message_story);
			getStore(v, position);
			break;
		}

		case R.id.iv_message_comment: {
			int position = (Integer) v.getTag();
			Friend entity = (Friend) getItem(position);
			// Opens the comment screen for this post by its id.
			MessageActivity.actionStart(context, entity.getId());
			break;
		}

		case R.id.iv_message_send: {
			int position = (Integer) v.getTag();
			Friend entity = (Friend) getItem(position);
			// Hands the post's image URL and text to the share helper.
			LoginUtils.setSharePicContent(context, entity.getImgs(), entity.getContents());
			break;
		}
		}

	}

	private void getStore(View v, int position) {
		// With no network the user only gets a toast and no request is made.
		if (CommentUtils.isNetworkAvailable(context)) {
			getStoreData((Friend) getItem(position));
		} else {
			Toast.makeText(context, "没有网络！！！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Posts the uid from shared preferences (empty when absent) together with the item id. On
	 * success the item is marked liked, so a second tap is refused; its counts stay unchanged.
	 */
	private void getStoreData(final Friend entity) {
		String id = entity.getId();
		RequestParams params = new RequestParams();

		params.addBodyParameter("user_id", SharedPreferencesUtils.getString(context, "uid", ""));
		params.addBodyParameter("id", id);

		HttpUtils httpUtils = new HttpUtils();
		LogUtils.i(TAG, "user_id  " + SharedPreferencesUtils.getString(context, "uid", "") + "  id" + id);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://m.app.example/M_API/click.php", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
						// Only the in-memory flag that onClick tests changes, so later taps on
						// this post are refused.
						entity.setIs_enshrinement("1");
						LogUtils.i(TAG, ">>>>>>" + responseInfo.result);
					}
				});

	}
	/**
	 * Returns the live map itself, so callers see and change the adapter's own entries.
	 */
	public Map<Integer, View> getViews() {
		return views;
	}

	public void setViews(Map<Integer, View> views) {
		this.views = views;
	}	
	ProgressDialog pDialog;
}
