/*
 * Pull-to-refresh wrapper around the library's SwipeMenuListView. It reuses
 * PullToRefreshListView's static tests, so it reaches its top and end under the same rules as the
 * plain list.
 */
package com.enterprise.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Pull-to-refresh list whose rows open a swipe menu.
 */
public class PullToRefreshSwipListView extends PullToRefreshBase<SwipeMenuListView> {

	public PullToRefreshSwipListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		// Built from the context alone, so attributes given in XML are not passed on to the inner
		// list.
		return new SwipeMenuListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return PullToRefreshListView.isListAtTop(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullUp() {
		return PullToRefreshListView.isListAtEnd(mRefreshableView);
	}
}
