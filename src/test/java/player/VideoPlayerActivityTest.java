/*
 * Runs VideoPlayerActivity on generated MP4 files and checks the player and activity state. The
 * first test plays a three-second file, pauses it after one second of main-looper time, resumes,
 * and expects the activity to finish once the rest has played. The second expects a toast and a
 * finishing activity, both for a path with no file and for an empty path.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.enterprise.app.R;
import com.pili.pldroid.player.widget.VideoView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

import live.LiveTestBase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A recorded video (VideoPlayerActivity), opened as an interview's detail does (videoPath, mode). */
public class VideoPlayerActivityTest extends LiveTestBase {

	@Test
	public void recordingPlaysResumesAfterPauseAndClosesAtItsEnd() throws Exception {
		ActivityController<VideoPlayerActivity> c = controller(VideoPlayerActivity.class,
				new Intent().putExtra("videoPath", recording(3)).putExtra("mode", 1));
		VideoView video = (VideoView) c.get().findViewById(R.id.video_view);
		assertTrue(video.isPlaying());
		// recording(3) writes a duration of 3 * 1000 in a time scale of 1000 units a second, which
		// gives 3000 ms.
		assertEquals(3000, video.getDuration());
		assertEquals(View.GONE, c.get().findViewById(R.id.buffering_indicator).getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		c.pause();
		long at = video.getCurrentPosition();
		assertFalse(video.isPlaying());
		// One idle second should leave the position at 1000 ms, and the check accepts 1000 to
		// 1099.
		assertTrue(at >= 1000 && at < 1100);
		c.resume();
		assertTrue(video.isPlaying());
		assertTrue(video.getCurrentPosition() >= at);

		// The remaining two seconds reach the 3000 ms end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void missingOrEmptyPathIsReported() {
		VideoPlayerActivity a = open(VideoPlayerActivity.class, new Intent().putExtra("videoPath", "/no/such.mp4"));
		assertEquals("视频无法播放", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		a = open(VideoPlayerActivity.class, new Intent().putExtra("videoPath", ""));
		assertEquals("播放路径不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	/** An MP4 file of the given length: just its movie header (version 0, time scale 1000). */
	private static String recording(int seconds) throws Exception {
		ByteBuffer b = ByteBuffer.allocate(108);
		// The fields go in this order: size, type, version and flags, creation and modification
		// times, time scale, then duration in those units; the rest of the 108 bytes stays zero.
		b.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
		File f = File.createTempFile("recording", ".mp4");
		f.deleteOnExit();
		Files.write(f.toPath(), b.array());
		return f.getPath();
	}
}
