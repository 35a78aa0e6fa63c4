/*
 * Drives a job fair's two list screens against the server's store. The seekers list loads, refuses
 * an empty keyword, filters by keyword and opens a resume. The fair's jobs list grows from one
 * page of 10 to 12 rows when scrolled to its end, filters as the search text changes and opens a
 * job's details. Both screens report failed or unknown requests with toasts. JobsTestBase logs in
 * the hr user before each test.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.enterprise.app.R;
import com.enterprise.classes.JobfairListItem;
import com.enterprise.protocol.response.JobFairJobs;
import com.enterprise.webutil.WebServiceUrl;
import com.enterprise.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * A job fair's job seekers (JobfairpeoplelistActivity) and jobs
 * (RecruitmentJobListActivity), as the fair pages open them: searched, paged, opened.
 */
public class JobfairpeoplelistActivityTest extends JobsTestBase {

	@Test
	public void jobSeekersAreSearchedAndOpened() {
		JobfairpeoplelistActivity a = open(JobfairpeoplelistActivity.class, new Intent().putExtra("id", "7001"));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.peopleListview)).getRefreshableView();
		// The test expects fair 7001 to hold two seekers in the store, so this waits for that
		// first page to arrive.
		await(() -> list.getCount() == 2);
		// The keyword box is still empty, so the search button only toasts.
		assertEquals("关键字不能为空！", clickForToast(a.findViewById(R.id.title_right)));
		type(a, R.id.edit_input, "会计");
		a.findViewById(R.id.title_right).performClick();
		// Both counts are awaited. getCount shows the filtered data arrived, and getChildCount
		// shows a row was laid out, which the item click below needs.
		await(() -> list.getCount() == 1 && list.getChildCount() == 1);
		assertEquals("王芳", ((JobfairListItem) list.getItemAtPosition(0)).getName());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent resume = next(a);
		assertEquals(ApplicantDetailsActivity.class.getName(), resume.getComponent().getClassName());
		// The resume screen gets the seeker's id under "aid" and the name under "aname".
		assertEquals("9002", resume.getStringExtra("aid"));
		assertEquals("王芳", resume.getStringExtra("aname"));
	}

	@Test
	public void fairJobsArePagedSearchedAndOpened() {
		// An application of hr's company to fair 7001, with status 0. With it, the jobs made below
		// are expected in the fair's job list.
		Store.Application joined = new Store.Application();
		joined.jobfairid = "7001";
		joined.companyid = hr.companyid;
		joined.status = 0;
		server.store.applications.add(joined);
		// Eleven jobs here plus one below make 12, which is more than one page of 10, so the list
		// must fetch a second page.
		for (int i = 1; i <= 11; i++) {
			job("销售代表" + i);
		}
		Store.Job android = job("安卓开发");
		RecruitmentJobListActivity a = open(RecruitmentJobListActivity.class, new Intent().putExtra("jobfairid", "7001"));
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.recruitmentJobListView);
		ListView list = ptr.getRefreshableView();
		await(() -> list.getCount() == 10);
		// This selects row 9, the last of the first page, waits until it is visible, then reports
		// an idle scroll to the pull-to-refresh list. That triggers the next page: 10 + 2 = 12
		// rows.
		list.setSelection(9);
		await(() -> list.getLastVisiblePosition() == 9);
		ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> list.getCount() == 12);

		// No button is clicked; the list filters as the text changes.
		type(a, R.id.searchEdit, "安卓");
		await(() -> list.getCount() == 1 && list.getChildCount() == 1);
		assertEquals("光谷科技", ((JobFairJobs) list.getItemAtPosition(0)).getCompanyname());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent details = next(a);
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details screen is opened in mode 10 with the chosen job's store id.
		assertEquals(10, details.getIntExtra("mode", 0));
		assertEquals(android.jobinfoid, details.getStringExtra("jobinfoid"));
	}

	@Test
	public void failedListsAreReported() {
		// Points the app at port 9, where the test expects every request to fail. The finally
		// block restores the usual address even if an await times out.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			open(JobfairpeoplelistActivity.class, new Intent().putExtra("id", "7001"));
			await(() -> ShadowToast.showedToast("获取参加招聘会成员列表异常！"));
			open(RecruitmentJobListActivity.class, new Intent().putExtra("jobfairid", "7001"));
			await(() -> ShadowToast.showedToast("获取职位列表失败！"));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
		// An unknown fair id does reach the server but gets a failure answer, and that shows a
		// different toast from the failed request above.
		open(JobfairpeoplelistActivity.class, new Intent().putExtra("id", "404"));
		await(() -> ShadowToast.showedToast("获取参加招聘会成员列表失败！"));
	}
}
