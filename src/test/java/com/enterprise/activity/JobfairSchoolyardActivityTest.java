/*
 * Exercises JobfairSchoolyardActivity for fair 7001 on the stub server: the page's counts and
 * introduction, a live stream banner that opens LiveRoomActivity, alumni stories, company and post
 * links, joining and collecting as the company user from JobsTestBase. One test serves room
 * pictures from a local socket to hold a reload after joining, and another checks that failed
 * loads finish the page. Page data arrive asynchronously, so views are read inside await.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.webutil.WebServiceUrl;

import java.net.ServerSocket;
import java.time.Duration;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * A campus job fair (JobfairSchoolyardActivity, as the fair list and the records
 * open it): its page, live banner, famous alumni, companies and posts; joining and collecting.
 */
public class JobfairSchoolyardActivityTest extends JobsTestBase {

	@Test
	public void pageShowsTheFairAndOpensItsParts() {
		// The stream is tied to the fair only by its meetingid matching the fair id.
		Store.Stream live = new Store.Stream();
		live.streamid = server.store.newId();
		live.rtmpurl = "rtmp://www.jobservice.example/live/" + live.streamid;
		live.type = 0;
		live.meetingid = "7001";
		live.pictrue = "";
		server.store.streams.put(live.streamid, live);
		JobfairSchoolyardActivity a = open(JobfairSchoolyardActivity.class, new Intent().putExtra("jobfairid", "7001"));
		await(() -> "武汉大学2016春季校园招聘会".equals(text(a, R.id.jcompanynameTv)));
		assertEquals("0", text(a, R.id.jobNumTxt));
		assertEquals("2", text(a, R.id.talentNumTxt));
		assertEquals(2, ((ListView) a.findViewById(R.id.introducelist)).getCount());

		// The banner turns visible only after the fair's streams load, so playing waits for it.
		await(() -> a.findViewById(R.id.topImageLy).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.playly).performClick();
		Intent room = next(a);
		assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(live.streamid, room.getStringExtra("id"));
		// The -1 default makes the check fail when the mode extra is absent.
		assertEquals(0, room.getIntExtra("mode", -1));

		RecyclerView alumni = (RecyclerView) a.findViewById(R.id.famousAlumniRecyclerList);
		await(() -> alumni.getChildCount() == 2);
		alumni.getChildAt(0).performClick();
		Dialog story = ShadowDialog.getLatestDialog();
		assertEquals("陈东", ((TextView) story.findViewById(R.id.dialog_name)).getText().toString());
		assertEquals("1998届计算机系毕业，光谷软件公司创始人。", ((TextView) story.findViewById(R.id.dialog_txt)).getText().toString());
		story.findViewById(R.id.dialog_close).performClick();
		assertFalse(story.isShowing());

		((GridView) a.findViewById(R.id.enterpriseGridView)).performItemClick(null, 0, 0);
		Intent company = next(a);
		assertEquals(CompanyPageActivity.class.getName(), company.getComponent().getClassName());
		assertEquals("8001", company.getStringExtra("companyid"));
		// The true default makes a missing isSelf extra fail the check.
		assertFalse(company.getBooleanExtra("isSelf", true));

		a.findViewById(R.id.infomationLy).performClick();
		Intent posts = next(a);
		assertEquals(JobfairInformationShowActivity.class.getName(), posts.getComponent().getClassName());
		assertEquals("7001", posts.getStringExtra("jobfairid"));
	}

	@Test
	public void companyJoinsAndCollectsTheFair() {
		JobfairSchoolyardActivity a = open(JobfairSchoolyardActivity.class, new Intent().putExtra("jobfairid", "7001"));
		TextView join = (TextView) a.findViewById(R.id.requestjoinTxt);
		await(() -> join.getVisibility() == View.VISIBLE);
		assertEquals("立即入驻", join.getText().toString());
		// the server refuses a company that has published no job
		assertEquals("参加招聘会失败！", clickForToast(join));
		job("Android开发");
		join.performClick();
		// The join result appears in a dialog rather than a toast, so the wait is for its message
		// view.
		await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		assertEquals("申请招聘会成功,请等待审核成功!", text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
		assertEquals(2, server.store.applications.get(0).status);
		// The find panel appears only after the join succeeds.
		await(() -> a.findViewById(R.id.find_ly).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.findEntryBtn).performClick();
		Intent people = next(a);
		assertEquals(JobfairpeoplelistActivity.class.getName(), people.getComponent().getClassName());
		assertEquals("7001", people.getStringExtra("id"));
		a.findViewById(R.id.findJobBtn).performClick();
		Intent jobs = next(a);
		assertEquals(RecruitmentJobListActivity.class.getName(), jobs.getComponent().getClassName());
		assertEquals("7001", jobs.getStringExtra("jobfairid"));

		View collect = a.findViewById(R.id.collectImg);
		// Collecting is refused while the user is marked incomplete.
		XtApplication.getInstance().setCompleteUser(false);
		assertEquals("请先完善基本信息！", clickForToast(collect));
		XtApplication.getInstance().setCompleteUser(true);
		assertEquals("收藏成功！", clickForToast(collect));
		// A collection is keyed as the user id, 0 and the fair id; a second click removes it.
		assertTrue(server.store.collections.contains(hr.userid + "/0/7001"));
		assertEquals("取消收藏！", clickForToast(collect));
		assertTrue(server.store.collections.isEmpty());
	}

	@Test
	public void roomsReloadedAfterAJoinKeepTheStripAndTheBannerInStep() throws Exception {
		// the rooms' pictures: refused at once, or kept unanswered while a reload is held
		CountDownLatch release = new CountDownLatch(1);
		AtomicBoolean hold = new AtomicBoolean();
		AtomicInteger held = new AtomicInteger();
		ServerSocket pictures = new ServerSocket(0);
		Thread answering = new Thread(() -> {
			try {
				while (true) {
					try (Socket c = pictures.accept()) {
						if (hold.get()) {
							held.incrementAndGet();
							release.await();
						}
					}
				}
			} catch (Exception closed) {
			}
		});
		answering.start();
		String[] ids = new String[2];
		for (int i = 0; i < 2; i++) {
			Store.Stream live = new Store.Stream();
			live.streamid = ids[i] = server.store.newId();
			live.rtmpurl = "rtmp://www.jobservice.example/live/" + live.streamid;
			live.meetingid = "7001";
			// Both rooms' pictures point at the local socket's port.
			live.pictrue = "http://www.jobservice.example:" + pictures.getLocalPort() + "/" + i + ".jpg";
			server.store.streams.put(live.streamid, live);
		}
		try {
			JobfairSchoolyardActivity a = open(JobfairSchoolyardActivity.class, new Intent().putExtra("jobfairid", "7001"));
			RecyclerView strip = (RecyclerView) a.findViewById(R.id.roomLiveRecyclerList);
			await(() -> strip.getChildCount() == 2);
			// Selecting the second room before joining sets up the state the reload must keep.
			strip.getChildAt(1).performClick();
			job("Android开发");
			// Holding is switched on only now, so the first page load's pictures failed quickly
			// and only the reload triggered by the join blocks.
			hold.set(true);
			a.findViewById(R.id.requestjoinTxt).performClick();
			// One held connection shows the reload is in progress.
			await(() -> held.get() == 1);
			// while the rooms' pictures load again, the strip still works
			strip.getChildAt(0).performClick();
			strip.getChildAt(1).performClick();
			// Idling the main looper runs the work the clicks posted while the reload is still
			// blocked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			ImageView logo = (ImageView) a.findViewById(R.id.topImageViewLogo);
			// Clearing the logo lets the wait below detect the image set after the held load is
			// released.
			logo.setImageDrawable(null);
			hold.set(false);
			release.countDown();
			await(() -> logo.getDrawable() != null);
			// the banner shows the first room again, and that is the one played
			a.findViewById(R.id.playly).performClick();
			// The banner plays the room with the second stored id.
			assertEquals(ids[1], next(a).getStringExtra("id"));
		} finally {
			// Counting down again keeps the answering thread from staying blocked when an
			// assertion fails.
			release.countDown();
			pictures.close();
		}
	}

	@Test
	public void aFairThatCannotBeLoadedClosesThePage() {
		// The stub server has no fair 404, so the page shows a toast and finishes.
		JobfairSchoolyardActivity a = open(JobfairSchoolyardActivity.class, new Intent().putExtra("jobfairid", "404"));
		await(a::isFinishing);
		assertEquals("获取招聘会详情失败！", ShadowToast.getTextOfLatestToast());
		// With the port changed, the page also finishes, but with a different toast, and the
		// finally block sets the port back.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			JobfairSchoolyardActivity b = open(JobfairSchoolyardActivity.class, new Intent().putExtra("jobfairid", "7001"));
			await(b::isFinishing);
			assertEquals("获取职位信息失败！", ShadowToast.getTextOfLatestToast());
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}

	/**
	 * Reads views outside the activity, such as a dialog's message.
	 */
	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
