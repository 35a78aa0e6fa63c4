/**
 * Stand-in for ijkplayer's IMediaPlayer (shipped with the Pili player): the player as its listeners
 * see it, with the info codes they compare against.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;
	int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

	/** Width of the video in pixels, 0 while unknown. */
	int getVideoWidth();

	/** Height of the video in pixels, 0 while unknown. */
	int getVideoHeight();

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
	}
}
