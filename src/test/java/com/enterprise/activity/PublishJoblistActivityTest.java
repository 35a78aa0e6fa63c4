/*
 * Checks PublishJoblistActivity's list of the company's jobs. A row is swiped to reveal its menu,
 * the delete is confirmed through the dialog, and the job leaves the stub store. A tap then opens
 * the job's details, and deleting a job that is already gone reports failure. The footer's add
 * entry is tested against the application flags and user info in the order the screen checks them:
 * incomplete company, then missing profile, then the edit screen.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.widget.refresh.PullToRefreshSwipListView;

import org.junit.Test;

import stubserver.Store;

/** The published jobs (PublishJoblistActivity, as the home tile opens it). */
public class PublishJoblistActivityTest extends JobsTestBase {

	private SwipeMenuListView list(PublishJoblistActivity a) {
		return ((PullToRefreshSwipListView) a.findViewById(R.id.mJoblistview)).getRefreshableView();
	}

	/** Swipes the row to the left and taps the button its menu shows. */
	private static void swipeAndTapMenu(SwipeMenuListView list, int row) {
		View child = list.getChildAt(row);
		// The touch lands at the row's vertical centre so the gesture hits that row.
		float y = child.getTop() + child.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down near the right edge and an up near the left edge 50 ms later make a leftward
		// fling, which opens the swipe menu.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		// The swiped row's second child is its menu, and the menu's first button is the one
		// tapped.
		ViewGroup menu = (ViewGroup) ((ViewGroup) child).getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(0).performClick();
	}

	@Test
	public void jobIsSwipedAwayAndTappedForDetails() {
		Store.Job kept = job("Android开发");
		Store.Job gone = job("产品经理");
		PublishJoblistActivity a = open(PublishJoblistActivity.class, new Intent());
		SwipeMenuListView list = list(a);
		// the newest first, then the footer
		await(() -> list.getChildCount() == 3);

		swipeAndTapMenu(list, 0);
		assertEquals("职位删除成功！", clickForToast(dialogOk()));
		assertFalse(server.store.jobs.containsKey(gone.jobinfoid));
		await(() -> list.getAdapter().getCount() == 2);

		// After the delete, the remaining job is row 0.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent details = next(a);
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(9, details.getIntExtra("mode", 0));
		assertEquals(kept.jobinfoid, details.getStringExtra("jobinfoid"));
		assertEquals("Android开发", details.getStringExtra("jobname"));

		// a job already deleted elsewhere
		server.store.jobs.clear();
		swipeAndTapMenu(list, 0);
		assertEquals("职位删除失败！", clickForToast(dialogOk()));
	}

	@Test
	public void footerAddsAJobOnceCompanyAndProfileAreComplete() {
		XtApplication app = XtApplication.getInstance();
		PublishJoblistActivity a = open(PublishJoblistActivity.class, new Intent());
		View add = a.findViewById(R.id.addjobinfoTxt);

		// With the company incomplete, a non-admin is refused outright, while an admin gets a
		// dialog that leads to CompanyInfoActivity.
		app.setIsEmpty(1);
		app.setIsAdamin(0);
		assertEquals("公司信息不完善，您不能添加职位！", clickForToast(add));
		app.setIsAdamin(1);
		add.performClick();
		dialogOk().performClick();
		assertEquals(CompanyInfoActivity.class.getName(), next(a).getComponent().getClassName());

		app.setIsEmpty(0);
		// With the company complete, a null user info sends the user to fill in basic data first.
		app.setUserInfo(null);
		add.performClick();
		dialogOk().performClick();
		Intent basic = next(a);
		assertEquals(BasicDataActivity.class.getName(), basic.getComponent().getClassName());
		assertEquals(1, basic.getIntExtra("type", 0));

		GetUserInfoResponse info = new GetUserInfoResponse();
		info.setName("王经理");
		// Once the user info has a name, the add entry opens the edit screen directly, without a
		// dialog.
		app.setUserInfo(info);
		add.performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(EditJobinfoActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(7, edit.getIntExtra("mode", 0));
	}
}
