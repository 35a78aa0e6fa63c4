/*
 * Opens RecruitmentListActivity for a job with one applicant id, and ApplicantListActivity for all
 * job seekers. Each test waits for the stub server's rows and checks that a tap starts
 * ApplicantDetailsActivity with that seeker's id. It also checks the empty-list message and that
 * the search entry opens SearchPeopleActivity.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.enterprise.app.R;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.refresh.PullToRefreshListView;

import org.junit.Test;

import stubserver.Store;

/**
 * The applicants to a job (RecruitmentListActivity, as RecruitmentFragment opens it) and the
 * job seekers' shows (ApplicantListActivity, the home page's search entry), each opening a résumé.
 */
public class RecruitmentListActivityTest extends JobsTestBase {

	@Test
	public void applicantsToAJobOpenTheirResumes() {
		Store.Job j = job("Android开发");
		// The id refers to a job seeker already in the stub store, and the list shows that
		// seeker's name.
		j.applicants.add("9001");
		RecruitmentListActivity a = open(RecruitmentListActivity.class,
				new Intent().putExtra("jobinfoid", j.jobinfoid).putExtra("jobcontent", j.jobcontent));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.joblistView)).getRefreshableView();
		await(() -> list.getChildCount() == 1);
		assertEquals("Android开发", text(a, R.id.title));
		assertEquals("李明", text(a, R.id.nameTxt));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent resume = next(a);
		assertEquals(ApplicantDetailsActivity.class.getName(), resume.getComponent().getClassName());
		assertEquals("9001", resume.getStringExtra("aid"));
		assertEquals("李明", resume.getStringExtra("aname"));

		Store.Job none = job("产品经理");
		// A job without applicants leaves the list empty, so the loading view shows its no-data
		// message.
		RecruitmentListActivity empty = open(RecruitmentListActivity.class, new Intent().putExtra("jobinfoid", none.jobinfoid));
		LoadingView loading = (LoadingView) empty.findViewById(R.id.loadingView);
		await(() -> "暂无数据,下拉刷新试试...".equals(loading.getMessage()));
	}

	@Test
	public void jobSeekersAreListedSearchedAndOpened() {
		ApplicantListActivity a = open(ApplicantListActivity.class, new Intent());
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.applicantListView)).getRefreshableView();
		// The adapter count shows all three seekers arrived, and the child count shows the rows
		// are laid out and can be clicked.
		await(() -> list.getAdapter().getCount() == 3 && list.getChildCount() > 0);
		// the newest first
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent resume = next(a);
		assertEquals(ApplicantDetailsActivity.class.getName(), resume.getComponent().getClassName());
		// Row 0 is the newest seeker, with aid 9003.
		assertEquals("9003", resume.getStringExtra("aid"));

		a.findViewById(R.id.searchTxt).performClick();
		assertEquals(SearchPeopleActivity.class.getName(), next(a).getComponent().getClassName());
	}
}
