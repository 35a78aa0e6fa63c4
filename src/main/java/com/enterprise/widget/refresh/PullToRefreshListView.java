/*
 * Pull-to-refresh wrapper around a ListView that also acts as the list's own scroll listener.
 * createRefreshableView registers it, and onScrollStateChanged may start a load when the list
 * comes to rest at its end. Both scroll callbacks are then handed on to one optional outside
 * listener. The static position tests are shared with the expandable and swipe-menu variants.
 */
package com.enterprise.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView; with scroll load on, scrolling to the end loads more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

	private OnScrollListener mScrollListener;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// This takes the list's only scroll-listener slot, so callers must use setOnScrollListener
		// here; setting a listener on the list directly would replace this one and stop scroll
		// loading.
		listView.setOnScrollListener(this);
		return listView;
	}

	/** Listener also told the list's scrolling. */
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isListAtTop(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isListAtEnd(mRefreshableView);
	}

	static boolean isListAtTop(AbsListView list) {
		// An empty adapter or a list with no laid-out rows counts as at the top. Otherwise item 0
		// must be the first row and its top edge must not sit above the padding: a top of 0 with
		// padding 0 is at the top, a top of -5 is not.
		return list.getCount() == 0 || list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	static boolean isListAtEnd(AbsListView list) {
		int count = list.getCount();
		// With 10 items the end is reached once position 9 is visible. An empty list is never at
		// the end, so scroll loading cannot start on it.
		return count > 0 && list.getLastVisiblePosition() >= count - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A load starts only when scroll loading is on, more data remains, the finger is no longer
		// dragging (idle or fling) and the last item is visible.
		if (isScrollLoadEnabled() && hasMoreData() && scrollState != SCROLL_STATE_TOUCH_SCROLL
				&& isReadyForPullUp()) {
			startLoading();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
