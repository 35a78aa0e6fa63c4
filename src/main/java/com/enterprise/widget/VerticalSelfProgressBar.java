/*
 * A text view that paints a translucent colored rectangle over itself, from a top edge set by the
 * progress down to the bottom. The two-argument constructor takes the color and alpha from styled
 * attributes, and both can be changed or hidden later. setProgress and the color setters each
 * request a redraw.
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

/**
 * 功能：垂直进度条
 */
public class VerticalSelfProgressBar extends TextView {
    /**
     * Progress scale; CurrPos is drawn as a fraction of it.
     */
    private int Max = 1000;//最大进度条的刻度1000
    private int CurrPos = 0;//起始位置
    private Paint mBackgroundPaint;
    private int alpha = 0;
    private int backgroundcolor;
    
    /**
     * 构造函数
     * 
     * @param context
     *            上下文{@link android.content.Context}
     */
    public VerticalSelfProgressBar(Context context) {
        super(context);
        initPaint();
        invalidate();
    }
    
    @SuppressLint("Recycle")
    public VerticalSelfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.my_textview);
        // Index 2 of my_textview is the color (default titlebar_bg) and index 3 the alpha (default
        // 150); the other constructors skip this and leave both at 0.
        backgroundcolor = params.getColor(2,getResources().getColor(R.color.titlebar_bg));
        alpha = params.getInt(3,150);
        initPaint();
        invalidate();
    }
    
    /**
     * 构造函数
     * 
     * @param context
     *            上下文{@link android.content.Context}
     * @param attrs
     *            数据集{@link android.util.AttributeSet}
     * @param defStyle
     *            Style
     */
    public VerticalSelfProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        invalidate();
    }
    
    // 从其他View继承的方法，用于绘制UI
    @SuppressLint("DrawAllocation")
	@Override
	protected synchronized void onDraw(Canvas canvas) {
        // The text is drawn first, so the rectangle lands on top of it.
        super.onDraw(canvas);
        // Top of the filled area: with Max 1000, CurrPos 250 and a 400 px height, 0.25 × 400 + 0.5
        // rounds to 100, so rows 100 to 400 are covered; higher progress leaves less covered.
        int height = (int) (((CurrPos * 1.0f / Max) * getHeight()) + .5);
        Rect rectw = new Rect();
        rectw.left = 0;
        rectw.right = getWidth();
        rectw.top = height;
        rectw.bottom = getHeight();
        canvas.drawRect(rectw,mBackgroundPaint);
    }
    
    private void initPaint() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(backgroundcolor);
        mBackgroundPaint.setAlpha(alpha);
    }
    
    
    public synchronized void setBackGroundColor(int color){
        backgroundcolor = color;
        mBackgroundPaint.setColor(backgroundcolor);
        // Reapplies the stored alpha, because setColor also replaces the paint's alpha with the
        // color's own; this also undoes hideBackgroundColor.
        mBackgroundPaint.setAlpha(alpha);
        invalidate();
    }
    
    public synchronized void hideBackgroundColor() {
        // Changes only the paint; the stored alpha is kept, so setBackGroundColor brings the
        // overlay back.
        mBackgroundPaint.setAlpha(0);
        invalidate();
    }
    
    /**
     * 功能：当前进度条的位置
     */
    public synchronized void setProgress(final int progress) {
        CurrPos = progress;
        invalidate();
    }
    
    /**
     * 功能：最大进度条的刻度
     */
    public int getMax() {
        return Max;
    }
    
    /**
     * 功能：设置进度条的刻度
     */
    public void setMax(int max) {
        // No redraw here; the new scale shows after the next setProgress or other invalidate.
        Max = max;
    }
}
