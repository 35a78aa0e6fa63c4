/*
 * Wraps a plain Adapter in a PagerAdapter so each item becomes a page, and keeps the built page
 * views by position in mViews. A page-change listener feeds the FlowIndicator: onScrolled gets the
 * absolute horizontal offset while dragging, and onSwitched gets the view when a page is selected.
 * setFlowIndicator and setAdapter may come in either order, since each tells the indicator what it
 * needs.
 */
package com.enterprise.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Horizontal flow of the views of an Adapter, one page each, swiped sideways; a FlowIndicator
 * follows the scrolling and the switches.
 */
public class ViewFlow extends ViewPager {

	/** Told the view and position that became current. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	private FlowIndicator mIndicator;
	/**
	 * Holds only the pages currently built: instantiateItem adds them and destroyItem removes
	 * them.
	 */
	private final SparseArray<View> mViews = new SparseArray<View>();

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (mIndicator != null) {
					// Position times width plus the pixel offset is the total scroll: page 2 of
					// width 720 dragged 100px gives 1540, which the indicator rounds back to page
					// 2.
					mIndicator.onScrolled(position * getWidth() + offsetPixels, 0, 0, 0);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (mIndicator != null) {
					mIndicator.onSwitched(mViews.get(position), position);
				}
			}
		});
	}

	/** How many pages are kept built on each side of the current one. */
	public void setmSideBuffer(int sideBuffer) {
		// ViewPager keeps at least one page on either side, so values under 1 become 1.
		setOffscreenPageLimit(Math.max(1, sideBuffer));
	}

	/** Shows the adapter's views, starting at initialPosition. */
	public void setAdapter(Adapter adapter, int initialPosition) {
		mAdapter = adapter;
		// Cleared so views built for the previous adapter are not reported for the new one.
		mViews.clear();
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mAdapter.getCount();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mAdapter.getView(position, null, container);
				mViews.put(position, view);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				mViews.remove(position);
				container.removeView((View) object);
			}
		});
		// Jumps without animation, then tells the indicator the starting position.
		setCurrentItem(initialPosition, false);
		if (mIndicator != null) {
			mIndicator.onSwitched(mViews.get(initialPosition), initialPosition);
		}
	}

	/** The number of pages. */
	public int getViewsCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		mIndicator = indicator;
		// Gives the indicator this flow so it can read the page count and width; indicator must
		// not be null.
		indicator.setViewFlow(this);
	}
}
