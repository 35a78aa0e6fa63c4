/*
 * Shows a looping image carousel. init turns each resource ID into a full-size ImageView child,
 * then a runnable on mHandler posts SHOW_NEXT messages that advance the flipper with left-push
 * animations. Swipes seen by the GestureDetector send SHOW_NEXT or SHOW_PRO directly, and touches
 * pause and resume the timer. currentPage mirrors the displayed child and is reported to
 * switchListener after every change, so init must run before the first message is handled. Timer
 * ticks and swipes both go through mHandler, so page changes run on the looper thread the handler
 * was bound to when the view was built.
 */
package com.enterprise.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.enterprise.app.R;

public class MyViewFilpper extends ViewFlipper implements
        GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * Static, so every instance shares it, and each init call replaces it for all of them.
     */
    public static int[] imageList;
    /**
     * Message codes for mHandler: SHOW_NEXT advances one page and SHOW_PRO goes back one.
     */
    private final int SHOW_NEXT = 9;
    private final int SHOW_PRO = 10;
    /**
     * Delay before the first automatic advance and after a swipe; later advances are re-posted
     * every 4000 ms by runnable.
     */
    private static int PeroidTime = 2000;
    private GestureDetector mGenstureDetector = null;
    /**
     * Index of the child on screen, kept in step with showNext/showPrevious and wrapped at both
     * ends.
     */
    private int currentPage = 0;

    private FilpperHelper.OnGallerySwitchListener switchListener;

    private Context mContext;

    public MyViewFilpper(Context context) {
        super(context);
        mContext = context;
        mGenstureDetector = new GestureDetector(this);
        setOnTouchListener(this);
        // Long-clickable makes the view's own touch handling keep the gesture after DOWN, so the
        // MOVE and UP events the gesture detector needs to see a fling keep arriving.
        setLongClickable(true);
    }

    public MyViewFilpper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mGenstureDetector = new GestureDetector(this);
        setOnTouchListener(this);
        setLongClickable(true);
    }

    public void init(int[] imageIDs,
            FilpperHelper.OnGallerySwitchListener galleryswitchListener) {
        imageList = imageIDs;
        switchListener = galleryswitchListener;
        // Reports page 0 before any child exists, so the indicator starts on the first image.
        switchListener.onGallerySwitch(0);//设置初始化先出现第一个图片的点,且第一个点是亮的
        initView();
        startAutoScroll();
    }

    private void initView() {
        for (int i = 0; i < imageList.length; i++) {
            ImageView imagview = new ImageView(mContext);
            imagview.setImageResource(imageList[i]);
            imagview.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imagview, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        // With false, children that are GONE (every child but the one showing) are skipped when
        // measuring.
        setMeasureAllChildren(false);
    }

    public void startAutoScroll() {
        // Only the first tick uses PeroidTime; runnable then re-posts itself every 4000 ms until
        // its callbacks are removed.
        mHandler.postDelayed(runnable, PeroidTime);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Dropping any queued SHOW_NEXT first keeps at most one advance pending, so a
            // backed-up queue cannot skip several pages at once.
            mHandler.removeMessages(SHOW_NEXT);
            mHandler.sendEmptyMessage(SHOW_NEXT);
            mHandler.postDelayed(runnable, 4000);
        }
    };

    /**
     * Appends a decoded image without the layout params and scale type initView uses; it enlarges
     * the cycle, because wrapping is based on getChildCount.
     */
    public void addViews(int resId) {
        ImageView view = new ImageView(mContext);
        Resources resources = this.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        view.setImageBitmap(bitmap);
        addView(view);
    }

    private void showNextView() {
        setInAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_left_in));
        setOutAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_left_out));

        /* 显示下一个View */
        showNext();

        // Wraps by child count: with 3 children the pages go 0, 1, 2, 0, matching showNext's own
        // wraparound.
        currentPage++;
        if (currentPage == getChildCount()) {
            currentPage = 0;
        }
        switchListener.onGallerySwitch(currentPage);
    }

    private void showProView() {
        setInAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_right_in));
        setOutAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_right_out));

        showPrevious();

        // Backward wrap: from page 0 with 3 children the index becomes 2.
        currentPage--;
        if (currentPage < 0) {
            currentPage = getChildCount() - 1;
        }
        switchListener.onGallerySwitch(currentPage);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHOW_NEXT:
                showNextView();
                break;
            case SHOW_PRO:
                showProView();
                break;
            }
        };
    };

    /* 当onTouch事件被出发时 */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch pauses auto-scrolling; lifting or cancelling restarts it 1000 ms later unless
        // onFling replaces that post.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(runnable);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mHandler.postDelayed(runnable, 1000);
        }

        // A fling is detected on UP inside this call, after the 1000 ms post above, so onFling's
        // removeCallbacks cancels that post and leaves only its own 2000 ms one.
        this.mGenstureDetector.onTouchEvent(event);

        // Returning false lets the view's own onTouchEvent run as well.
        return false;
    }

    /** 当按下Touch时 */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /* 当快速Fling移动时触发 X轴的坐标位移大于120时切换图片 */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // e1 is the DOWN event and e2 the UP. Down at x=400 and up at x=250 gives 150 > 120, a
        // leftward swipe, so the next image shows; the mirror case shows the previous one.
        // Movement of 120 px or less changes nothing.
        if (e1.getX() - e2.getX() > 120) {
            mHandler.removeCallbacks(runnable);
            mHandler.removeMessages(SHOW_NEXT);
            mHandler.sendEmptyMessage(SHOW_NEXT);
            mHandler.postDelayed(runnable, PeroidTime);
        } else if (e1.getX() - e2.getX() < -120) {
            mHandler.removeCallbacks(runnable);
            mHandler.removeMessages(SHOW_PRO);
            mHandler.sendEmptyMessage(SHOW_PRO);
            mHandler.postDelayed(runnable, PeroidTime);
        }

        return true;
    }

    /* 长时间按下在触发 */
    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
