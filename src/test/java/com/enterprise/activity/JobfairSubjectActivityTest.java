/*
 * Opens a themed fair page for fair 7002 against the store, checks its counts and the lists they
 * open, and walks the join rules. The join button shows only for admins. A resume check and a
 * company-info check run before the request. A successful request turns the button into a disabled
 * pending state.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.webutil.WebServiceUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A themed job fair (JobfairSubjectActivity, as the fair list and the records open
 * it): intro, counts opening the fair's talents, jobs and companies; joining (admins) and collecting.
 */
public class JobfairSubjectActivityTest extends JobsTestBase {

	@Test
	public void pageShowsTheFairAndOpensItsLists() {
		JobfairSubjectActivity a = open(JobfairSubjectActivity.class, new Intent().putExtra("jobfairid", "7002"));
		await(() -> "互联网行业专场招聘会".equals(text(a, R.id.jcompanynameTv)));
		assertEquals("1", text(a, R.id.talentNumberText));
		assertEquals("0", text(a, R.id.jobNumberText));
		assertEquals("2", text(a, R.id.enterpriseNumberText));
		assertEquals(1, ((ListView) a.findViewById(R.id.introducelist)).getCount());
		a.findViewById(R.id.talent_entry).performClick();
		// The talent entry passes the fair id under "id", while the company entry uses
		// "jobfairid".
		assertEquals("7002", next(a).getStringExtra("id"));
		a.findViewById(R.id.job_entry).performClick();
		assertEquals(RecruitmentJobListActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.enterprise_entry).performClick();
		Intent companies = next(a);
		assertEquals(CompanylistActivity.class.getName(), companies.getComponent().getClassName());
		assertEquals("7002", companies.getStringExtra("jobfairid"));
	}

	@Test
	public void adminJoinsAndCollectsTheFair() {
		JobfairSubjectActivity a = open(JobfairSubjectActivity.class, new Intent().putExtra("jobfairid", "7002"));
		TextView join = (TextView) a.findViewById(R.id.requestjoinTxt);
		await(() -> "立即入驻".equals(join.getText().toString()));
		// The first click stops at the resume check, and setIsEmpty(1) then stops it at the
		// company-info check. Only after clearing that flag and adding a job does the request go
		// through.
		assertEquals("求职意向职位不能为空，请先完善简历再加入招聘会！", clickForToast(join));
		XtApplication.getInstance().setIsEmpty(1);
		assertEquals("请先完善公司信息！", clickForToast(join));
		XtApplication.getInstance().setIsEmpty(0);
		job("Android开发");
		join.performClick();
		// The button now reads pending and is disabled, and the stored application is under the HR
		// user's company.
		await(() -> "审核中".equals(join.getText().toString()));
		assertFalse(join.isEnabled());
		assertEquals("申请招聘会成功,请等待审核成功!",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		assertEquals(hr.companyid, server.store.applications.get(0).companyid);

		assertEquals("收藏成功！", clickForToast(a.findViewById(R.id.collectImg)));
		assertTrue(server.store.collections.contains(hr.userid + "/0/7002"));
	}

	@Test
	public void othersCannotJoinAndFailuresAreReported() {
		// With admin set to 0, the join button is gone before any data loads, and fair id "404"
		// still gives the details failure toast.
		XtApplication.getInstance().setIsAdamin(0);
		JobfairSubjectActivity a = open(JobfairSubjectActivity.class, new Intent().putExtra("jobfairid", "404"));
		assertEquals(View.GONE, a.findViewById(R.id.requestjoinTxt).getVisibility());
		await(() -> ShadowToast.showedToast("获取招聘会详情失败！"));
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			open(JobfairSubjectActivity.class, new Intent().putExtra("jobfairid", "7002"));
			await(() -> ShadowToast.showedToast("获取职位信息失败！"));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}
}
