/*
 * Measures itself to the height of every row so an outer scroll view does the scrolling, and hands
 * touches that hit no cell to a listener instead of the grid.
 */
package com.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView as tall as all its cells (for use inside scrolling parents); a touch on no cell goes
 * to the OnTouchInvalidPositionListener.
 */
public class MyGridView extends GridView {

	/** Decides whether a touch that hits no cell is consumed. */
	public interface OnTouchInvalidPositionListener {
		boolean onTouchInvalidPosition(int motionEvent);
	}

	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec hold; with
		// AT_MOST the grid measures all its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchInvalidPosListener != null
				&& pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
			// The listener gets the masked action, and its return value decides whether the touch
			// is consumed; the grid itself never sees such touches while a listener is set.
			return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
		}
		return super.onTouchEvent(event);
	}
}
