/** Stand-in for the Pili player's IMediaController: the playback controls a VideoView drives. */
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

	/** What the controls act on: the VideoView. */
	interface MediaPlayerControl {
		void start();

		void pause();

		long getDuration();

		long getCurrentPosition();

		void seekTo(long pos);

		boolean isPlaying();
	}

	void setMediaPlayer(MediaPlayerControl player);

	/** The view the controls are shown over. */
	void setAnchorView(View view);

	/** Shows the controls with the player's current state. */
	void show();

	void hide();
}
