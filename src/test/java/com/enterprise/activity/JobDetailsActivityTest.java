/*
 * Drives the job detail and job list screens against the in-process store. Each test seeds a job
 * through job(), opens the activity with the extras its callers pass, waits for the asynchronous
 * load to fill the views, and then checks both the text shown and the store's records. The editing
 * test chains two activities: it feeds the intent the detail page starts into open(), then hands
 * the edit result back through receiveResult, so the detail page has to be opened first.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.enterprise.app.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** A job's details (JobDetailsActivity, as its callers open it) and the list of jobs (JobListActivity). */
public class JobDetailsActivityTest extends JobsTestBase {

	/**
	 * Mode 9 shows the company's own job with an edit button, and the edit page it starts carries
	 * mode 8. After saving, the store's salary is the code 3 rather than the typed "5000-8000".
	 * The one question stays one, so saving does not duplicate questions.
	 */
	@Test
	public void ownJobIsShownAndEdited() throws Exception {
		Store.Job j = job("Android开发");
		JsonObject q = new JsonObject();
		q.addProperty("type", 0);
		q.addProperty("content", "介绍一下你自己");
		j.questions.add(q);
		JobDetailsActivity a = open(JobDetailsActivity.class, new Intent().putExtra("mode", 9)
				.putExtra("jobname", j.jobcontent).putExtra("jobinfoid", j.jobinfoid));
		await(() -> text(a, R.id.questionsTxt).length() > 0 && text(a, R.id.salaryTxt).length() > 0);
		assertEquals("Android开发", text(a, R.id.title));
		assertEquals("3000-5000", text(a, R.id.salaryTxt));
		assertEquals("1-3年", text(a, R.id.workageTxt));
		assertEquals("光谷科技", text(a, R.id.companyTxt));
		assertEquals("1. 介绍一下你自己", text(a, R.id.questionsTxt));

		a.findViewById(R.id.rightButton).performClick();
		Intent editIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(8, editIntent.getIntExtra("mode", 0));
		EditJobinfoActivity edit = open(editIntent);
		assertEquals("3000-5000", text(edit, R.id.salary));
		assertEquals("介绍一下你自己", text(edit, R.id.questionEdit1));
		type(edit, R.id.salary, "5000-8000");
		type(edit, R.id.jobDescription, "开发和维护客户端");
		assertEquals("职位信息修改成功!", clickForToast(edit.findViewById(R.id.save)));
		assertTrue(edit.isFinishing());
		assertEquals(3, j.salary);
		assertEquals("开发和维护客户端", j.content);
		assertEquals(1, j.questions.size());

		// Handing back RESULT_OK makes the page reload the job and set "refreash" in its own
		// result, as the last two lines check.
		shadowOf(a).receiveResult(editIntent, Activity.RESULT_OK, new Intent());
		await(() -> text(a, R.id.salaryTxt).equals("5000-8000"));
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("refreash", false));
	}

	/**
	 * With mode 10 the edit button is gone. An id the store does not hold ends in the not-found
	 * toast, not an empty page.
	 */
	@Test
	public void otherJobIsOnlyShownAndAMissingOneSaysSo() {
		Store.Job j = job("产品经理");
		JobDetailsActivity a = open(JobDetailsActivity.class, new Intent().putExtra("mode", 10).putExtra("jobinfoid", j.jobinfoid));
		await(() -> text(a, R.id.jobcontentTxt).equals("产品经理"));
		assertEquals(View.GONE, a.findViewById(R.id.rightButton).getVisibility());

		open(JobDetailsActivity.class, new Intent().putExtra("mode", 10).putExtra("jobinfoid", "nope"));
		await(() -> ShadowToast.showedToast("该职位不存在！"));
	}

	@Test
	public void jobListOpensAJobsRecords() {
		Store.Job j = job("Android开发");
		j.icode = "123456";
		// The job's icode appears behind its prefix in the row, and tapping the row opens the
		// offline answers with the job's id and name.
		JobListActivity a = open(JobListActivity.class, new Intent());
		ListView list = (ListView) a.findViewById(R.id.joblistView);
		await(() -> list.getChildCount() == 1);
		assertEquals("面试码:123456", text(a, R.id.icodeText));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent records = next(a);
		assertEquals(OfflineAnswerActivity.class.getName(), records.getComponent().getClassName());
		assertEquals(j.jobinfoid, records.getStringExtra("jobinfoid"));
		assertEquals("Android开发", records.getStringExtra("jobcontent"));
	}
}
