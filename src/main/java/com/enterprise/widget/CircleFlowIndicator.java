/*
 * Draws one dot per ViewFlow page and fills the current one; the flow calls onSwitched when a page
 * is chosen and onScrolled while it moves, and a scroll redraws only when the nearest page
 * changes.
 */
package com.enterprise.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow, one per page, the current page's dot filled.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow mViewFlow;
	private int mCurrent;

	public CircleFlowIndicator(Context context) {
		super(context);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrent = position;
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		if (mViewFlow != null && mViewFlow.getWidth() > 0) {
			// Rounds the horizontal offset to the nearest page: width 1080 and h 600 give (600 +
			// 540) / 1080 = 1, so the dot moves once half the next page is in view.
			int page = (h + mViewFlow.getWidth() / 2) / mViewFlow.getWidth();
			if (page != mCurrent) {
				mCurrent = page;
				invalidate();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
		float r = 4 * getResources().getDisplayMetrics().density;
		// The radius is 4dp and centres are 4r apart; at density 2, r is 8, so three dots in a
		// 200px view sit at 64, 96 and 128.
		float left = (getWidth() - (count * 4 - 1) * r) / 2 + r;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(Color.WHITE);
			mPaint.setStyle(i == mCurrent ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + i * 4 * r, getHeight() / 2f, r, mPaint);
		}
	}
}
