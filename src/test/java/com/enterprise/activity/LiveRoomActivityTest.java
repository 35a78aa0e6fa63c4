/*
 * Drives a fair's live room. It is opened with the id of the fair's first stream, yet it plays the
 * stream that is live now. The settings button lists all three sessions in a popup, and picking
 * the oldest one closes the popup and plays that session's replay file. An unknown id shows an
 * error toast and closes the screen.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.widget.refresh.PullToRefreshListView;
import com.pili.pldroid.player.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import live.LiveTestBase;
import stubserver.Store;

/** A job fair's live room (LiveRoomActivity), opened as the fair screens do (id, mode). */
public class LiveRoomActivityTest extends LiveTestBase {

	@Test
	public void playsTheNewestSessionAndSwitchesToAPastOne() {
		// Three streams of "fair1" are created in this order, and only the third is live.
		Store.Stream first = stream(0, "fair1", "第一场宣讲", false);
		stream(0, "fair1", "第二场宣讲", false);
		Store.Stream now = stream(0, "fair1", "第三场宣讲", true);
		LiveRoomActivity a = open(LiveRoomActivity.class, new Intent().putExtra("id", first.streamid).putExtra("mode", 1));
		VideoView video = (VideoView) a.findViewById(R.id.video_view);
		waitUntil(video::isPlaying);
		// The live stream plays from its rtmp address.
		assertEquals(now.rtmpurl, video.getVideoPath());
		assertEquals("星河科技", text(a, R.id.nameTxt));
		assertEquals("直播中", text(a, R.id.videoStatusTv));

		a.findViewById(R.id.setting_ly).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = ((PullToRefreshListView) popup.getContentView().findViewById(R.id.historyList)).getRefreshableView();
		// Every session of the fair is listed, not only the past ones.
		assertEquals(3, list.getAdapter().getCount());
		// The list runs newest first, so position 2 is the first stream. The click goes by
		// position, so no row view is needed.
		list.performItemClick(null, 2, 2);
		assertFalse(popup.isShowing());
		assertEquals("回看中", text(a, R.id.videoStatusTv));
		// A past session plays an mp4 whose address is built from the stream id.
		String replay = "http://www.jobservice.example/YJService2.0/replay/" + first.streamid + ".mp4";
		waitUntil(() -> replay.equals(video.getVideoPath()) && video.isPlaying());
	}

	@Test
	public void unknownRoomIsReportedAndClosed() {
		// Id "404" matches no stream, so the details request fails and the screen closes.
		LiveRoomActivity a = open(LiveRoomActivity.class, new Intent().putExtra("id", "404").putExtra("mode", 0));
		waitUntil(a::isFinishing);
		assertEquals("获取企业专场直播宣讲间详情失败", ShadowToast.getTextOfLatestToast());
	}

	private static String text(LiveRoomActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
