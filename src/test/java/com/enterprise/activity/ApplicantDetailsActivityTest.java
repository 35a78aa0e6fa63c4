/*
 * Opens an applicant's résumé with aid and aname extras, waits for the fetched data to fill the
 * screen, and adds the applicant to the talent pool. It then checks that the pool entry the server
 * stored carries that aid and hr.companyid. A second screen, opened with mode 12 and an aid that
 * is not on the server, shows no add button and reports the failed fetch.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.InterviewBase;
import com.enterprise.app.R;

import org.junit.Test;

/** An applicant's résumé (ApplicantDetailsActivity, opened with aid and aname) and adding to the talent pool. */
public class ApplicantDetailsActivityTest extends InterviewBase {

	@Test
	public void showsTheResumeAndAddsTheApplicantToThePool() {
		ApplicantDetailsActivity a = open(ApplicantDetailsActivity.class, new Intent().putExtra("aid", "9001").putExtra("aname", "李明"));
		// The job text appears once the fetched résumé is bound, so the assertions below run on
		// loaded data.
		await(() -> "Android开发".equals(text(a, R.id.jobTxt)));
		assertEquals("李明", text(a, R.id.title));
		assertEquals("男 | 24岁 | 本科 | 2年经验", text(a, R.id.infoTxt));
		assertEquals("5000-8000", text(a, R.id.salaryTxt));
		// One work-experience row for this applicant.
		assertEquals(1, ((ListView) a.findViewById(R.id.workList)).getAdapter().getCount());
		a.findViewById(R.id.addButton).performClick();
		await(() -> "已加入人才库！".equals(toast()));
		// Index 0 assumes the pool was empty after the reset.
		assertEquals("9001", server.store.pool.get(0).aid);
		assertEquals(hr.companyid, server.store.pool.get(0).companyid);

		// the user's own résumé has no button; an unknown one is reported
		ApplicantDetailsActivity own = open(ApplicantDetailsActivity.class, new Intent().putExtra("aid", "404").putExtra("mode", 12));
		// Checked before waiting, so the button is hidden at creation, not after the failed fetch.
		assertEquals(View.GONE, own.findViewById(R.id.addButton).getVisibility());
		await(() -> "获取简历失败！".equals(toast()));
	}

	/**
	 * Kept here because this class extends InterviewBase rather than AccountTestBase.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
