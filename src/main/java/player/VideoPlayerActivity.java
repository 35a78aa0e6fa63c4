/*
 * Single activity that owns a VideoView. onCreate reads the path and the mode from the intent,
 * builds the controller and player options for that mode, and starts playback; the lifecycle
 * methods then pause, resume and stop it. A player error shows a toast and closes the screen, and
 * reaching the end of the media also closes it, whatever the mode.
 */
package player;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.enterprise.app.R;
import com.enterprise.util.T;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import widget.MediaController;

/**
 * Full-screen player for one video: extras "videoPath" and "mode" (0 live, 1 recording). A recording
 * can be paused and sought and closes the screen when it ends; a live stream plays until left.
 */
public class VideoPlayerActivity extends Activity implements IMediaPlayer.OnPreparedListener,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

	private VideoView mVideoView;
	private View mBufferingIndicator;
	private int mode;
	private long mLastPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_player);
		String path = getIntent().getStringExtra("videoPath");
		// A missing mode counts as 1, so a caller that gives only the path gets the recording
		// controls.
		mode = getIntent().getIntExtra("mode", 1);
		// An empty or missing path shows a toast and finishes before any view is looked up, so
		// mVideoView stays null and the lifecycle methods below skip it.
		if (TextUtils.isEmpty(path)) {
			T.showShort("播放路径不正确");
			finish();
			return;
		}
		mBufferingIndicator = findViewById(R.id.buffering_indicator);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		// Mode 1 gets the skip buttons and mode 0 loses the progress bar. Any other value, such as
		// 2, gets a progress bar but no skip buttons.
		MediaController controller = new MediaController(this, mode == 1, mode == 0);
		controller.setAnchorView(mVideoView);
		mVideoView.setMediaController(controller);
		mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
		AVOptions options = new AVOptions();
		options.setInteger("mediacodec", 0);
		if (mode == 0) {
			// low latency for a live stream
			options.setInteger("rtmp_buffer", 1000);
			options.setInteger("get-av-frame-timeout", 10000);
			options.setString("fflags", "nobuffer");
			options.setInteger("live-streaming", 1);
		}
		mVideoView.setAVOptions(options);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setVideoPath(path);
		mVideoView.start();
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		mBufferingIndicator.setVisibility(View.GONE);
	}

	/** A recording that played to its end closes the player. */
	@Override
	public void onCompletion(IMediaPlayer mp) {
		finish();
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		T.showShort("视频无法播放");
		finish();
		// Returning true marks the error as handled; the screen is already finishing by then.
		return true;
	}

	@Override
	protected void onPause() {
		if (mVideoView != null) {
			// The position is saved on every pause, but only recordings use it.
			mLastPosition = mVideoView.getCurrentPosition();
			mVideoView.pause();
		}
		super.onPause();
	}

	/** A recording goes on from where it was paused. */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate's start(). There mLastPosition is 0, so a
		// recording is not started a second time, while a live stream gets start() again. A live
		// stream resumes without any seek.
		if (mVideoView != null && mLastPosition > 0 && mode == 1) {
			mVideoView.seekTo(mLastPosition);
			mVideoView.start();
		} else if (mVideoView != null && mode == 0) {
			mVideoView.start();
		}
	}

	@Override
	protected void onDestroy() {
		if (mVideoView != null) {
			// stopPlayback is called only here, when the screen is destroyed.
			mVideoView.stopPlayback();
		}
		super.onDestroy();
	}
}
