/*
 * Checks once at start whether the video file exists: if so it plays it, otherwise it leaves for
 * the login screen at once. Every exit passes through mDone, so only one next screen is ever
 * opened.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;

import java.io.File;

/**
 * Plays the intro video that SplashActivity copied to the app's root folder, then goes on to the
 * login screen: at the video's end, on a tap on skip, or at once when there is no video to play.
 * Its join button opens JoinActivity, where a new or existing account joins a company.
 */
public class PlayVideoActivity extends BaseActivity {

	/**
	 * Set by the first exit taken, so later completion, error or skip callbacks do nothing; for
	 * example, a video ending after join was tapped opens no login screen.
	 */
	private boolean mDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toLogin();
			}
		});
		findViewById(R.id.join).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDone = true;
				startActivity(new Intent(PlayVideoActivity.this, JoinActivity.class));
				finish();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				toLogin();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				toLogin();
				// Returning true marks the error as handled, so the player shows no error dialog
				// of its own before the screen closes.
				return true;
			}
		});
		File video = new File(XtApplication.getInstance().getRootDir(), "video.mp4");
		if (video.exists()) {
			videoView.setVideoPath(video.getPath());
			videoView.start();
		} else {
			toLogin();
		}
	}

	/** Opens the login screen once and closes this one. */
	private void toLogin() {
		if (!mDone) {
			mDone = true;
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}
}
