/*
 * Plays a 300 ms translation on a view.
 */
package com.enterprise.widget;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view (the tab cursor) between two positions.
 */
public class ImageAnimatioin {

	/** Moves view from (fromX, fromY) to (toX, toY) and keeps it there. */
	public static void SetImageSlide(View view, int fromX, int toX, int fromY, int toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		// fillAfter keeps the view drawn at the end point, but its layout position does not move,
		// so taps still land where it was.
		animation.setFillAfter(true);
		animation.setDuration(300);
		view.startAnimation(animation);
	}
}
