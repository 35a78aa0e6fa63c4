/*
 * Grid that measures every row at full height and ignores touch input, so the grid never scrolls
 * itself; getViewByPosition returns an item's view whether or not it is attached.
 */
package com.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class ShowGridView extends GridView {
	public ShowGridView(Context context) {
		super(context);
	}

	public ShowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getViewByPosition(int pos) {
		// Visible positions run from first to first + childCount - 1. With first visible 4 and 6
		// children, pos 7 maps to child 3, while pos 12 asks the adapter for a new, unattached
		// view.
		final int firstListItemPosition = getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ getChildCount() - 1;
		View view;
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			view = getAdapter().getView(pos, null, this);
		} else {
			final int childIndex = pos - firstListItemPosition;
			view = getChildAt(childIndex);
		}
		return view;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 屏蔽滑动事件
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// MOVE events are dropped before they reach the children; with the two overrides
			// below, the grid never handles a scroll.
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid measure every row; shifting by 2 keeps the value
		// within the 30 bits MeasureSpec uses for size, since the top 2 bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	/**
     * 不处理触摸事件
     */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
