/*
 * Checks the interview records. The received side lists the company's interviews ten to a page,
 * newest first, loads the next page when scrolled to its end, and deletes after a long press and a
 * confirm. The started side loads again when a new intent carries "refresh". Each side's list sits
 * in a child fragment made by its pager, which tab waits for. The buttons at the bottom open the
 * talent and import screens.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.enterprise.InterviewBase;
import com.enterprise.app.R;
import com.enterprise.classes.TalentItem;
import com.enterprise.fragmet.InterviewListFragment;
import com.enterprise.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The interview records (InterviewLiveActivity, the home tile's target): list, page, delete. */
public class InterviewLiveActivityTest extends InterviewBase {

	@Test
	public void listsPagesAndDeletesOnLongPress() {
		// The colleague is put in the same company, so the colleague's interview, the oldest, is
		// listed among the company's interviews.
		Store.User colleague = user("13800000002");
		colleague.companyid = hr.companyid;
		interview(colleague, 0, "9002", "王芳");
		// Eleven more give twelve in all: ten on the first page and two on the next.
		for (int i = 0; i < 11; i++) {
			interview(hr, 0, "9001", "李明");
		}
		InterviewLiveActivity a = open(InterviewLiveActivity.class, new Intent());
		// the received tab's first page: the company's interviews, newest first
		InterviewListFragment f = (InterviewListFragment) tab(a.getSupportFragmentManager().getFragments().get(0));
		PullToRefreshListView ptr = (PullToRefreshListView) f.getView().findViewById(R.id.liveListview);
		ListView list = ptr.getRefreshableView();
		await(() -> list.getCount() == 10);

		// Scrolling to row 9 and going idle loads the next page, so the count goes from 10 to 12.
		list.setSelection(9);
		await(() -> list.getLastVisiblePosition() == 9);
		ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> list.getCount() == 12);
		// The oldest interview, the colleague's, comes last at row 11.
		assertEquals("王芳", ((TalentItem) list.getItemAtPosition(11)).getName());

		// a colleague's interview is not the user's to delete
		View edit = f.getView().findViewById(R.id.editLayout);
		// Deleting another user's interview fails, yet the edit bar closes anyway.
		longPress(list, 11);
		assertEquals(View.VISIBLE, edit.getVisibility());
		confirmDelete(f);
		await(() -> "面试记录删除失败！".equals(toast()));
		assertEquals(View.GONE, edit.getVisibility());

		longPress(list, 0);
		confirmDelete(f);
		// After a delete the list loads its first page again, 10 rows, while the store goes from
		// 12 to 11.
		await(() -> "面试记录删除成功！".equals(toast()) && list.getCount() == 10);
		assertEquals(11, server.store.interviews.size());
	}

	@Test
	public void refreshAfterACoInterviewReloadsTheStartedOnes() {
		// A controller is used so a new intent can be sent to the running screen.
		ActivityController<InterviewLiveActivity> c = controller(InterviewLiveActivity.class, new Intent());
		InterviewLiveActivity a = c.get();
		a.findViewById(R.id.sponsorTxt).performClick();
		InterviewListFragment f = (InterviewListFragment) tab(a.getSupportFragmentManager().getFragments().get(1));
		ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.liveListview)).getRefreshableView();
		// The started side is empty at first, so its no-records view shows.
		await(() -> f.getView().findViewById(R.id.nolive_r).getVisibility() == View.VISIBLE);

		interview(hr, 0, "9001", "李明");
		// Once an interview exists, a new intent with "refresh" loads the started side again,
		// giving one row.
		c.newIntent(new Intent(a, InterviewLiveActivity.class).putExtra("refresh", true));
		await(() -> list.getCount() == 1);

		a.findViewById(R.id.talentBtn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TalentActivity.class.getName(), next.getComponent().getClassName());
		// The talent screen opens with "check" set.
		assertTrue(next.getBooleanExtra("check", false));
		a.findViewById(R.id.importBtn).performClick();
		assertEquals(OImportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** The interview tab of one side of the records, once its pager made it. */
	private static Fragment tab(Fragment side) {
		await(() -> side.getChildFragmentManager().getFragments() != null
				&& !side.getChildFragmentManager().getFragments().isEmpty());
		return side.getChildFragmentManager().getFragments().get(0);
	}

	private static void longPress(ListView list, int position) {
		// The listener is called directly with a null view, and the position is passed as the id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	/**
	 * The delete goes through a confirmation dialog, which must close after ok.
	 */
	private static void confirmDelete(InterviewListFragment f) {
		f.getView().findViewById(R.id.deleteBtn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.ok).performClick();
		assertFalse(d.isShowing());
	}
}
