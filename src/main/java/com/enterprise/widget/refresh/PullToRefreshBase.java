/*
 * Stacks a status header, the subclass's scrolling view and a status footer vertically, and turns
 * vertical drags at the view's edges into refresh or load requests. onInterceptTouchEvent takes
 * over a gesture once it passes the touch slop at an edge the subclass reports ready. onTouchEvent
 * then updates the header or footer text and, on release, calls startRefreshing or startLoading.
 * mRefreshing and mLoading block a second request until the screen calls the matching complete
 * method.
 */
package com.enterprise.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a refreshable view (list, scroll view) and adds pull-down refresh, pull-up load and
 * load-on-scroll-to-end; the OnRefreshListener is told, the screen calls the *Complete methods
 * when its data has arrived.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Told when the user asks for fresh data (down) or for more data (up). */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Pull distance in dp that starts a refresh. */
	private static final int PULL_DP = 60;

	/**
	 * Created from this constructor, before the subclass's own constructor body runs, so
	 * createRefreshableView must not depend on the subclass's fields.
	 */
	protected T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private OnRefreshListener<T> mListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled;
	private boolean mScrollLoadEnabled;
	/**
	 * Starts true; while it is false, startLoading does nothing and the footer shows the end text.
	 */
	private boolean mHasMoreData = true;
	private boolean mRefreshing;
	private boolean mLoading;
	private float mDownY;
	/**
	 * The signed pull in pixels, positive downwards; it is reset on each touch-down and after
	 * release.
	 */
	private int mPull;
	private final int mTouchSlop;
	private final int mPullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 60dp in pixels: at density 2 it is 120, and since only half the finger's travel
		// counts, the finger must move 240px.
		mPullDistance = (int) (PULL_DP * context.getResources().getDisplayMetrics().density);
		mHeader = makeStatusView(context);
		mFooter = makeStatusView(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the view take whatever space the header and footer leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView makeStatusView(Context context) {
		TextView v = new TextView(context);
		v.setGravity(Gravity.CENTER);
		v.setTextColor(Color.GRAY);
		v.setPadding(0, 12, 0, 12);
		v.setVisibility(GONE);
		return v;
	}

	/** Creates the view that is refreshed. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view is scrolled to its top, so that pulling down refreshes. */
	protected abstract boolean isReadyForPullDown();

	/** Whether the view is scrolled to its end, so that pulling up loads more. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	public boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	/** Whether more data can be loaded; without it no load starts and the end is marked. */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		showFooter(hasMoreData ? null : "没有更多数据了");
	}

	public boolean hasMoreData() {
		return mHasMoreData;
	}

	public void onPullDownRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		mLoading = false;
		showFooter(mHasMoreData ? null : "没有更多数据了");
	}

	/** Starts a refresh: the header shows and the listener is told. */
	protected void startRefreshing() {
		// Does nothing if a refresh is already running or there is no listener, so repeated
		// releases give one request.
		if (mRefreshing || mListener == null) {
			return;
		}
		mRefreshing = true;
		mHeader.setText("正在刷新...");
		mHeader.setVisibility(VISIBLE);
		mListener.onPullDownToRefresh(this);
	}

	/** Starts loading more, if there is more and no load is running. */
	protected void startLoading() {
		if (mLoading || !mHasMoreData || mListener == null) {
			return;
		}
		mLoading = true;
		showFooter("正在加载...");
		mListener.onPullUpToRefresh(this);
	}

	private void showFooter(String text) {
		// The footer stays hidden when neither load mode is on, whatever the text.
		if (text == null || !(mScrollLoadEnabled || mPullLoadEnabled)) {
			mFooter.setVisibility(GONE);
		} else {
			mFooter.setText(text);
			mFooter.setVisibility(VISIBLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// Intercepts only past the touch slop, in a direction whose mode is on, with no
			// request of that kind running and the view at that edge; otherwise the child keeps
			// scrolling normally.
			return (dy > mTouchSlop && mPullRefreshEnabled && !mRefreshing && isReadyForPullDown())
					|| (-dy > mTouchSlop && mPullLoadEnabled && !mLoading && isReadyForPullUp());
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			// Returning true on down keeps the following moves coming here when no child took the
			// touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel counts, as a rubber band would.
			mPull = (int) (ev.getY() - mDownY) / 2;
			if (mPull > 0 && mPullRefreshEnabled && !mRefreshing) {
				mHeader.setText(mPull >= mPullDistance ? "松开刷新" : "下拉刷新");
				mHeader.setVisibility(VISIBLE);
			} else if (mPull < 0 && mPullLoadEnabled && !mLoading) {
				showFooter(-mPull >= mPullDistance ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Recomputed from the release point; the cast applies before the halving, so a 250.7px
			// drag becomes 250 and then 125, which is enough at density 2.
			mPull = (int) (ev.getY() - mDownY) / 2;
			if (mPull >= mPullDistance && mPullRefreshEnabled) {
				startRefreshing();
			} else if (-mPull >= mPullDistance && mPullLoadEnabled) {
				startLoading();
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Release and cancel end the same way: the header and footer return to rest unless a
			// request has just started, in which case they keep their working text.
			if (!mRefreshing) {
				mHeader.setVisibility(GONE);
			}
			if (!mLoading) {
				showFooter(mHasMoreData ? null : "没有更多数据了");
			}
			mPull = 0;
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}
}
