/*
 * Extends the plain Activity rather than BaseActivity, and only plays one video with a media
 * controller attached.
 */
package com.enterprise.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.enterprise.app.R;

/**
 * Plays the video of the "url" extra (a web address or a local path) full screen, with the
 * player's controls.
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("url"));
		// Focus lets the controller take key events; start only records the wish to play, and the
		// view begins once the source is prepared.
		videoView.requestFocus();
		videoView.start();
	}
}
