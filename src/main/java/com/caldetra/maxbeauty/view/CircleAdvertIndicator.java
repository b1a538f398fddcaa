/*
 * A horizontal row of dot ImageViews, one per ViewPager page, that shows the current page.
 * setViewPager registers this view as the pager's page-change listener and builds the dots from
 * the adapter count. onPageSelected then redraws them and forwards every event to an optional
 * second listener. setCurrentItem needs a bound pager. After the adapter count changes, call
 * notifyDataSetChanged, because the dots are built only on binding.
 */
package com.caldetra.maxbeauty.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldetra.maxbeauty.R;

/**
 * 自定义Indicator
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CircleAdvertIndicator extends LinearLayout implements
		ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	/**
	 * Receives every page event after this view handles it. This is needed because binding
	 * replaces the pager's own listener with this view.
	 */
	private ViewPager.OnPageChangeListener mListener;

	private Drawable mIndicatorSelectedDrawable;
	private Drawable mIndicatorNormalDrawable;

	private int mScrollState;
	/**
	 * One params object shared by every dot, so all dots get the same 3dp margins set in the
	 * constructors.
	 */
	private LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	public CircleAdvertIndicator(Context context) {
		super(context);
		childParams.setMargins(dip2px(3), dip2px(3), dip2px(3), dip2px(3));
		init(null);
	}

	public CircleAdvertIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		childParams.setMargins(dip2px(3), dip2px(3), dip2px(3), dip2px(3));
		init(attrs);
	}

	public CircleAdvertIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		childParams.setMargins(dip2px(3), dip2px(3), dip2px(3), dip2px(3));
		init(attrs);
	}

	/**
	 * 初始化創建LinearLayout
	 * 
	 * @param attrs
	 */
	private void init(AttributeSet attrs) {
		// 横向排布
		setOrientation(LinearLayout.HORIZONTAL);
		//居中
		setGravity(Gravity.CENTER);

		// Null only from the single-argument constructor, which skips styled attributes.
		if (attrs != null) {
			TypedArray tArray = getContext().obtainStyledAttributes(attrs,
					R.styleable.image_view_checkbox);
			// 集合或者资源文件
			mIndicatorSelectedDrawable = tArray.getDrawable(R.styleable.image_view_checkbox_checked_src);
			mIndicatorNormalDrawable = tArray.getDrawable(R.styleable.image_view_checkbox_unchecked_src);
			tArray.recycle();
		}

		// Both fallbacks load dot_focus, so selected and normal dots look the same unless
		// attributes or setters supply different drawables.
		if (mIndicatorSelectedDrawable == null) {
			mIndicatorSelectedDrawable = getContext().getResources()
					.getDrawable(R.drawable.dot_focus);
		}
		if (mIndicatorNormalDrawable == null) {
			mIndicatorNormalDrawable = getContext().getResources().getDrawable(
					R.drawable.dot_focus);
		}

	}

	/**
	 * Affects only dots drawn later, when the next page change or rebuild calls setIndicatorIcon.
	 */
	public void setSelectedDrawable(Drawable d) {
		mIndicatorSelectedDrawable = d;
	}

	public void setUnSelectedDrawable(Drawable d) {
		mIndicatorNormalDrawable = d;
	}

	public void setViewPager(ViewPager viewPager) {
		// Rebinding the same pager returns early, so the dots are not rebuilt.
		if (mViewPager == viewPager) {
			return;
		}
		if (mViewPager != null) {
			// Detaches from the previous pager so it stops calling this view.
			mViewPager.setOnPageChangeListener(null);
		}
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		mViewPager = viewPager;
		mViewPager.setOnPageChangeListener(this);
		initIndicatorViews();

	}

	/**
	 * Binds first, because setCurrentItem throws while no pager is bound.
	 */
	public void setViewPager(ViewPager viewPager, int initialPosition) {
		setViewPager(viewPager);
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		// Redraws from the pager's current item right away rather than waiting for a page event.
		invalidateIndicatorState();
	}

	private void initIndicatorViews() {
		removeAllViews();
		// With a count of zero the row stays empty after removeAllViews.
		int count = mViewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		int currPage = mViewPager.getCurrentItem();
		for (int i = 0; i < count; i++) {
			ImageView child = new ImageView(getContext());
			// With 4 pages and current item 1, only the second dot gets the selected drawable.
			setIndicatorIcon(child, currPage == i);
			addView(child, childParams);
		}
	}

	private void invalidateIndicatorState() {
		int currPage = mViewPager.getCurrentItem();
		// LinearLayout的getChildCount()：得到该字视图的布局Layout,它的孩子是ImageView
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			// The cast holds because initIndicatorViews adds only ImageViews.
			ImageView imageView = (ImageView) getChildAt(i);
			setIndicatorIcon(imageView, currPage == i);
		}
	}

	private void setIndicatorIcon(ImageView imageView, boolean isSelected) {
		imageView.setSelected(isSelected);
		imageView
				.setBackgroundDrawable(isSelected ? mIndicatorSelectedDrawable
						: mIndicatorNormalDrawable);
	}

	public void notifyDataSetChanged() {
		initIndicatorViews();
	}

	/**
	 * 
	 * dip转为PX
	 */
	private int dip2px(int dip) {
		// The fraction is truncated: 3dp at density 1.5 is 4.5, which gives 4 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, getContext().getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * 实现接口
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		mScrollState = arg0;

		if (mListener != null) {
			mListener.onPageScrollStateChanged(arg0);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Redraws before forwarding, so the outer listener sees the updated dots.
		invalidateIndicatorState();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

}
