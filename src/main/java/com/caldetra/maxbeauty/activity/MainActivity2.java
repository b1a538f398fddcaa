/*
 * Runs the app's main screen: a bottom bar of five tabs whose views are five fragments stacked in
 * one frame. Only the fragment whose tag matches the selected tab ID is shown; the others stay
 * hidden. onCreate builds the tab indicators, creates the fragments and, on first creation only,
 * adds them all with tags equal to the tab IDs, because changeFragment matches tab IDs against
 * fragment tags. The activity also starts the push SDK and registers a receiver for custom push
 * broadcasts, which onDestroy unregisters along with removing the fragments. A static flag tracks
 * whether the activity is between onResume and onPause.
 */
package com.caldetra.maxbeauty.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.fragment.ActivityFragment;
import com.caldetra.maxbeauty.fragment.BaseFragment;
import com.caldetra.maxbeauty.fragment.MessageFragment;
import com.caldetra.maxbeauty.fragment.MyCameraFragment;
import com.caldetra.maxbeauty.fragment.PersonalFragment;
import com.caldetra.maxbeauty.fragment.WeekFragment;
import com.caldetra.maxbeauty.push.PushUtil;
import com.caldetra.maxbeauty.utils.DisplayUtil;
import com.caldetra.maxbeauty.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends FragmentActivity implements BaseFragment.IndicatorStateListener , MyCameraFragment.Contract {

	/**
	 * Each tag is used twice, as a TabHost tab ID and as a fragment tag, and changeFragment relies
	 * on the two being the same string. Tabs are added in the order watch, scrabble, seek, me, m.
	 */
	private static final String TAG_WATCH_FRAGMENT = "watch_fragment";
	private static final String TAG_M_FRAGMENT = "m_fragment";
	private static final String TAG_SCRABBLE_FRAGMENT = "scrabble_fragment";
	private static final String TAG_SEEK_FRAGMENT = "seek_fragment";
	private static final String TAG_ME_FRAGMENT = "me_fragment";

	private TabHost mTabHost;

	private WeekFragment mWatchFragment;
	private PersonalFragment personalFragment;
	private ActivityFragment mMeFragment;
	private MyCameraFragment mSeekFragment;
	private MessageFragment mScrabbleFragment;
	/**
	 * Backing value for MyCameraFragment.Contract; it starts false and changes only through
	 * setSingleShotMode.
	 */
	private boolean singleShot = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main1);
		MyApplication.activityList.add(this);
		DisplayUtil.setStatusColor(this);
		// The push SDK is initialised with the application context before the receiver for its
		// custom broadcasts is registered.
		init();
		registerMessageReceiver();
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found with findViewById must have setup() called before addTab, or adding tabs
		// fails.
		mTabHost.setup();
		View watchTab = getTabView(R.drawable.watch);
		View scrabbleTab = getTabView(R.drawable.me);
		View seekTab = getTabView(R.drawable.seek);
		View meTab = getTabView(R.drawable.pull);
		View mTab = getTabView(R.drawable.e);
		// Every tab points at the shared tabcontent view. What the user actually sees is switched
		// by fragment transactions in fragment_frame, not by TabHost content.
		mTabHost.addTab(mTabHost.newTabSpec(TAG_WATCH_FRAGMENT).setIndicator(watchTab)
				.setContent(android.R.id.tabcontent));
		mTabHost.addTab(mTabHost.newTabSpec(TAG_SCRABBLE_FRAGMENT).setIndicator(scrabbleTab)
				.setContent(android.R.id.tabcontent));
		mTabHost.addTab(mTabHost.newTabSpec(TAG_SEEK_FRAGMENT).setIndicator(seekTab)
				.setContent(android.R.id.tabcontent));
		mTabHost.addTab(mTabHost.newTabSpec(TAG_ME_FRAGMENT).setIndicator(meTab)
				.setContent(android.R.id.tabcontent));
		mTabHost.addTab(mTabHost.newTabSpec(TAG_M_FRAGMENT).setIndicator(mTab)
				.setContent(android.R.id.tabcontent));
		
		// All later tab switches go through changeFragment. The fragment visible at startup is set
		// by the transaction below, not by this listener.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				changeFragment(tabId);
			}
		});

		// This list keeps the five instances created here so that onDestroy can remove them. On a
		// new activity the fields start null, so each null check below passes and all five are
		// added in tab order.
		fragments = new ArrayList<Fragment>();

		if (mWatchFragment == null) {
			mWatchFragment = WeekFragment.newInstance(MainActivity2.this);
			 fragments.add(mWatchFragment);
		}
		if (mScrabbleFragment == null) {
			mScrabbleFragment = MessageFragment.newInstance(MainActivity2.this);
			 fragments.add(mScrabbleFragment);
		}
		if (mSeekFragment == null) {
			mSeekFragment = MyCameraFragment.newInstance(MainActivity2.this, true);
			 fragments.add(mSeekFragment);
		}
		if (mMeFragment == null) {
			mMeFragment = ActivityFragment.newInstance(MainActivity2.this);
			 fragments.add(mMeFragment);
		}
		if (personalFragment == null) {
			personalFragment = PersonalFragment.newInstance(MainActivity2.this);
			 fragments.add(personalFragment);
		}
	
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		LogUtils.e("执行创建");
		// When state is being restored, the fragment manager re-creates the fragments it already
		// held, so adding them here again would stack duplicates in the frame.
		if (savedInstanceState == null) { // 初次显示
			transaction.add(R.id.fragment_frame, mWatchFragment, TAG_WATCH_FRAGMENT);
			transaction.add(R.id.fragment_frame, mScrabbleFragment, TAG_SCRABBLE_FRAGMENT);
			transaction.add(R.id.fragment_frame, mSeekFragment, TAG_SEEK_FRAGMENT);
			transaction.add(R.id.fragment_frame, mMeFragment, TAG_ME_FRAGMENT);
			transaction.add(R.id.fragment_frame, personalFragment, TAG_M_FRAGMENT);
			
			transaction.hide(mMeFragment);
			transaction.hide(mScrabbleFragment);
			transaction.hide(personalFragment);
			transaction.hide(mSeekFragment);
			transaction.show(mWatchFragment);

			transaction.commit();
		}

		mTabHost.setCurrentTab(0);
	}

	ArrayList<Fragment> fragments;

	/**
	 * 创建底部标签视图
	 * @param icon 标签图标资源
	 * @return 标签视图
	 */
	private View getTabView(int icon) {
		// The icon is set as the top compound drawable at its own size, so it is drawn above the
		// label text.
		View v = getLayoutInflater().inflate(R.layout.activity_main_tab, null);
		TextView tv = (TextView) v.findViewById(R.id.mian_tab_view);
		Drawable top = getResources().getDrawable(icon);
		tv.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
		return v;
	}

	private void refreshIndicator(String tabID, boolean enable) {
		int index = getIndexFormTabID(tabID);
		View tab = mTabHost.getTabWidget().getChildTabViewAt(index);
	}

	/**
	 * The loop walks every fragment the manager holds, not the local list. Only the fragment whose
	 * tag equals tabId is shown, and a show or hide is queued only when it changes visibility. If
	 * no tag matches, every fragment ends up hidden.
	 */
	private void changeFragment(String tabId) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		List<Fragment> fragments = fm.getFragments();
		for(Fragment f: fragments){
			if (tabId.equals(f.getTag())) {
				if (f.isHidden()){
					transaction.show(f);
				}
				continue;
			}
			if (!f.isHidden()){
				transaction.hide(f);
			}
		}
		transaction.commit();
	}
	
	/**
	 * Returns the position at which each tab was added. IDs not listed here return -1.
	 */
	private int getIndexFormTabID(String tabId) {
		if (TAG_WATCH_FRAGMENT.equals(tabId)) {
			return 0;
		} else if (TAG_SCRABBLE_FRAGMENT.equals(tabId)) {
			return 1;
		} else if (TAG_SEEK_FRAGMENT.equals(tabId)) {
			return 2;
		} else if (TAG_ME_FRAGMENT.equals(tabId)){
			return 3;
		}
		return -1;
	}

	/**
	 * Time of the last back press that showed the reminder. Because it starts at 0, the first
	 * press always shows the toast. Example: a press at t and another at t+1500 ms exits (1500 ≤
	 * 2000), while a second press at t+2500 ms shows the toast again and resets the timer.
	 */
	private long exitTime = 0;
	@Override
	// 用户按下返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// 两次返回间隔不超过2秒才退出应用

			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.exit_remind, Toast.LENGTH_SHORT).show();
				// 将系统当前的时间赋值给exitTime
				exitTime = System.currentTimeMillis();

			} else {
				// After finishing, the whole process is ended, so every other activity and
				// component in it stops as well.
				finish();
				android.os.Process.killProcess(android.os.Process.myPid()); // 获取PID
				System.exit(0);
			}
			// The back key is consumed on both branches, so the default back handling never runs
			// for this activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void OnShowIndicator(String fragmentTag, boolean enable) {
	}

	@Override
	public boolean isSingleShotMode() {
		return singleShot;
	}

	@Override
	public void setSingleShotMode(boolean mode) {
		singleShot = mode;
	}

	// for push 自定义接受
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * The receiver reacts only to broadcasts with exactly this action string, so senders must use
	 * the same value.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	/**
	 * This flag is static and public. It is true only while this activity is resumed, and other
	 * classes can read it.
	 */
	public static boolean isForeground = false;
	private MessageReceiver mMessageReceiver;// 注册广播

	/**
	 * Registration here is paired with unregisterReceiver in onDestroy. Unregistering a receiver
	 * that was never registered throws IllegalArgumentException, so the two calls must stay
	 * matched.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	private void init(){
		JPushInterface.init(getApplicationContext());
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with other actions are ignored. The extras line is appended only when
			// PushUtil.isEmpty reports that extras has content.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!PushUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// The flag is updated before the lifecycle calls, and the SDK's resume and pause calls are
		// kept paired with onPause below.
		isForeground = true;
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
		JPushInterface.onPause(this);
	}


	@Override
	protected void onDestroy() {
		// commitAllowingStateLoss is needed because onDestroy can run after state has been saved,
		// and a plain commit() would then throw IllegalStateException.
		unregisterReceiver(mMessageReceiver);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		LogUtils.e("执行创建");
		for(Fragment f: fragments){
			if (f != null){
						transaction.remove(f);
					}
			}
		transaction.commitAllowingStateLoss();
		LogUtils.e("销毁");
		super.onDestroy();

		}

	}
