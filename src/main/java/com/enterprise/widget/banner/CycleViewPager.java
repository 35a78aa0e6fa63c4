/*
 * onCreateView builds the pager, and setData must come after it, because setData attaches the
 * adapter to that pager and wires each view's click. While the wheel is on, a Handler runs mNext
 * every three seconds to step the pager. A scroll-state listener keeps the cycle seamless by
 * jumping from a copy to its real ad once scrolling stops. onDestroy removes the pending step.
 */
package com.enterprise.widget.banner;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.enterprise.protocol.response.AdlistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad banner, a fragment placed in the layout: a pager of the ads' image views that tells the
 * listener which ad was tapped. In cycle mode the views are the last ad, every ad, then the first
 * ad, and the pager jumps from such a copy to the ad itself, so that it runs round; with the wheel
 * on it moves to the next ad every few seconds.
 */
public class CycleViewPager extends Fragment {

	/** Told of a tap: the ad, its pager position (its index + 1 in cycle mode) and its view. */
	public interface ImageCycleViewListener {
		void onImageClick(AdlistItem info, int position, View imageView);
	}

	private static final long WHEEL_MS = 3000;

	private ViewPager mPager;
	private List<ImageView> mViews = new ArrayList<ImageView>();
	private boolean mCycle;
	private final Handler mHandler = new Handler();
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			if (mViews.size() > 1) {
				// Steps one view right and wraps to 0 after the last; in cycle mode a step onto
				// the trailing copy is then redirected to view 1 by the idle listener. The task
				// reposts itself, so one post keeps the wheel running.
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mViews.size(), true);
			}
			mHandler.postDelayed(this, WHEEL_MS);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mPager = new ViewPager(inflater.getContext());
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				int last = mViews.size() - 1;
				// Acts only once the pager is idle, so a drag or animation is not cut short; with
				// fewer than three views there is no pair of copies to jump between.
				if (state != ViewPager.SCROLL_STATE_IDLE || !mCycle || last < 2) {
					return;
				}
				if (mPager.getCurrentItem() == 0) {
					// View 0 copies the last ad, whose real view is last - 1, and view last copies
					// the first ad, whose real view is 1; with three ads, in views 0 to 4, view 0
					// goes to 3 and view 4 goes to 1.
					mPager.setCurrentItem(last - 1, false);
				} else if (mPager.getCurrentItem() == last) {
					mPager.setCurrentItem(1, false);
				}
			}
		});
		return mPager;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mNext);
		super.onDestroy();
	}

	public boolean isCycle() {
		return mCycle;
	}

	public void setCycle(boolean cycle) {
		mCycle = cycle;
	}

	/** Turns the automatic move to the next ad on or off. */
	public void setWheel(boolean wheel) {
		// Removing any pending step first keeps repeated calls from stacking several posts.
		mHandler.removeCallbacks(mNext);
		if (wheel) {
			mHandler.postDelayed(mNext, WHEEL_MS);
		}
	}

	/** Shows the views (in cycle mode with the two copies) of the ads in list. */
	public void setData(List<ImageView> views, final ArrayList<AdlistItem> list,
			final ImageCycleViewListener listener) {
		mViews = views;
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In cycle mode view p shows ad (p - 1) mod n, so with 3 ads view 0 gives (0 +
					// 2) % 3 = 2 and view 4 gives 0.
					int index = mCycle ? (position + list.size() - 1) % list.size() : position;
					listener.onImageClick(list.get(index), mCycle ? index + 1 : index, v);
				}
			});
		}
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mViews.get(position));
				return mViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		if (mCycle) {
			mPager.setCurrentItem(1, false);
		}
	}
}
