/*
 * Opens the job fair home screen against the store and checks both of its tabs. The fair list's
 * rows open either a campus or a themed fair page. The recruitment tab lists the fairs the company
 * has joined, with the jobs under each. The failure test points the web service base URL at
 * another port so every request fails, then restores it.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.enterprise.app.R;
import com.enterprise.webutil.WebServiceUrl;
import com.enterprise.widget.refresh.PullToRefreshExpandListview;
import com.enterprise.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * The job fairs (JobfairActivity, the home page's entry): the list of fairs, each
 * opening its page, and the recruitment details tab (RecruitmentFragment).
 */
public class JobfairActivityTest extends JobsTestBase {

	@Test
	public void fairsAreListedAndOpenTheirPage() throws Exception {
		JobfairActivity a = open(JobfairActivity.class, new Intent());
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.jobfairListView)).getRefreshableView();
		await(() -> list.getCount() == 2 && list.getChildCount() > 0);
		assertEquals("武汉大学2016春季校园招聘会", text(list.getChildAt(0), R.id.companyTxt));
		assertEquals("2016-03-20至2016-03-21", text(list.getChildAt(0), R.id.timeTxt));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent campus = next(a);
		assertEquals(JobfairSchoolyardActivity.class.getName(), campus.getComponent().getClassName());
		assertEquals("7001", campus.getStringExtra("jobfairid"));
		// Position 1 opens the themed-fair page instead of the campus one, so the clicked fair
		// decides which activity starts; a null view is enough for the click listener.
		list.performItemClick(null, 1, 1);
		assertEquals(JobfairSubjectActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void recruitmentTabShowsTheJoinedFairsWithTheirJobs() {
		Store.Job j = job("Android开发");
		// The job gets one applicant and the company an application for fair 7002 with status 0;
		// the tab then shows that fair, counting the one published job.
		j.applicants.add("9001");
		Store.Application joined = new Store.Application();
		joined.jobfairid = "7002";
		joined.companyid = hr.companyid;
		joined.status = 0;
		server.store.applications.add(joined);
		JobfairActivity a = open(JobfairActivity.class, new Intent());
		a.findViewById(R.id.recruitTab).performClick();
		// The tab's list exists only after the tab's content is created, so the test waits for the
		// view before casting it.
		await(() -> a.findViewById(R.id.exListView) != null);
		ExpandableListView list = ((PullToRefreshExpandListview) a.findViewById(R.id.exListView)).getRefreshableView();
		await(() -> list.getCount() == 1);
		assertEquals("互联网行业专场招聘会", text(list.getChildAt(0), R.id.name));
		assertEquals("发布1个职位", text(list.getChildAt(0), R.id.totalTxt));
		list.expandGroup(0);
		// After expanding group 0, flat position 1 is its first child, the job row, which opens
		// that job's recruitment list with the job's id and name.
		list.performItemClick(null, 1, 1);
		Intent people = next(a);
		assertEquals(RecruitmentListActivity.class.getName(), people.getComponent().getClassName());
		assertEquals(j.jobinfoid, people.getStringExtra("jobinfoid"));
		assertEquals("Android开发", people.getStringExtra("jobcontent"));
	}

	@Test
	public void failuresAreReported() {
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			JobfairActivity a = open(JobfairActivity.class, new Intent());
			await(() -> ShadowToast.showedToast("获取招聘会列表异常！"));
			a.findViewById(R.id.recruitTab).performClick();
			await(() -> ShadowToast.showedToast("获取信息异常！"));
			assertEquals("请求数据出错，下拉刷新试试...", text(a, R.id.textView1));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}

	/**
	 * Reads a TextView inside a row view rather than an activity, since list rows are looked up
	 * from the row itself.
	 */
	private static String text(android.view.View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}
}
