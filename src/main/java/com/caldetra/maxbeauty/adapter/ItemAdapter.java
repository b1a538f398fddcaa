/*
 * Binds MainItem entries to a row with a video thumbnail, a view count and a play button, and
 * sends play taps to PlayVideoActivity.actionStart with the item id and "ItemAdapter" as the
 * caller tag. The adapter is the click listener. ViewHolder.saveItemPosition stamps the current
 * position on the image and play views so onClick can map a tapped view back to its item. getView
 * also copies the bound item's enshrinement and is_index into fields. The favourite and like
 * senders post is_index to a click endpoint, report the result with toasts, and raise the shown
 * count by one locally.
 */
package com.caldetra.maxbeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.PlayVideoActivity;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.entity.ClassifyInfo;
import com.caldetra.maxbeauty.entity.MainItem;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class ItemAdapter extends ArrayAdapter<MainItem> implements
		View.OnClickListener {

	private int resourceId;
	private Context mContext;
	private BitmapUtils bitmapUtils;
	/**
	 * Holds the row most recently returned by getView; saveStoreState and savePriseState look up
	 * the count TextView through it.
	 */
	private View view;
	private String id;
	/**
	 * Overwritten on every getView call, so it holds the value from whichever row was bound last,
	 * not from a clicked one.
	 */
	private String is_index;
	private String enshrinement; // 收藏
	private String praise; // 点赞
	private ClassifyInfo fromJson;
	private static final String TAG = "ItemAdapter";
	/**
	 * Passed to PlayVideoActivity.actionStart as the caller identifier.
	 */
	private String from = "ItemAdapter";

	public ItemAdapter(Context context, int resource, List<MainItem> objects) {
		super(context, resource, objects);
		resourceId = resource;
		mContext = context;
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		MainItem item = getItem(position);
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.weekfragment_image = (ImageView) view
					.findViewById(R.id.weekfragment_image);
			viewHolder.weekfragment_read = (TextView) view
					.findViewById(R.id.weekfragment_read);
			viewHolder.weekfragment_play = (ImageView) view
					.findViewById(R.id.weekfragment_play);
			// The listener is attached only on inflation; recycled rows keep it and only their
			// position tags change.
			viewHolder.weekfragment_play.setOnClickListener(this);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// Must run on every bind, because a recycled row moves to a new position and onClick reads
		// these tags.
		viewHolder.saveItemPosition(position);// 保存每一个Item的身份标识
		viewHolder.weekfragment_read.setText(item.getView_count());
		String video_img = item.getVideo_img();
		bitmapUtils.display(viewHolder.weekfragment_image, video_img);
		enshrinement = item.getEnshrinement();
		is_index = item.getIs_index();
		return view;

	}

	static class ViewHolder {

		ImageView weekfragment_image;
		TextView weekfragment_read;
		ImageView weekfragment_play;

		public ViewHolder() {
		}

		public void saveItemPosition(int position) {
			weekfragment_image.setTag(position);// 加标签
			weekfragment_play.setTag(position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weekfragment_play:

			// The tag is the Integer stored by saveItemPosition, so it maps back to the item the
			// row currently shows.
			int positionClassfity = (Integer) v.getTag();
			LogUtils.i(TAG, "positionClassfity" + positionClassfity);
			MainItem itemClassfity = getItem(positionClassfity);
			PlayVideoActivity.actionStart(mContext, itemClassfity.getId(), from);
			break;

		default:
			break;
		}

	}

	/**
	 * Sends the favourite request only when a network is available and otherwise shows a toast;
	 * the local count update below runs in both cases.
	 */
	private void getStore(View v, int position, String id) {

		if (CommentUtils.isNetworkAvailable(mContext)) {
			getStoreData(id);
		} else {
			Toast.makeText(mContext, "没有网络！！！", Toast.LENGTH_LONG).show();
		}
		saveStoreState(v, position);
	}

	/**
	 * 更新收藏数据
	 */
	private void saveStoreState(View v, int position) {
		MainItem clickedItem = getItem(position);
		String countText = clickedItem.getEnshrinement();// 获取收藏数量
		// The stored count must be decimal text; Integer.valueOf throws NumberFormatException
		// otherwise. For example, "12" leads to "13" being displayed.
		Integer count = Integer.valueOf(countText);
		int layoutPosition = (Integer) v.getTag();
		// Updates the views only when v's tag still equals the requested position, which means v
		// is showing that item.
		if (layoutPosition == position) {
			// Marks the item itself, so the state survives the rebinding that notifyDataSetChanged
			// triggers.
			clickedItem.setEnshrinement(true);
			ImageView iv_enshrinement = (ImageView) v
					.findViewById(R.id.iv_weekfragment_collection);
			iv_enshrinement.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.weekfragment_collection));
			TextView tv_enshrinement = (TextView) view
					.findViewById(R.id.tv_weekfragment_collection);
			tv_enshrinement.setText(String.valueOf(count + 1));
		}
		// Rebinds the visible rows from the item list.
		notifyDataSetChanged(); // 刷新数据
	}

	private void getStoreData(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", SharedPreferencesUtils.getString(
				mContext, "uid", ""));
		params.addBodyParameter("id", id);
		// is_index comes from the last bound row, not from the item with this id.
		params.addBodyParameter("is_index", is_index);
		// A favourite request always sends the literal "1".
		params.addBodyParameter("enshrinement", "1");
		HttpUtils httpUtils = new HttpUtils();
		LogUtils.i(TAG, "user_id  "
				+ SharedPreferencesUtils.getString(mContext, "uid", "") + "  id"
				+ id + "  is_index" + is_index + "  enshrinement" + enshrinement);
		// The call returns before the response arrives; the outcome toasts come from the
		// callbacks.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.app-server.example/M_API/click.php", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT)
								.show();
						LogUtils.i(TAG, ">>>>>>" + responseInfo.result);
					}
				});
	}

	/**
	 * Same flow as getStore, but for likes: request when online, toast when offline, and a local
	 * count update either way.
	 */
	private void getLike(View v, int positionLike, String id) {

		if (CommentUtils.isNetworkAvailable(mContext)) {
			getLikeData(id);
		} else {
			Toast.makeText(mContext, "没有网络！！！", Toast.LENGTH_LONG).show();
		}

		savePriseState(v, positionLike);
	}

	private void savePriseState(View v, int positionLike) {
		MainItem clickedItem = getItem(positionLike);
		String countText = clickedItem.getPraises();// 获取点赞数量
		// getPraises must return decimal text, or Integer.valueOf throws NumberFormatException.
		Integer count = Integer.valueOf(countText);
		int layoutPosition = (Integer) v.getTag();
		// The same tag check as in saveStoreState keeps the update on the view that shows this
		// item.
		if (layoutPosition == positionLike) {
			clickedItem.setPraise(true);
			ImageView iv_praiset = (ImageView) v
					.findViewById(R.id.iv_weekfragment_good);
			TextView tv_praise = (TextView) view
					.findViewById(R.id.tv_weekfragment_good);
			iv_praiset.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.weekfragment_good));
			tv_praise
					.setText(String.valueOf(count + 1));
			LogUtils.i(TAG, (count + 1) + "  valueOf+ 1");
		}
		// 强制更新Adapter
		notifyDataSetChanged();
	}

	private void getLikeData(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", SharedPreferencesUtils.getString(
				mContext, "uid", ""));
		params.addBodyParameter("id", id);
		params.addBodyParameter("is_index", is_index);
		// The like value sent comes from Http.praise.
		params.addBodyParameter("praise", String.valueOf(Http.praise));
		HttpUtils httpUtils = new HttpUtils();
		LogUtils.i(TAG, "user_id  "
				+ SharedPreferencesUtils.getString(mContext, "uid", "") + "  id"
				+ id + "  is_index" + is_index + "  praise" + praise);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.app-server.example/M_API/click.php", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT)
								.show();
						LogUtils.i(TAG, ">>>>>>" + responseInfo.result);
					}
				});
	}

}
