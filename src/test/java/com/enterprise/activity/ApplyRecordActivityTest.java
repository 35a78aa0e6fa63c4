/*
 * Seeds application records for hr.companyid and opens the records screen. For each of its three
 * tab fragments, the test waits until the list shows a row, then follows the row to its fair
 * screen. The status decides the tab: 0 passed, 1 refused (the content text shown as the reason),
 * 2 waiting. list waits until the fragment manager holds all three tabs and then returns the inner
 * ListView of the wanted one. fair copies the first seeded fair under a new id.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.fragmet.FailureFragment;
import com.enterprise.fragmet.PassFragment;
import com.enterprise.fragmet.WaitingFragment;
import com.enterprise.webutil.WebServiceUrl;
import com.enterprise.widget.refresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * The company's job fair application records (ApplyRecordActivity, the home page's
 * tile): passed, refused and waiting tabs, paged, each record opening its fair.
 */
public class ApplyRecordActivityTest extends JobsTestBase {

	@Test
	public void recordsAreListedByStatusAndOpenTheirFair() {
		// These fair ids are not added through fair(), so their titles and kinds come from the
		// server's seeded store.
		apply("7001", 0, "");
		apply("7002", 1, "名额已满");
		apply(fair("7101"), 2, "");
		ApplyRecordActivity a = open(ApplyRecordActivity.class, new Intent());
		ListView passed = list(a, PassFragment.class);
		// getChildCount counts laid-out rows, so this also waits for the adapter to be drawn, not
		// just filled.
		await(() -> passed.getChildCount() == 1);
		assertEquals("武汉大学2016春季校园招聘会", text(passed, R.id.titleTxt));
		passed.performItemClick(passed.getChildAt(0), 0, 0);
		Intent campus = next(a);
		// The first fair opens the campus screen and the second the subject screen, so the screen
		// chosen follows the fair, not the tab.
		assertEquals(JobfairSchoolyardActivity.class.getName(), campus.getComponent().getClassName());
		assertEquals("7001", campus.getStringExtra("jobfairid"));

		a.findViewById(R.id.failureTab).performClick();
		ListView refused = list(a, FailureFragment.class);
		await(() -> refused.getChildCount() == 1);
		assertEquals("名额已满", text(refused, R.id.reasonTxt));
		refused.performItemClick(refused.getChildAt(0), 0, 0);
		Intent themed = next(a);
		assertEquals(JobfairSubjectActivity.class.getName(), themed.getComponent().getClassName());
		assertEquals("7002", themed.getStringExtra("jobfairid"));

		a.findViewById(R.id.waitingTab).performClick();
		ListView waiting = list(a, WaitingFragment.class);
		await(() -> waiting.getChildCount() == 1);
		assertEquals("校园招聘会7101", text(waiting, R.id.titleTxt));
		waiting.performItemClick(waiting.getChildAt(0), 0, 0);
		assertEquals("7101", next(a).getStringExtra("jobfairid"));
	}

	@Test
	public void passedRecordsArePaged() {
		// Ids "710" to "719", then "7110" for i = 10, all distinct. That makes 11 passed records,
		// one more than the first page shows.
		for (int i = 0; i < 11; i++) {
			apply(fair("71" + i), 0, "");
		}
		ApplyRecordActivity a = open(ApplyRecordActivity.class, new Intent());
		ListView passed = list(a, PassFragment.class);
		// The first page holds 10 rows.
		await(() -> passed.getCount() == 10);
		passed.setSelection(9);
		// The last row must be visible before the idle scroll event below, or no next page is
		// requested.
		await(() -> passed.getLastVisiblePosition() == 9);
		((PullToRefreshListView) passed.getParent()).onScrollStateChanged(passed,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The eleventh record comes from the second page.
		await(() -> passed.getCount() == 11);
	}

	@Test
	public void aFailedListIsReported() {
		// With port 9 the list request fails, as the expected toast shows; finally restores 8341
		// so later requests reach the server even if the wait times out.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			open(ApplyRecordActivity.class, new Intent());
			await(() -> ShadowToast.showedToast("获取申请记录异常！"));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}

	/** A campus fair like the seeded one, with that id, in the server's store. */
	private String fair(String id) {
		// A deep copy, so the new id and title do not change the seeded fair itself.
		JsonObject f = server.store.jobfairs.get(0).getAsJsonObject().deepCopy();
		f.addProperty("id", id);
		f.addProperty("title", "校园招聘会" + id);
		server.store.jobfairs.add(f);
		return id;
	}

	private void apply(String jobfairid, int status, String note) {
		Store.Application ap = new Store.Application();
		ap.jobfairid = jobfairid;
		// hr.companyid ties the record to the company the screen lists.
		ap.companyid = hr.companyid;
		ap.status = status;
		ap.content = note;
		server.store.applications.add(ap);
	}

	private static ListView list(ApplyRecordActivity a, Class<? extends Fragment> tab) {
		// getFragments can be null before any fragment is added, so it is checked before its size;
		// all three tabs must exist before one is searched for.
		await(() -> a.getSupportFragmentManager().getFragments() != null
				&& a.getSupportFragmentManager().getFragments().size() == 3);
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				return ((PullToRefreshListView) f.getView().findViewById(R.id.mainListview)).getRefreshableView();
			}
		}
		// Reached only if no fragment has the wanted class; the message names that class.
		throw new AssertionError(tab);
	}

	private static String text(ListView list, int id) {
		// Reads the first row only; the callers wait for exactly one row.
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}
}
