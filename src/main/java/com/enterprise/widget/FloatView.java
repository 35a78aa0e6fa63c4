/*
 * Plays a video from a path inside a draggable overlay window with a play/pause button, a close
 * button and a seek bar. show() adds the inflated layout to the window manager and prepares a new
 * MediaPlayer on a worker thread, which then signals mHandler with message 1. The handler runs on
 * the thread that created it; it starts a self-reposting upDateSeekBar task that keeps the seek
 * bar in step with playback while flag is true. close() tears down the window and the player and
 * is reached from the close button, from playback completion and from any preparation failure.
 */
package com.enterprise.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.SeekBar;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;

import java.io.IOException;
import java.lang.reflect.Field;

public class FloatView implements OnClickListener, OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener, SurfaceHolder.Callback, OnTouchListener {
	SurfaceHolder			surfaceHolder;
	MediaPlayer				mediaPlayer;
	SurfaceView				surfaceView;
	private upDateSeekBar	update;
	private Button			playBtn;

	// 设置一个seekbar
	private SeekBar			seekbar;
	Context			context;

	/**
	 * Offset of the finger inside the view, recorded on ACTION_DOWN so that dragging keeps the
	 * same point under the finger.
	 */
	private float			touchX, touchY;
	private WindowManager	windowManager = null;

	private WindowManager.LayoutParams	windowManagerParams		= null;
	private float	x, y;
	View v;
	int				videoWidth = 0, videoHeight = 0;
	/**
	 * Read once in the constructor and subtracted from raw touch Y, because the window's y is
	 * measured from the top of the usable area.
	 */
	int statusBarHeight;
	int				alltime				= 0;
	private int				hou	= 0, min = 0, sec = 0;
	View			mlayoutView;							// 视频控制器,mlayoutVideo

	public FloatView(Activity activity) {
		this.context = activity;
		statusBarHeight = getStatusBarHeight();
		initView();
	}

	/**
	 * Looks up the platform's internal status_bar_height dimension by reflection and converts it
	 * to pixels; if any step throws, the value 75 is returned unchanged.
	 */
	private int getStatusBarHeight() {
	       int statusBarHeight = 75;

	       try {
	           Class<?> c = Class.forName("com.android.internal.R$dimen");
	           Object obj = c.newInstance();
	           Field field = c.getField("status_bar_height");
	           int x = Integer.parseInt(field.get(obj).toString());
	           statusBarHeight = context.getResources().getDimensionPixelSize(x);
	       } catch (Exception e1) {
	           Log.d("TEST","get status bar height fail");
	           e1.printStackTrace();
	       }
	       return statusBarHeight;
	}
	
		
	private SeekBar.OnSeekBarChangeListener seekbarListener = new SeekBar.OnSeekBarChangeListener() {

		// Maps progress to milliseconds and rounds: progress 25 of max 100 on a 120000 ms video
		// seeks to 30000 ms.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// 当用户抬起滚动条时触发
			int value = (int) ((float) seekbar.getProgress() * mediaPlayer.getDuration() / seekbar.getMax() + 0.5f);
			mediaPlayer.seekTo(value);// Seek到当前seekbar滚动到的位置

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// 当用户滚动滚动条时触发
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}
	};

	/**
	 * True while the seek bar polling should keep going; it is cleared on completion or when a
	 * tick finds the player released.
	 */
	boolean flag = false;
	/**
	 * Set only once preparation has succeeded, so play/pause clicks before then are ignored.
	 */
	boolean prepared = false;

	private final Runnable closeTask = new Runnable() {
		public void run() {
			close();
		}
	};

	/**
	 * Each run sends a what=0 tick to mHandler and, while flag is true, reschedules itself on
	 * mHandler every 500 ms.
	 */
	class upDateSeekBar implements Runnable {
		public void run() {

			mHandler.sendMessage(Message.obtain());
			if (flag) {
				mHandler.postDelayed(update, 500);
			}
		}
	}

	Handler	mHandler	= new Handler() {
		public void handleMessage(Message msg) {
			// Message 1 comes from the preparing thread after start(); it switches the button to
			// the pause icon and starts the polling loop.
			if (msg.what == 1) {
				flag = true;
				prepared = true;
				playBtn.setBackgroundResource(R.drawable.window_ic_pause);
				new Thread(update).start();
			}

			// close() sets mediaPlayer to null before stopping it, so the next tick lands here and
			// ends the polling loop.
			if (mediaPlayer == null) {
				flag = false;
			} else if (mediaPlayer.isPlaying()) {
				flag = true;
				// 得到当前的播放位置

				int position = mediaPlayer.getCurrentPosition();

				int mMax = mediaPlayer.getDuration();
				int sMax = seekbar.getMax();
				// Scales the position to the bar range with rounding: 30000 ms of 120000 ms on a
				// max of 100 gives 25. While paused, the bar is left as it is.
				seekbar.setProgress((int) ((float) position * sMax / mMax + 0.5f));

			}
		};
	};

	private void initView()
	{
		v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.window_player, null);
		Button close_btn = (Button) v.findViewById(R.id.close_btn);
		close_btn.setOnClickListener(this);
		v.setOnTouchListener(this);

		/* 准备要添加的视图 */
		update = new upDateSeekBar();

		playBtn = (Button) v.findViewById(R.id.play_stop);
		playBtn.setOnClickListener(this);

		seekbar = (SeekBar) v.findViewById(R.id.seekbar);
		seekbar.setProgress(0);
		seekbar.setOnSeekBarChangeListener(seekbarListener);

		surfaceView = (SurfaceView) v.findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	/**
	 * Does nothing while the window is already showing, because windowManager is non-null only
	 * between here and close().
	 */
	public void show(final String path, int x, int y)
	{
		if (windowManager == null)
		{
			windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			// The layout params object belongs to the application object, so its position is kept
			// between windows.
			windowManagerParams = ((XtApplication) context.getApplicationContext()).getWindowParams();
			windowManagerParams.type = LayoutParams.TYPE_PHONE;
			windowManagerParams.format = PixelFormat.RGBA_8888;
			// Touches outside the window pass to the windows behind it, and the overlay never
			// takes key focus.
			windowManagerParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;

			// Moves x left by half of widget_size_170, so the window is centred horizontally on
			// the x given by the caller.
			x -= (context.getResources().getDimensionPixelSize(R.dimen.widget_size_170)) / 2;
			windowManagerParams.x = x;
			windowManagerParams.y = y;
			windowManagerParams.width = LayoutParams.WRAP_CONTENT;
			windowManagerParams.height = LayoutParams.WRAP_CONTENT;
			windowManager.addView(v, windowManagerParams);

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);

			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);

			prepared = false;
			// The worker uses this local reference, so clearing the field in close() does not
			// change which player it prepares.
			final MediaPlayer player = mediaPlayer;
			new Thread(new Runnable() {
				public void run() {
					try {
						player.setDataSource(path);
						player.prepare();
						player.start();
						mHandler.sendEmptyMessage(1);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						mHandler.post(closeTask);
					} catch (SecurityException e) {
						e.printStackTrace();
						mHandler.post(closeTask);
					} catch (IllegalStateException e) {
						e.printStackTrace();
						mHandler.post(closeTask);
					} catch (IOException e) {
						e.printStackTrace();
						mHandler.post(closeTask);
					}
				}
			}).start();
		}
	}

	/**
	 * The player is stopped if it is still playing and is always released.
	 */
	public void close() {
		try {
			// Removes the pending polling task first, so no further tick touches the player while
			// it is being released.
			mHandler.removeCallbacks(update);
			if (windowManager != null) {
				windowManager.removeView(v);
				windowManager = null;
			}
			if (mediaPlayer != null) {
				MediaPlayer player = mediaPlayer;
				mediaPlayer = null;
				try {
					if (player.isPlaying()) {
						player.pause();
						player.stop();
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				player.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	public void onSeekComplete(MediaPlayer mp) {
	}

	/**
	 * Only records the duration in milliseconds and logs it; the seek bar reads the duration from
	 * the player itself.
	 */
	public void onPrepared(MediaPlayer mp) {
		alltime = mp.getDuration();
		Log.i("TEST", "time:" + alltime);
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * Once playback ends the overlay closes itself; the icon reset only matters if the window is
	 * shown again.
	 */
	public void onCompletion(MediaPlayer mp) {
		flag = false;
		playBtn.setBackgroundResource(R.drawable.window_ic_play);
		close();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			close();
			break;
		case R.id.play_stop:
			if (!prepared || mediaPlayer == null) {
				break;
			}
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playBtn.setBackgroundResource(R.drawable.window_ic_play);

			} else {
				mediaPlayer.start();
				playBtn.setBackgroundResource(R.drawable.window_ic_pause);
			}
			break;
		}
	}

	/**
	 * Raw coordinates are screen-relative. Example: raw (500, 400), status bar 75, finger at (40,
	 * 30) in the view: update() places the window at (460, 295).
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// 获取相对屏幕的坐标，即以屏幕左上角为原点

		x = event.getRawX();
		y = event.getRawY() - statusBarHeight;  //状态栏

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// 获取相对View的坐标，即以此View左上角为原点

			touchX = event.getX();
			touchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			update();
			break;
		case MotionEvent.ACTION_UP:
			update();
			touchX = touchY = 0;
			break;
		}
		return false; // 此处必须返回false，否则OnClickListener获取不到监听
	}

	private void update()
	{
		// Keeps the window's top-left corner at the finger position minus the offset recorded on
		// ACTION_DOWN; the window is moved only while it is attached.
		windowManagerParams.x = (int) (x - touchX);
		windowManagerParams.y = (int) (y - touchY);
		if (windowManager != null) {
			windowManager.updateViewLayout(v, windowManagerParams); // 刷新显示
		}
	}
}
