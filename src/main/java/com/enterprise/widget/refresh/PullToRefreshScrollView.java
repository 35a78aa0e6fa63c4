/*
 * Pull-to-refresh wrapper around a ScrollView whose checks use the scroll offset: it is at the top
 * when nothing is scrolled, and at the end when the bottom of its single child lies within the
 * visible window.
 */
package com.enterprise.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Pull-to-refresh ScrollView; the screen adds its content to getRefreshableView().
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		// A view with no child counts as at the end. With a 1200 px child in an 800 px view, the
		// end is reached at scrollY 400.
		return mRefreshableView.getChildCount() == 0 || mRefreshableView.getChildAt(0).getHeight()
				<= mRefreshableView.getScrollY() + mRefreshableView.getHeight();
	}
}
