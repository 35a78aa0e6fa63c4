/*
 * A TextView that paints a filled bar from its left edge across the fraction CurrPos/Max of its
 * width, then draws text_progress near the end of the bar. The two-argument constructor reads text
 * size, colour, bar colour and alpha from the my_textview attributes by index. The other
 * constructors leave these at their field defaults. setTextProgress moves the bar and makes it
 * fully opaque green_lad.
 */
package com.enterprise.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.enterprise.app.R;

public class MyTextView extends TextView {

	private Paint mPaint;
	private Paint mBackgroundPaint;
	private String text_progress = "";
	private int Max = 100, CurrPos = 0;
	private int textSize = 0;
	private int textColor = 0;
	private int backgroundcolor;
	private int alpha = 0;
	private float density = 0;

	public MyTextView(Context context) {
		super(context);
		initPaint();
	}

	@SuppressLint("Recycle")
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.my_textview);
		density = context.getResources().getDisplayMetrics().density;

		// The styleable attributes are read by position: 0 text size (15 dp by default), 1 text
		// colour (opaque black), 2 bar colour (green_lad), 3 alpha (150).
		textSize = typedArray.getDimensionPixelSize(0, (int) (15 * density + 0.5f));

		textColor = typedArray.getColor(1, 0xff000000);
		backgroundcolor = typedArray.getColor(2, context.getResources().getColor(R.color.green_lad));
		alpha = typedArray.getInt(3, 150);

		initPaint();
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect rect = new Rect();
		mPaint.getTextBounds(text_progress, 0, text_progress.length(), rect);
		// Bar width in pixels: progress 40 of 100 on a 300 px view gives 120.
		int mm = (int) (CurrPos * 1.0f / Max * getWidth() + 0.5);
		// The text is centred on a point 25 dp to the left of the bar's end.
		int x = mm - rect.centerX() - (int) (25 * density + 0.5f);
		// Subtracting the bounds' centre Y centres the text vertically on the view's midline.
		int y = getHeight() / 2 - rect.centerY();

		Rect rectw = new Rect();
		rectw.left = 0;
		rectw.right = mm;
		rectw.top = 0;
		rectw.bottom = getHeight();
		canvas.drawRect(rectw, mBackgroundPaint);
		canvas.drawText(text_progress, x, y, mPaint);
	}

	/**
	 * 初始化所有画笔，并添加一些属性
	 */

	private void initPaint() {

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(textColor);
		mPaint.setAlpha(alpha);
		mPaint.setTextSize(textSize);

		mBackgroundPaint = new Paint();
		mBackgroundPaint.setAntiAlias(true);
		mBackgroundPaint.setColor(backgroundcolor);
		mBackgroundPaint.setAlpha(alpha);
	}

	/**
	 * Sets alpha to 0xff, which overrides the alpha read from the attributes, so the bar is drawn
	 * fully opaque.
	 */
	public synchronized void setBackGroundColor(int mColor) {
		backgroundcolor = mColor;
		mBackgroundPaint.setColor(backgroundcolor);
		mBackgroundPaint.setAlpha(0xff);
		invalidate();
	}

	/**
	 * Makes the bar transparent while keeping its colour, so a later setBackGroundColor shows it
	 * again.
	 */
	public synchronized void hideBackgroundColor() {
		mBackgroundPaint.setAlpha(0x00);
		invalidate();
	}

	/**
	 * Only CurrPos changes the drawing; the bar colour is reset to opaque green_lad on each call.
	 */
	public synchronized void setTextProgress(int progress) {
		CurrPos = progress;
		int mm = (int) (CurrPos * 1.0f / Max * 100 + 0.5);
		setBackGroundColor(getResources().getColor(R.color.green_lad));
		invalidate();
	}

}
