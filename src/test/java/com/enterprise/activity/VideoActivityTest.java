/*
 * Follows a video block from the company intro to playback. The company created for a new user
 * gets one block of type 2 whose content is the video URL. The intro screen renders that block as
 * its single child, and the block's play button starts VideoActivity. Opening that intent must
 * hand the same URL to the VideoView and start playback.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.Store;

/** A video of the company intro (VideoActivity), opened by its block in CompanyImgTextActivity. */
public class VideoActivityTest extends AccountTestBase {

	@Test
	public void videoOfTheBlockPlays() {
		Store.User u = user("13600000021", "secret1");
		XtApplication.getInstance().setUserid(u.userid);
		String url = "http://www.jobservice.example:8080/files/1001-intro.mp4";
		JsonObject block = new JsonObject();
		block.addProperty("type", 2);
		block.addProperty("content", url);
		block.addProperty("videourl", "");
		server.store.newCompany(u, "星辰科技").list.add(block);
		CompanyImgTextActivity intro = open(CompanyImgTextActivity.class,
				new Intent().putExtra("isGetData", true).putExtra("userid", u.userid));
		LinearLayout blocks = (LinearLayout) intro.findViewById(R.id.mainContentLy);
		// Blocks are added only after the company data arrives, so the child count is awaited.
		waitUntil(() -> blocks.getChildCount() == 1);
		blocks.getChildAt(0).findViewById(R.id.item_playBtn).performClick();
		Intent play = next(intro);
		assertEquals(VideoActivity.class.getName(), screen(play));

		// The intent captured from the intro screen is reused, so the URL reaches the video screen
		// only through its extras.
		VideoActivity a = open(VideoActivity.class, play);
		ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.videoView));
		assertEquals(url, video.getVideoPath());
		// The START state means playback was actually started on the view.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
