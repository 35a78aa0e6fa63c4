/**
 * Stand-in for the Pili player's widget.VideoView: keeps the path and plays without decoding.
 * start() opens the source (a local file must exist; a network source is taken as reachable),
 * buffering meanwhile, and reports it prepared, or an error; the position then runs with the clock
 * until pause or stop. A local MP4 file's length is read from its movie header, and reaching it is
 * reported as completion; any other source, and every live one, has no known end.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoView extends SurfaceView implements IMediaController.MediaPlayerControl {

	/** ijkplayer's "what" of a failed source; the extra is the negative errno. */
	private static final int ERROR_IO = -10000;
	private static final int ENOENT = 2;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final IMediaPlayer player = new IMediaPlayer() {
		@Override
		public int getVideoWidth() {
			// This is always 0 here, since nothing is decoded, whereas ijkplayer's IMediaPlayer
			// reports the decoded video's size.
			return 0;
		}

		@Override
		public int getVideoHeight() {
			return 0;
		}
	};
	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			position = duration;
			playing = false;
			if (completionListener != null) {
				completionListener.onCompletion(player);
			}
		}
	};
	private String path;
	private AVOptions options = new AVOptions();
	private IMediaController controller;
	private View bufferingIndicator;
	private IMediaPlayer.OnPreparedListener preparedListener;
	private IMediaPlayer.OnCompletionListener completionListener;
	private IMediaPlayer.OnErrorListener errorListener;
	private IMediaPlayer.OnInfoListener infoListener;
	private boolean opening;
	private boolean prepared;
	private boolean playing;
	/** -1 while the length is not known. */
	private long duration = -1;
	private long position;
	private long startedAt;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		stopPlayback();
		this.path = path;
	}

	/** The path last set. */
	public String getVideoPath() {
		return path;
	}

	public void setAVOptions(AVOptions options) {
		this.options = options;
	}

	public void setMediaController(IMediaController controller) {
		this.controller = controller;
		controller.setMediaPlayer(this);
	}

	/** The view shown while the source is being opened. */
	public void setMediaBufferingIndicator(View view) {
		bufferingIndicator = view;
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	/** Never called: without decoding the video's size is not known. */
	public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
	}

	/** Plays: opens the source first if needed; after completion it plays again from the start. */
	@Override
	public void start() {
		if (path == null || playing) {
			return;
		}
		if (!prepared) {
			open();
			return;
		}
		if (duration >= 0 && position >= duration) {
			position = 0;
		}
		playing = true;
		startedAt = SystemClock.uptimeMillis();
		if (duration >= 0) {
			handler.postDelayed(completion, duration - position);
		}
		if (controller != null) {
			controller.show();
		}
	}

	@Override
	public void pause() {
		if (playing) {
			position = getCurrentPosition();
			playing = false;
			handler.removeCallbacks(completion);
		}
	}

	/** Stops and closes the source; start() opens it again. */
	public void stopPlayback() {
		pause();
		handler.removeCallbacksAndMessages(null);
		opening = false;
		prepared = false;
		position = 0;
		duration = -1;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	/** The length in ms, -1 when not known. */
	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public long getCurrentPosition() {
		return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
	}

	/** Moves to pos ms; a live source and one of unknown length cannot seek. */
	@Override
	public void seekTo(long pos) {
		if (duration < 0) {
			return;
		}
		boolean wasPlaying = playing;
		pause();
		position = Math.max(0, Math.min(pos, duration));
		if (wasPlaying) {
			start();
		}
	}

	/** Opens the source: shows the buffering view, then reports prepared and plays, or an error. */
	private void open() {
		if (opening) {
			return;
		}
		opening = true;
		buffering(true);
		final boolean live = options.getInteger("live-streaming", 0) == 1;
		final String source = path;
		handler.post(new Runnable() {
			@Override
			public void run() {
				opening = false;
				File file = localFile(source);
				buffering(false);
				if (source.isEmpty() || file != null && !file.isFile()) {
					if (errorListener != null) {
						errorListener.onError(player, ERROR_IO, -ENOENT);
					}
					return;
				}
				duration = live || file == null ? -1 : movieLength(file);
				prepared = true;
				if (preparedListener != null) {
					preparedListener.onPrepared(player);
				}
				start();
			}
		});
	}

	/** Shows or hides the buffering view and tells the info listener. */
	private void buffering(boolean on) {
		if (bufferingIndicator != null) {
			bufferingIndicator.setVisibility(on ? VISIBLE : GONE);
		}
		if (infoListener != null) {
			infoListener.onInfo(player, on ? IMediaPlayer.MEDIA_INFO_BUFFERING_START : IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		}
	}

	/** The file a local path names, or null for a network source. */
	private static File localFile(String path) {
		if (path.startsWith("file://")) {
			return new File(path.substring(7));
		}
		return path.contains("://") ? null : new File(path);
	}

	/** The length in ms from an MP4 file's movie header ("mvhd" box), or -1 if it has none. */
	private static long movieLength(File file) {
		try {
			ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
			for (int i = 0; i + 36 <= b.limit(); i++) {
				if (b.get(i) == 'm' && b.get(i + 1) == 'v' && b.get(i + 2) == 'h' && b.get(i + 3) == 'd') {
					boolean v1 = b.get(i + 4) == 1;
					long scale = b.getInt(i + (v1 ? 24 : 16)) & 0xffffffffL;
					long length = v1 ? b.getLong(i + 28) : b.getInt(i + 20) & 0xffffffffL;
					return scale == 0 ? -1 : length * 1000 / scale;
				}
			}
		} catch (IOException e) {
			// unreadable: length not known
		}
		return -1;
	}
}
