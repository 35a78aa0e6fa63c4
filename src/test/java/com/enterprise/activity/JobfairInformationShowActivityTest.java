/*
 * Exercises a job fair's post feed end to end against the store: paging and pull-to-refresh of the
 * list, opening a post to comment on and praise it, writing a text post, and photo posts whose
 * upload fails and is then retried. Before each test, completeProfile logs the HR user in with a
 * full profile, which the publish checks and the names shown on posts rely on. editor() opens the
 * editor from the list, and publish() hands the editor's answer back to the same list controller,
 * so the list must be created through controller() first.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.enterprise.InterviewBase;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.net.util.HeartManager;
import com.enterprise.protocol.response.GetShowListItem;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.protocol.response.ImgList;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * A job fair's posts (JobfairInformationShowActivity): the list, a post
 * (FindDetailActivity), writing one (ShowEditorActivity) and its uploads (UploadManagerActivity).
 */
public class JobfairInformationShowActivityTest extends InterviewBase {

	/**
	 * Holds the photo files the upload tests write; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void completeProfile() {
		// Sets the user_ID preference to the HR user; the later checks expect posts and praises
		// under hr.userid.
		PreferenceUtils.setPrefString(XtApplication.getInstance(), "user_ID", hr.userid);
		hr.position = "人事经理";
		GetUserInfoResponse info = new GetUserInfoResponse();
		info.setName(hr.name);
		info.setAge(30);
		info.setTelephone(hr.phonenum);
		info.setEmail("hr@example.com");
		info.setPosition(hr.position);
		XtApplication.getInstance().setUserInfo(info);
	}

	/**
	 * Adds a published post by the HR user straight into the store's map under a fresh id,
	 * bypassing the app; every post gets the same time.
	 */
	private Store.Post post(String jobfairid, String content) {
		Store.Post p = new Store.Post();
		p.id = server.store.newId();
		p.userid = hr.userid;
		p.content = content;
		p.time = "2016-03-20 10:00:00";
		p.jobfarid = jobfairid;
		p.published = true;
		server.store.posts.put(p.id, p);
		return p;
	}

	private static Intent fair() {
		return new Intent().putExtra("city", "武汉市").putExtra("jobfairid", "7001");
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.findListView)).getRefreshableView();
	}

	/**
	 * Reads the adapter's item rather than a row view, so it works for positions not yet laid out.
	 */
	private static GetShowListItem item(ListView list, int position) {
		return (GetShowListItem) list.getAdapter().getItem(position);
	}

	/** The posts the list holds (the adapter's count: the view's own follows at its next layout). */
	private static int count(ListView list) {
		return list.getAdapter().getCount();
	}

	/** The intent as the system hands it over: its extras copied through a Parcel. */
	private static Intent delivered(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		// Rewinds the parcel so reading starts at the first byte written; without it
		// createFromParcel would read past the end.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clears earlier toasts first, so the wait only ends on a toast this click caused.
	 */
	private static String click(View v) {
		ShadowToast.reset();
		v.performClick();
		await(() -> toast() != null);
		return toast();
	}

	/** The finger pulls the list down from its top. */
	private static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		// A press at y 20 is dragged to 300 and then 600 in 50 ms steps, then released: a
		// 580-pixel downward pull.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 600, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 600, 0));
	}

	/** Opens the editor from the list's "add" button. */
	private ActivityController<ShowEditorActivity> editor(Activity list) {
		list.findViewById(R.id.rightButton).performClick();
		Intent write = shadowOf(list).getNextStartedActivity();
		// Checks the editor is requested with type 7, then opens it through a controller so the
		// test can later destroy it and read the intent it starts.
		assertEquals(7, write.getIntExtra("type", 0));
		return controller(ShowEditorActivity.class, write);
	}

	/** Publishes and hands the editor's answer back to the list, as CLEAR_TOP does. */
	private static Intent publish(ActivityController<ShowEditorActivity> e,
			ActivityController<JobfairInformationShowActivity> c) {
		// Clicking publish finishes the editor. The intent it started back to the list goes to
		// newIntent on the existing list controller instead of starting a second list, after the
		// editor is destroyed. Returning it lets callers read the "showitem" extra.
		e.get().findViewById(R.id.rightButton).performClick();
		await(e.get()::isFinishing);
		Intent back = shadowOf(e.get()).getNextStartedActivity();
		e.destroy();
		c.newIntent(back);
		return back;
	}

	@Test
	public void listsPagesRefreshesAndOpensAPost() {
		// Twelve posts go to fair 7001 and one to 7002. The first page shows ten, newest first,
		// and the 7002 post never adds to the counts.
		for (int i = 1; i <= 12; i++) {
			post("7001", "资讯" + i);
		}
		post("7002", "别的招聘会");
		JobfairInformationShowActivity a = open(JobfairInformationShowActivity.class, fair());
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.findListView);
		ListView list = ptr.getRefreshableView();
		await(() -> list.getCount() == 10);
		assertEquals("资讯12", item(list, 0).getContent());
		list.setSelection(9);
		await(() -> list.getLastVisiblePosition() == 9);
		// Reporting the scroll as idle while row 9 is the last visible loads the next page,
		// bringing the count to 12 with the oldest post last.
		ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> list.getCount() == 12);
		assertEquals("资讯1", item(list, 11).getContent());

		Store.Post latest = post("7001", "新资讯");
		list.setSelection(0);
		await(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0);
		// Pulling down from the top reloads page one only, so the count drops back to 10 and the
		// post just added leads.
		pullDown(ptr);
		await(() -> list.getCount() == 10 && "新资讯".equals(item(list, 0).getContent()));

		// the post: an empty comment, a comment, a praise
		await(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.mainView).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("find", open.getStringExtra("type"));
		// Passes the open intent through a Parcel first, as the system would, so the detail page
		// reads a post copied through the Parcel, not the list's own object.
		FindDetailActivity d = open(FindDetailActivity.class, delivered(open));
		assertEquals("新资讯", text(d, R.id.content));
		// An empty comment is rejected by toast, and later a second praise is refused. The store
		// ends with one comment and one praiser.
		assertEquals("评论内容不能为空！", click(d.findViewById(R.id.sendButton)));
		((EditText) d.findViewById(R.id.commentEdit)).setText("几点开始？");
		assertEquals("评论成功！", click(d.findViewById(R.id.sendButton)));
		ListView comments = (ListView) d.findViewById(R.id.discussListView);
		await(() -> comments.getCount() == 1);
		assertEquals(hr.name + "：几点开始？", comments.getItemAtPosition(0));
		d.findViewById(R.id.praiseImage).performClick();
		await(() -> "1".equals(text(d, R.id.praiseNumber)));
		assertEquals("您已经赞过了", click(d.findViewById(R.id.praiseImage)));
		assertEquals(1, latest.comments.size());
		assertEquals(Collections.singletonList(hr.userid), latest.praisedBy);

		// back in the list, the post counts the praise
		d.findViewById(R.id.backButton).performClick();
		// Feeds the detail page's result to the list by hand; the list's item then counts the
		// praise, checked right away with no wait.
		shadowOf(a).receiveResult(open, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertEquals(1, item(list, 0).getPraisenum());
	}

	@Test
	public void publishesATextPost() {
		ActivityController<JobfairInformationShowActivity> c = controller(JobfairInformationShowActivity.class, fair());
		ListView list = list(c.get());
		ActivityController<ShowEditorActivity> e = editor(c.get());
		View publish = e.get().findViewById(R.id.rightButton);
		// Publishing is refused first for empty text and then for an incomplete profile; the
		// profile flag is set back before the real publish.
		assertEquals("发表内容不能为空！", click(publish));
		((EditText) e.get().findViewById(R.id.showContent)).setText("欢迎来到双选会");
		XtApplication.getInstance().setCompleteUser(false);
		assertEquals("请先完善基本资料！", click(publish));
		XtApplication.getInstance().setCompleteUser(true);
		// the video recorder opens; its licence is refused, so it comes back with nothing
		((GridView) e.get().findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.chose_video).performClick();
		Intent record = shadowOf(e.get()).getNextStartedActivity();
		assertEquals(QupaiServiceImpl.ACTION_RECORD, record.getAction());
		shadowOf(e.get()).receiveResult(record, Activity.RESULT_CANCELED, null);

		publish(e, c);
		// The list shows the new post with the HR user's name, and the store's only post carries
		// the user id and fair 7001 from fair().
		await(() -> count(list) == 1);
		assertEquals("欢迎来到双选会", item(list, 0).getContent());
		assertEquals(hr.name, item(list, 0).getName());
		Store.Post p = server.store.posts.values().iterator().next();
		assertEquals(hr.userid, p.userid);
		assertEquals("7001", p.jobfarid);
	}

	@Test
	public void aPhotoPostThatTheServerRefusesIsKeptToRetry() throws Exception {
		// An 8 by 8 RGB PNG in the temporary folder is enough of a photo for the picker result.
		File photo = folder.newFile("stand.png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		ActivityController<JobfairInformationShowActivity> c = controller(JobfairInformationShowActivity.class, fair());
		ActivityController<ShowEditorActivity> e = editor(c.get());
		((EditText) e.get().findViewById(R.id.showContent)).setText("现场照片");
		GridView grid = (GridView) e.get().findViewById(R.id.noScrollgridview);
		grid.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.take_pictureBtn).performClick();
		// Answers the picker with a "drrlist" holding the photo path; the grid then has two cells.
		shadowOf(e.get()).receiveResult(shadowOf(e.get()).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("drrlist", new ArrayList<>(Collections.singletonList(photo.getPath()))));
		await(() -> grid.getAdapter().getCount() == 2);

		// the photo goes up, then the server refuses the post itself (its user is gone)
		server.store.users.remove(hr.userid);
		// The post's id comes from the "showitem" extra in the intent back to the list. After the
		// failure, HeartManager keeps that item with upload state -1 instead of dropping it.
		String mid = ((GetShowListItem) publish(e, c).getSerializableExtra("showitem")).getId();
		await(() -> "信息发布失败！".equals(toast()));
		await(() -> HeartManager.getInstance().getShowListItem(mid) != null
				&& HeartManager.getInstance().getShowListItem(mid).getUploadState() == -1);
	}

	@Test
	public void publishesAPhotoPostAfterRetryingItsFailedUpload() throws Exception {
		File photo = folder.newFile("stand.png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		ActivityController<JobfairInformationShowActivity> c = controller(JobfairInformationShowActivity.class, fair());
		JobfairInformationShowActivity a = c.get();
		ActivityController<ShowEditorActivity> e = editor(a);
		ShowEditorActivity s = e.get();
		((EditText) s.findViewById(R.id.showContent)).setText("现场照片");
		GridView grid = (GridView) s.findViewById(R.id.noScrollgridview);
		grid.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.take_pictureBtn).performClick();
		Intent pick = shadowOf(s).getNextStartedActivity();
		assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("drrlist",
				new ArrayList<>(Collections.singletonList(photo.getPath()))));
		await(() -> grid.getAdapter().getCount() == 2);

		// the compressed copy is gone when the upload starts: it fails
		File copy = new File(((ImgList) grid.getAdapter().getItem(0)).getLocalpath());
		byte[] bytes = Files.readAllBytes(copy.toPath());
		assertTrue(copy.delete());
		String mid = ((GetShowListItem) publish(e, c).getSerializableExtra("showitem")).getId();
		// Right after publishing, the list shows the upload bar with one pending upload, before
		// the failure event arrives.
		assertEquals(View.VISIBLE, a.findViewById(R.id.uploadView).getVisibility());
		assertEquals("1", text(a, R.id.countTxt));
		awaitEvent(FailedEvent.class);

		a.findViewById(R.id.uploadView).performClick();
		Intent manage = shadowOf(a).getNextStartedActivity();
		UploadManagerActivity m = open(UploadManagerActivity.class, manage);
		ListView rows = (ListView) m.findViewById(R.id.uploadListView);
		// The manager's single row shows its operate icon once the upload has failed.
		await(() -> rows.getChildCount() == 1
				&& rows.getChildAt(0).findViewById(R.id.operateImage).getVisibility() == View.VISIBLE);

		// the file is back: retry
		Files.write(copy.toPath(), bytes);
		rows.getChildAt(0).findViewById(R.id.operate_ly).performClick();
		ShadowToast.reset();
		// The retry asks for confirmation in a dialog; toasts are cleared first so the wait only
		// matches the success toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		await(() -> "信息发布成功！".equals(toast()));
		Store.Post p = server.store.posts.get(mid);
		assertTrue(p.published);
		assertEquals("现场照片", p.content);
		assertEquals(1, p.files.size());
		String url = p.files.get(0).get("url").getAsString();
		// The stored file URL, passed through CommonUtil.HanderUrladdr with "_t", serves exactly
		// as many bytes as the restored file, and the finished upload then leaves the manager's
		// list empty.
		assertEquals(bytes.length, new URL(CommonUtil.HanderUrladdr(url, "_t")).openStream().readAllBytes().length);
		await(() -> rows.getCount() == 0);

		m.findViewById(R.id.backButton).performClick();
		// Returning from the manager hides the upload bar, and the list then loads the post with
		// the uploaded image's URL.
		shadowOf(a).receiveResult(manage, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
		assertEquals(View.GONE, a.findViewById(R.id.uploadView).getVisibility());
		ListView list = list(a);
		await(() -> count(list) == 1 && url.equals(item(list, 0).getImglist().get(0).getUrl()));
	}
}
