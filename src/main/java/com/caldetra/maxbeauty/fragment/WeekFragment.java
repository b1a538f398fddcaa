/*
 * Shows a pull-to-refresh list of home-page items and keeps a separate category list for a search
 * screen. Both lists come from one pattern: read the last raw JSON reply stored in shared
 * preferences under the endpoint URL, parse it at once, then POST to the same URL and, on success,
 * store the new body and parse it again. The item list object is filled in place, so the adapter
 * built on it shows whatever parsing leaves there. Pulling down starts a new item fetch plus a
 * timed task that ends the refresh animation; pulling up only runs the timed task.
 */
package com.caldetra.maxbeauty.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.ClassfiyActivity;
import com.caldetra.maxbeauty.adapter.ItemAdapter;
import com.caldetra.maxbeauty.entity.Classfiy;
import com.caldetra.maxbeauty.entity.ClassifyImg;
import com.caldetra.maxbeauty.entity.MainItem;
import com.caldetra.maxbeauty.entity.VideoItem;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面之下周美女源码
 */
public class WeekFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "WeekFragment";
	private PullToRefreshListView pullToRefresh;
	/**
	 * Handed to the adapter in onViewCreated; it must only be cleared and refilled, never
	 * replaced, or the adapter would keep showing the old list.
	 */
	private List<MainItem> items;
	private List<MainItem> data;
	private ItemAdapter adapter;
	private ImageView iv_top;
	private List<MainItem> tempitems;
	/** 分类数据的集合 */
	private ArrayList<ClassifyImg> dataClassfiy;
	/**
	 * Only stored by the setter; nothing shown here reads it.
	 */
	private IndicatorStateListener mIndicatorStateListener;

	public static WeekFragment newInstance(IndicatorStateListener listener) {
		WeekFragment fragment = new WeekFragment();
		fragment.setIndicatorStateListener(listener);
		return fragment;
	}

	public void setIndicatorStateListener(IndicatorStateListener listener) {
		mIndicatorStateListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent means the layout's root layout params are not taken from a container.
		View view = inflater.inflate(R.layout.listview, null);

		LogUtils.e("周内容创建");
		LogUtils.i(TAG, "uid" + SharedPreferencesUtils.getString(getActivity(), "uid", ""));
		return view;
	}

	/**
	 * @see android.support.v4.app.Fragment#onViewCreated(android.view.View,
	 *      android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs before the adapter exists; any cached items are already in the list when the
		// adapter wraps it, and the network reply can only touch the adapter after this method has
		// returned.
		initData();
		initDataClassfiy();
		ImageView seaView = (ImageView) view.findViewById(R.id.search);
		seaView.setOnClickListener(this);
		iv_top = (ImageView) view.findViewById(R.id.iv_top);
		pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
		adapter = new ItemAdapter(getActivity(), R.layout.main_listview_item, items);
		pullToRefresh.setAdapter(adapter);
		pullToRefresh.setOnRefreshListener(mListRefreshListener);
		pullToRefresh.setShowIndicator(true);
		// BOTH enables the pull-down and pull-up listener methods below.
		pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefresh.setShowIndicator(false);
		pullToRefresh.setRefreshing(true);
		LogUtils.i(TAG, "pullToRefresh.getId()........" + pullToRefresh.getRefreshableView().getFirstVisiblePosition());
		init();
		pullToRefresh.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动超过前几项时显示回到顶部按钮
				if (view.getFirstVisiblePosition() > 3) {
					// Shown once the first visible row index exceeds 3: index 4 shows the button,
					// index 3 hides it; the check runs on each scroll state change, not on every
					// scrolled pixel.
					iv_top.setVisibility(View.VISIBLE);
					iv_top.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The button hides itself right away rather than waiting for the next
							// scroll state change.
							pullToRefresh.getRefreshableView().smoothScrollToPosition(0);
							iv_top.setVisibility(View.GONE);
						}
					});
				} else {
					iv_top.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	private void init() {
		// The two flags select only the header (pull-down) or only the footer (pull-up) loading
		// view, so each gets its own labels.
		ILoadingLayout startLabels = pullToRefresh.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = pullToRefresh.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

	}

	/**
	 * Neither callback waits for data; the immediate notify only redraws the current list, and new
	 * rows appear when getNewData's reply arrives.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> mListRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@SuppressLint("NewApi")
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			new GetDataTask().execute();
			getNewData();
			adapter.notifyDataSetChanged();

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-up fetches nothing; it just plays the refresh animation for the task's delay.
			new GetDataTask().execute();
			adapter.notifyDataSetChanged();

		}
	};

	/**
	 * Ends the refresh animation a fixed 2000 ms after it starts, whether or not the network reply
	 * has come back; its result string is not used.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the main thread after the sleep, so touching the view here is allowed.
			pullToRefresh.onRefreshComplete();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/** 分类页面的数据 */
	private void initDataClassfiy() {
		// 获取本地数据
		String result = SharedPreferencesUtils.getString(getActivity(), "http://m.shop.example/M_API/directory.php", "");
		// An empty or missing cache value skips parsing, so on a first run the category list stays
		// null until the network reply lands.
		if (!TextUtils.isEmpty(result)) {
			// 解析数据
			handleVideoResponseClassfiy(result);
		}

		// 获取最新数据
		getNewDataClassfiy();
	}

	private void getNewDataClassfiy() {
		if (CommentUtils.isNetworkAvailable(getActivity())) {

			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();

			// No body parameters are added; an empty failure callback leaves the cached or null
			// list in place.
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop.example/M_API/directory.php", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The screen may be gone by the time the reply lands.
					if (!isAdded()) {
						return;
					}
					// The raw response is stored before parsing, so a body that fails to parse is
					// still cached; it is parsed again (and printed) on the next start.
					SharedPreferencesUtils.saveString(getActivity(), "http://m.shop.example/M_API/directory.php", responseInfo.result);

					handleVideoResponseClassfiy(responseInfo.result);
					LogUtils.i(TAG, responseInfo.result);
				}
			});

		} else {
			// Without a network the cached copy, if any, is all the screen gets.
			Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 处理服务器分类的数据
	 * 
	 * @param result
	 */
	protected void handleVideoResponseClassfiy(String result) {
		// As in handleVideoResponse, a reply that can't be read is only printed.
		try {
			Gson gson = new Gson();
			Classfiy classfiy = gson.fromJson(result, Classfiy.class);
			// Replaces the field with a new list; the search click passes whatever list is held at
			// that moment.
			dataClassfiy = classfiy.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initData() {
		items = new ArrayList<MainItem>();
		// 获取本地数据
		String result = SharedPreferencesUtils.getString(getActivity(), "http://m.shop.example/M_API/index.php", "");
		// Same cache-then-fetch order as the category data, using the index endpoint.
		if (!TextUtils.isEmpty(result)) {
			// 解析数据
			handleVideoResponse(result);
		}

		getNewData();

	}

	private void getNewData() {
		if (CommentUtils.isNetworkAvailable(getActivity())) {
			RequestParams params = new RequestParams();
			// Sends the stored user id, or an empty string if none is saved.
			params.addBodyParameter("user_id", SharedPreferencesUtils.getString(getActivity(), "uid", ""));
			HttpUtils httpUtils = new HttpUtils();

			httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.shop.example/M_API/index.php", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The screen may be gone by the time the reply lands.
					if (!isAdded()) {
						return;
					}
					SharedPreferencesUtils.saveString(getActivity(), "http://m.shop.example/M_API/index.php", responseInfo.result);

					handleVideoResponse(responseInfo.result);
					LogUtils.i(TAG, responseInfo.result);
					// Needed because the list is changed in place and the adapter is not otherwise
					// told.
					adapter.notifyDataSetChanged();
				}
			});

		} else {
			Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 处理服务器的数据
	 * 
	 * @param result
	 */
	protected void handleVideoResponse(String result) {
		try {
			Gson gson = new Gson();
			VideoItem videoItem = gson.fromJson(result, VideoItem.class);

			videoItem.getCode();

			data = videoItem.getData();

			// If parsing throws, the list stays as it was; if the reply has no data array, clear
			// has already run and addAll throws, leaving the list empty.
			items.clear();
			items.addAll(data);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), ClassfiyActivity.class);
		// May put a null list in the intent if no category data has been parsed yet.
		intent.putParcelableArrayListExtra("dataClassfiy", dataClassfiy);
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		LogUtils.e("周内容销毁");
		super.onDestroy();
	}

}
