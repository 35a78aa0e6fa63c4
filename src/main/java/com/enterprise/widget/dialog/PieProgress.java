/*
 * Draws a white ring and a white wedge from twelve o'clock whose angle is the progress.
 */
package com.enterprise.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress mark of a download: a pie filled by the progress in degrees (0 to 360).
 */
public class PieProgress extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public PieProgress(Context context) {
		super(context);
	}

	public PieProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** progress in degrees of the circle, 0 to 360. */
	public void setProgress(int progress) {
		// The value is clamped, so -5 draws nothing and 400 a full disc; each change redraws.
		this.progress = Math.max(0, Math.min(360, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side less 2px, which leaves room for the 2px ring stroke.
		float r = Math.min(getWidth(), getHeight()) / 2f - 2;
		oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawOval(oval, paint);
		paint.setStyle(Paint.Style.FILL);
		// -90 starts at the top and positive sweeps run clockwise; useCenter draws a wedge, so 90
		// fills the top-right quarter.
		canvas.drawArc(oval, -90, progress, true, paint);
	}
}
