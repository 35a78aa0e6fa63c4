/*
 * Builds its whole UI in code as one horizontal bar and implements the player library's controller
 * interface. setMediaPlayer supplies the control that every button drives. show starts a
 * once-a-second refresh of the labels and progress, and hide stops it. setMediaPlayer must be
 * called before any button is pressed, because the click handlers use player directly.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * Playback bar laid over the bottom of the video: play/pause, and for a recording 15 s back and
 * forward buttons and a progress bar with the time. A live stream shows only play/pause.
 */
public class MediaController extends FrameLayout implements IMediaController {

	private static final int SKIP_MS = 15000;

	private MediaPlayerControl player;
	private final Button pauseButton;
	/**
	 * Null when the progress bar is disabled, and update() checks for that; timeTxt exists exactly
	 * when this does.
	 */
	private SeekBar progressBar;
	private TextView timeTxt;

	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			update();
			// The runnable posts itself again only while the bar is visible, so after hide the
			// loop ends on its next run.
			if (getVisibility() == VISIBLE) {
				postDelayed(this, 1000);
			}
		}
	};

	public MediaController(Context context, boolean useFastForward, boolean disableProgressBar) {
		super(context);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		// Black with alpha 0x99 out of 0xFF, which makes the bar about 60 percent opaque.
		bar.setBackgroundColor(0x99000000);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pauseButton = new Button(context);
		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
				// Refreshes the label at once instead of waiting up to a second for the updater.
				update();
			}
		});
		bar.addView(pauseButton);
		if (useFastForward) {
			bar.addView(skipButton(context, "后退", -SKIP_MS));
			bar.addView(skipButton(context, "快进", SKIP_MS));
		}
		if (!disableProgressBar) {
			progressBar = new SeekBar(context);
			progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (fromUser) {
						// Only drags by the user seek. The updater's own setProgress calls arrive
						// with fromUser false, so they do not loop back into seekTo.
						player.seekTo(progress);
						update();
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			// Zero width with weight 1 lets the seek bar take all the space the buttons and the
			// time leave.
			bar.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			timeTxt = new TextView(context);
			timeTxt.setTextColor(Color.WHITE);
			bar.addView(timeTxt);
		}
	}

	private Button skipButton(Context context, String text, final int delta) {
		Button b = new Button(context);
		b.setText(text);
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target is not clamped: 15 s back from 5 s asks seekTo for -10000 ms, and the
				// player decides what that does.
				player.seekTo(player.getCurrentPosition() + delta);
				update();
			}
		});
		return b;
	}

	@Override
	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
	}

	/** Puts the bar at the bottom of the anchor's parent, in place of an earlier bar there. */
	@Override
	public void setAnchorView(View view) {
		// The anchor must already sit in a parent ViewGroup; the bar is added to that parent, not
		// to the anchor.
		ViewGroup parent = (ViewGroup) view.getParent();
		// Walks backwards so that removeViewAt does not shift the indices still to be visited.
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			if (parent.getChildAt(i) instanceof MediaController) {
				parent.removeViewAt(i);
			}
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
		// Removing first keeps repeated show calls from starting parallel refresh loops.
		removeCallbacks(updater);
		updater.run();
	}

	@Override
	public void hide() {
		setVisibility(GONE);
		removeCallbacks(updater);
	}

	private void update() {
		if (player == null) {
			return;
		}
		pauseButton.setText(player.isPlaying() ? "暂停" : "播放");
		if (progressBar != null) {
			// A negative duration becomes 0, and the position is capped at the duration, so the
			// progress never exceeds the bar's maximum.
			long duration = Math.max(0, player.getDuration());
			long position = Math.min(player.getCurrentPosition(), duration);
			// Milliseconds are narrowed to int, which covers about 24 days.
			progressBar.setMax((int) duration);
			progressBar.setProgress((int) position);
			timeTxt.setText(time(position) + "/" + time(duration));
		}
	}

	private static String time(long ms) {
		// Minutes are not folded into hours: 3725000 ms gives 62:05.
		long s = ms / 1000;
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}
}
