/*
 * Draws a slide switch from two bitmaps: a background that depends on the state and a knob whose
 * left edge is slideBtn_left. The user changes it by tapping or dragging. Subclasses supply
 * getStatus, called from the constructor to load the saved state, and updateSharedPreferences,
 * called after every change to store it. Each change runs flushState to snap the knob to one end
 * before the subclass hook, and flushView clamps the knob and requests a redraw.
 */
package com.enterprise.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.enterprise.app.R;
import com.enterprise.util.PreferenceUtils;

/**
 * 功能：滑动开关
 */
public abstract class ToggleButton extends View implements View.OnClickListener {
    private final static String TAG = "ToggleButton";
    protected Context context;
    /**
     * Mirrors the stored value; set from getStatus at construction and after each tap or drag.
     */
    protected boolean currState = false;          //开关的当前状态
    /**
     * Stays true from a drag's first move past touch slop until the next DOWN, so the click that
     * follows a drag is ignored.
     */
    protected boolean isDrag = false;             //开关是否被拖动中
    protected Paint paint;                        //画
    protected Bitmap backgroundBitmap;            //按钮根据状态改变的背景图片Bitmap
    protected Bitmap slideBtn;                    //滑动按钮的Bitmap
    protected float slideBtn_left;                //滑动按钮的left坐标
    /**
     * lastX is the previous touch x, used for per-move deltas; firstX is the DOWN x, used for the
     * slop test.
     */
    protected int lastX;                          //记录容器最后的X坐标
    protected int firstX;  						  //当前状态改变的x坐标
    private String namespace;
    public SharedPreferences sp;                  //存取状态信息
    public SharedPreferences.Editor editor;

    /**
     * This constructor delegates to the AttributeSet constructor with no attributes.
     */
    public ToggleButton(Context context) {
        this(context, null);
    }
    
    public ToggleButton(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // Order matters: the state must be known before initView picks the background, and the
        // bitmaps must exist before flushState reads their widths.
        currState = getStatus();
        Log.i(TAG, "currState = " + currState);
        initView();
        flushState();
    }

    /**
     * 从配置文件中获得开关的状态
     */
    public boolean getStatus() {
        return PreferenceUtils.getPrefBoolean(context, "switch_status", true);
    }
    
    /**
     * 初始化View组件
     */
    public void initView() {
        /* 获取需要的图像资源 */
        if (currState) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
        } else {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
        }
        slideBtn = BitmapFactory.decodeResource(getResources(), R.drawable.switch_sliderbtn);

        /* 创建画笔 */
        paint = new Paint();
        paint.setAntiAlias(true);
        // The view is its own click listener, so taps reach onClick through View.onTouchEvent.
        setOnClickListener(this);
    }

    /**
     * 测量该View需要占用的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /* 设置该View占用的大小 */
        setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
    }

    /**
     * 画背景与图片
     */
    @Override
    protected void onDraw(Canvas canvas) {
        /* 通过判断当前按钮的状态来设定画背景与图 */
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        canvas.drawBitmap(slideBtn, slideBtn_left, -1, paint);
    }
    
    /**
     * 改变状态
     */
    @Override
    public void onClick(View v) {
        // After a drag, isDrag is still true when the click fires, so releasing a drag never also
        // toggles.
        if(!isDrag) {//不在拖动状态才响应点击操作
            currState = !currState;
            flushState();//设置状态
            updateSharedPreferences(currState);//把最新状态存起来
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs the framework's click detection first, which calls onClick for taps.
        super.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            firstX = lastX = (int) event.getX();
            isDrag = false;
            break;

        case MotionEvent.ACTION_MOVE:
            int newX = (int) event.getX();
            // The knob follows the finger by the x change since the last event; flushView at the
            // end keeps it in range.
            slideBtn_left += newX - lastX;
            lastX = newX;
            if (Math.abs(newX - firstX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                isDrag = true;
            }
            break;

        case MotionEvent.ACTION_UP:
            if (isDrag) {
            	//这里的这个bitmap是指背景的图片
                int maxLeft = backgroundBitmap.getWidth() - slideBtn.getWidth();
                // Midpoint test: with a 100 px background and a 40 px knob, maxLeft is 60, so a
                // release with the knob past 30 turns it on and at 30 or less turns it off.
                if (slideBtn_left > maxLeft/2) {//手指释放时，根据滑动按钮的最终位置，判断当前的开关状态
                    currState = true;
                } else {
                    currState = false;
                }
                flushState();//设置状态
                updateSharedPreferences(currState);//把最新状态存起来
            }
            break;
        }
        flushView();
        // Always consumes the event so the view keeps getting the rest of the gesture.
        return true;
    }

    public abstract void updateSharedPreferences(boolean currState);
    
    /**
     * 根据当前的开关设置，调整画面显示
     */
    protected void flushState() {
        // The on position is set 10 px past the right end, and flushView then clamps it: with 100
        // and 40 px bitmaps this sets 70, and the clamp leaves 61.
        if(currState) {
            /* 开 -> 向右滑块到头 */
            slideBtn_left = (backgroundBitmap.getWidth() - slideBtn.getWidth())+10;
        }else {
            /* 关 -> 向左滑块到头 */
            slideBtn_left = 0;
        }
        flushView();
    }

    /**
     * 根据当前的滑块位置，调整画面显示
     */
    protected void flushView() {
        // The allowed range is 0 up to one pixel past the right end.
        int maxLeft = backgroundBitmap.getWidth() - slideBtn.getWidth() + 1;
        slideBtn_left = slideBtn_left > 0? slideBtn_left : 0;
        slideBtn_left = slideBtn_left < maxLeft? slideBtn_left : maxLeft;
        invalidate();
    }
}
