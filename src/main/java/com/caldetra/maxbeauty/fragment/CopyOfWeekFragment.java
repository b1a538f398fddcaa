/*
 * Shows a pull-to-refresh list of main items and a search button that opens a category screen.
 * onViewCreated loads cached items and categories from SharedPreferences and fires a POST for
 * each; the item request sends the saved uid. It then binds ItemAdapter to items, which
 * handleVideoResponse refills in place. Each pull starts a GetDataTask that only closes the
 * refresh indicator after two seconds, and a pull down also requests items again. A scroll
 * listener shows a back-to-top button once the first visible position passes 3.
 */
package com.caldetra.maxbeauty.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页周内容
 */
public class CopyOfWeekFragment extends Fragment implements OnClickListener {
	private static final String TAG = "WeekFragment";
	private ImageView iv_top;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, null);
		LogUtils.e("周内容创建");

		LogUtils.i(TAG, "uid" + SharedPreferencesUtils.getString(getActivity(), "uid", ""));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Both loaders run before the adapter is built, because initData creates the items list
		// the adapter is given.
		initData();
		initDataClassfiy();

		ImageView seaView = (ImageView) view.findViewById(R.id.search);
		seaView.setOnClickListener(this);
		iv_top = (ImageView) view.findViewById(R.id.iv_top);

		pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);

		// The adapter gets items itself. Replies refill that list, so notifyDataSetChanged is
		// enough to show them.
		adapter = new ItemAdapter(getActivity(), R.layout.main_listview_item, items);
		pullToRefresh.setAdapter(adapter);

		pullToRefresh.setOnRefreshListener(mListRefreshListener);

		pullToRefresh.setShowIndicator(true);
		// Mode.BOTH enables pulling from the top and from the bottom. Of the two setShowIndicator
		// calls, the later one wins and leaves the indicator off.
		pullToRefresh.setMode(Mode.BOTH);
		pullToRefresh.setShowIndicator(false);
		pullToRefresh.setRefreshing(true);

		LogUtils.i(TAG, "pullToRefresh.getId()........" + pullToRefresh.getRefreshableView().getFirstVisiblePosition());
		init();

		pullToRefresh.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Position 4 or beyond shows the button. This is checked only when the scroll
				// state changes, not on every scrolled frame.
				if (view.getFirstVisiblePosition() > 3) {
					iv_top.setVisibility(View.VISIBLE);
					// A new listener is set on every qualifying state change; a tap scrolls to the
					// top and hides the button.
					iv_top.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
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

	/**
	 * 初始化下拉刷新
	 */
	private void init() {
		// (true, false) selects the header labels for pulling down and (false, true) the footer
		// labels for pulling up.
		ILoadingLayout startLabels = pullToRefresh.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = pullToRefresh.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
	}

	/**
	 * Cached categories come first so the search button has data without a network; the request
	 * then overwrites dataClassfiy and the cache.
	 */
	private void initDataClassfiy() {
		String result = SharedPreferencesUtils.getString(getActivity(), "http://m.example/M_API/directory.php", "");
		if (!TextUtils.isEmpty(result)) {
			handleVideoResponseClassfiy(result);
		}
		getNewDataClassfiy();
	}

	private void getNewDataClassfiy() {
		if (CommentUtils.isNetworkAvailable(getActivity())) {
			RequestParams params = new RequestParams();
			HttpUtils mHttpUtils = new HttpUtils();

			mHttpUtils.send(HttpMethod.POST, "http://m.example/M_API/directory.php", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The screen may be gone by the time the reply lands.
					if (!isAdded()) {
						return;
					}
					// The cache is written before parsing, so an unparsable reply still replaces
					// the stored one.
					SharedPreferencesUtils.saveString(getActivity(), "http://m.example/M_API/directory.php", responseInfo.result);
					handleVideoResponseClassfiy(responseInfo.result);
					LogUtils.i(TAG, responseInfo.result);
				}
			});
		} else {
			Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * As in handleVideoResponse, malformed JSON is only printed. Otherwise dataClassfiy is replaced
	 * as a whole.
	 */
	protected void handleVideoResponseClassfiy(String result) {

		try {
			Gson gson = new Gson();
			Classfiy classfiy = gson.fromJson(result, Classfiy.class);
			dataClassfiy = classfiy.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new items list each time the view is created, then fills it from the cache and
	 * requests fresh rows.
	 */
	public void initData() {

		items = new ArrayList<MainItem>();
		String result = SharedPreferencesUtils.getString(getActivity(), "http://m.example/M_API/index.php", "");
		if (!TextUtils.isEmpty(result)) {
			handleVideoResponse(result);
		}
		getNewData();
	}

	private void getNewData() {
		if (CommentUtils.isNetworkAvailable(getActivity())) {
			RequestParams params = new RequestParams();
			// Sends the stored uid, or an empty string when none is saved.
			params.addBodyParameter("user_id", SharedPreferencesUtils.getString(getActivity(), "uid", ""));
			HttpUtils mHttpUtils = new HttpUtils();

			mHttpUtils.send(HttpMethod.POST, "http://m.example/M_API/index.php", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The screen may be gone by the time the reply lands.
					if (!isAdded()) {
						return;
					}
					SharedPreferencesUtils.saveString(getActivity(), "http://m.example/M_API/index.php", responseInfo.result);
					handleVideoResponse(responseInfo.result);
					LogUtils.i(TAG, responseInfo.result);
					// 通知适配器数据发生了改变
					adapter.notifyDataSetChanged();
				}
			});
		} else {
			Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Refills items in place, so the adapter sees the new rows. A parse failure leaves items
	 * unchanged. The result of getCode is discarded.
	 */
	protected void handleVideoResponse(String result) {

		try {
			Gson gson = new Gson();
			VideoItem videoItem = gson.fromJson(result, VideoItem.class);
			videoItem.getCode();
			// If data is null, addAll throws after items was cleared, so in that case the list
			// ends up empty.
			data = videoItem.getData();
			items.clear();
			items.addAll(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Passes the category list as parcelables. It is still null if neither a cached nor a
		// fresh category reply has been parsed yet.
		Intent intent = new Intent(getActivity(), ClassfiyActivity.class);
		intent.putParcelableArrayListExtra("dataClassfiy", dataClassfiy);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		LogUtils.e("周内容销毁");
		super.onDestroy();
	}

	/**
	 * 下拉与上拉刷新的监听事件
	 */
	private OnRefreshListener2<ListView> mListRefreshListener = new OnRefreshListener2<ListView>() {

		@SuppressLint("NewApi")
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Do work to refresh the list here.
			new GetDataTask().execute();
			// Starts a new request, whose reply refills the adapter's list. GetDataTask only ends
			// the refresh indicator.
			getNewData();
			// Called right after the request is sent, so it only redraws the current rows; the
			// reply's own notify shows the new ones.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull up only closes the indicator after the delay; no further rows are requested.
			new GetDataTask().execute();
			adapter.notifyDataSetChanged();
		}
	};
	private PullToRefreshListView pullToRefresh;
	private ItemAdapter adapter;
	private List<MainItem> items;
	private List<MainItem> data;

	/**
	 * 下拉加载完毕后结束刷新状态
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			// onPostExecute ignores this returned text.
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after the two-second sleep and ends whichever refresh is
			// showing.
			pullToRefresh.onRefreshComplete();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	private List<MainItem> tempitems;
	/**
	 * Set by handleVideoResponseClassfiy and handed to the category screen when the search button
	 * is tapped.
	 */
	private ArrayList<ClassifyImg> dataClassfiy;

}
