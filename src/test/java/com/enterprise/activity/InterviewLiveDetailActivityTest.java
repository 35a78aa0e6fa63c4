/*
 * Checks one interview's detail, opened with a records row or with an imported item and request
 * 19. Comments come ten to a page, newest first, and posting one loads the first page again. The
 * conclusion dialog toggles its options and submits the chosen one, and an empty choice is
 * refused. Requesting a room starts a co-interview with the server's stream info. In that
 * co-interview the user shares with a phone number and concludes on leaving, and the test checks
 * every result on the stub server's interview.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.InterviewBase;
import com.enterprise.app.R;
import com.enterprise.classes.OlistItem;
import com.enterprise.classes.TalentItem;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import live.CoInterviewActivity;
import stubserver.Store;

/** One interview's detail (InterviewLiveDetailActivity), opened from the records' rows. */
public class InterviewLiveDetailActivityTest extends InterviewBase {

	@Test
	public void pagesAndPostsCommentsAndSetsTheConclusion() {
		// Eleven comments make a first page of ten, newest first, so the top row is the last one
		// added.
		Store.Interview i = interview(hr, 0, "9001", "李明");
		i.livetype = 2;
		for (int n = 0; n < 11; n++) {
			appraise(i, "评论" + n);
		}
		InterviewLiveDetailActivity a = open(InterviewLiveDetailActivity.class, row(i));
		await(() -> "共10条评论".equals(text(a, R.id.commentSize)));
		assertEquals("13900000001", text(a, R.id.phoneTxt));
		assertEquals("评论10", comment(a, 0));
		// The second page brings the eleventh, and with nothing left the button is disabled.
		a.findViewById(R.id.moreComment).performClick();
		await(() -> "共11条评论".equals(text(a, R.id.commentSize)));
		assertFalse(a.findViewById(R.id.moreComment).isEnabled());

		// An empty comment is refused before any request.
		a.findViewById(R.id.send).performClick();
		assertEquals("评论内容不能为空", toast());
		((EditText) a.findViewById(R.id.commentEdit)).setText("基础扎实");
		a.findViewById(R.id.send).performClick();
		// Posting loads the first page again, so the count goes back to 10 while the store holds
		// 12.
		await(() -> "评论成功!".equals(toast()) && "共10条评论".equals(text(a, R.id.commentSize)));
		assertEquals("基础扎实", comment(a, 0));
		assertEquals(12, i.appraises.size());

		// a tap that clears the option leaves no conclusion, which the server refuses
		conclude(a, R.id.result2Ly, R.id.result2Ly);
		await(() -> "提交面试结论失败！".equals(toast()));
		conclude(a, R.id.result2Ly);
		await(() -> "提交面试结论成功！".equals(toast()));
		// The second option is stored as result 2.
		assertEquals(2, i.result);
		// Once a conclusion exists, the button offers to change it and the state view shows.
		await(() -> "修改结论".equals(text(a, R.id.giveResult)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.interviewState).getVisibility());
	}

	@Test
	public void requestsACoInterviewRoomAndOpensTheImportedCandidatesPhotos() {
		Store.Interview i = interview(hr, 0, "9001", "李明");
		InterviewLiveDetailActivity a = open(InterviewLiveDetailActivity.class, row(i));
		// The room button appears only after the detail has loaded.
		await(() -> a.findViewById(R.id.requestroomTxt).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.requestroomTxt).performClick();
		await(() -> "申请协同成功！".equals(toast()));
		Intent co = shadowOf(a).getNextStartedActivity();
		assertEquals(CoInterviewActivity.class.getName(), co.getComponent().getClassName());
		// The co-interview starts with "start" set and the stream info the server stored for its
		// stream id, and the interview's livetype becomes 1.
		assertTrue(co.getBooleanExtra("start", false));
		assertEquals(server.store.streams.get(co.getStringExtra("streamid")).streaminfo, co.getStringExtra("streaminfo"));
		assertEquals(1, i.livetype);

		// another company's interview: no permission to stream it
		Store.User stranger = user("13800000009");
		server.store.newCompany(stranger, "别家公司");
		// An interview of another company is refused a room.
		InterviewLiveDetailActivity b = open(InterviewLiveDetailActivity.class, row(interview(stranger, 0, "9003", "张伟")));
		await(() -> b.findViewById(R.id.requestroomTxt).getVisibility() == View.VISIBLE);
		b.findViewById(R.id.requestroomTxt).performClick();
		await(() -> "无直播权限".equals(toast()));

		// An imported interview, type 1 with two photo URLs, is opened with request 19 and the
		// item under "oitem".
		Store.Interview o = interview(hr, 1, "", "赵六");
		o.imgs.add("http://www.jobservice.example:8902/files/1-a.jpg");
		o.imgs.add("http://www.jobservice.example:8902/files/2-b.jpg");
		OlistItem item = new OlistItem();
		item.setMid(o.mid);
		item.setName(o.name);
		InterviewLiveDetailActivity c = open(InterviewLiveDetailActivity.class,
				new Intent().putExtra("request", 19).putExtra("oitem", item));
		await(() -> "未开始".equals(text(c, R.id.statusTxt)));
		assertEquals("赵六", text(c, R.id.nameText));
		// Tapping the content opens its photos, one grid cell for each URL.
		c.findViewById(R.id.ocontentLayout).performClick();
		Activity photos = open(OInterviewImageActivity.class, shadowOf(c).getNextStartedActivity());
		assertEquals(2, ((GridView) photos.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	@Test
	public void theCoInterviewItOpensIsSharedAndConcludedOnLeaving() {
		Store.Interview i = interview(hr, 0, "9001", "李明");
		InterviewLiveDetailActivity a = open(InterviewLiveDetailActivity.class, row(i));
		await(() -> a.findViewById(R.id.requestroomTxt).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.requestroomTxt).performClick();
		// The room is requested asynchronously, so the test waits until the co-interview intent is
		// started.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		CoInterviewActivity co = open(CoInterviewActivity.class, shadowOf(a).getNextStartedActivity());
		co.findViewById(R.id.shareLayout).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		((EditText) share.findViewById(R.id.phoneEdit)).setText("13800000002");
		share.findViewById(R.id.okTxt).performClick();
		await(() -> "分享协同成功！".equals(toast()));
		// Sharing records the phone number on the interview.
		assertEquals(Collections.singletonList("13800000002"), i.sharedTo);

		co.findViewById(R.id.backButton).performClick();
		Dialog result = ShadowDialog.getLatestDialog();
		// Leaving asks for a conclusion, and the first option is stored as result 1.
		result.findViewById(R.id.result1Ly).performClick();
		result.findViewById(R.id.okButton).performClick();
		await(co::isFinishing);
		assertEquals(1, i.result);
	}

	/** The extras of a row of the interview records. */
	private static Intent row(Store.Interview i) {
		TalentItem item = new TalentItem();
		item.setId(i.aid);
		item.setMid(i.mid);
		item.setName(i.name);
		return new Intent().putExtra("interviewList", item);
	}

	/**
	 * Adds a comment straight to the stub store's interview, with a new id and three stars.
	 */
	private void appraise(Store.Interview i, String content) {
		JsonObject a = new JsonObject();
		a.addProperty("id", server.store.newId());
		a.addProperty("name", "同事");
		a.addProperty("content", content);
		a.addProperty("starlevel", 3);
		a.addProperty("time", "2016-05-02 10:00:00");
		i.appraises.add(a);
	}

	/** Opens the conclusion dialog, taps the options and submits. */
	private static void conclude(Activity a, int... options) {
		a.findViewById(R.id.giveResult).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		for (int option : options) {
			d.findViewById(option).performClick();
		}
		d.findViewById(R.id.okButton).performClick();
	}

	private static String comment(Activity a, int row) {
		ListView list = (ListView) a.findViewById(R.id.commentListView);
		// The row's view is built from the adapter, so it can be read whether or not the list has
		// laid it out.
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(R.id.contentTxt)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
