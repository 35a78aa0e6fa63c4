/*
 * Replaces the view's touch listener with one that switches a dim state on at press and off at
 * release or cancel, through setDark, which uses a color filter for images and alpha for any other
 * view.
 */
package com.enterprise.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch feedback for views.
 */
public class AnimationUtils {

	/** Grey laid over a pressed image. */
	private static final int DARK = Color.argb(80, 0, 0, 0);

	private AnimationUtils() {}

	/**
	 * Darkens the view while it is touched: an ImageView gets a grey filter, another view is made
	 * half transparent. With isClick the touch goes on to the view's click listener; without it the
	 * touch is consumed here.
	 */
	public static void addTouchDrak(final View view, final boolean isClick) {
		// setOnTouchListener replaces any touch listener set on the view before.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setDark(view, true);
					break;
				// Movement is ignored, so the view stays dark until the finger lifts or the
				// gesture is cancelled.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					setDark(view, false);
					break;
				}
				// Returning false lets the view's own touch handling run and fire its click
				// listener. Returning true swallows every event, so no click ever happens.
				return !isClick;
			}
		});
	}

	private static void setDark(View view, boolean dark) {
		if (view instanceof ImageView) {
			if (dark) {
				((ImageView) view).setColorFilter(DARK, PorterDuff.Mode.SRC_ATOP);
			} else {
				((ImageView) view).clearColorFilter();
			}
		} else {
			view.setAlpha(dark ? 0.5f : 1f);
		}
	}
}
