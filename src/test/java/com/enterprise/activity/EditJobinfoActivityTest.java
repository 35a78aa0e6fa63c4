/*
 * Checks publishing a job in mode 7 through the checks of the save button. In order these are
 * required fields, the format of the hiring number, the first question and duplicate questions.
 * The picker fields are typed into directly. After a valid save the job is posted and then its
 * questions, and the job the server stored is checked, including how each text choice was turned
 * into a number.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.enterprise.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Publishing a job with screening questions (EditJobinfoActivity, mode 7 as PublishJoblistActivity opens it). */
public class EditJobinfoActivityTest extends JobsTestBase {

	@Test
	public void jobWithQuestionsIsPublished() {
		EditJobinfoActivity a = open(EditJobinfoActivity.class, new Intent().putExtra("mode", 7));
		View save = a.findViewById(R.id.save);
		assertEquals("发布职位", text(a, R.id.title));
		// Saving with nothing filled in fails the required-field check before any other check.
		assertEquals("必填项不可为空!", clickForToast(save));

		type(a, R.id.jobName, "Android开发");
		// the pickers' choices
		type(a, R.id.jobType, "软件工程师");
		type(a, R.id.jobCityJobExplorer, "武汉市");
		type(a, R.id.salary, "3000-5000");
		type(a, R.id.degree, "本科");
		type(a, R.id.jobAge, "1-3年");
		type(a, R.id.jobProperties, "兼职");
		type(a, R.id.sex, "男");
		type(a, R.id.ageRequest, "18-25岁");
		type(a, R.id.jobNumber, "3人");
		type(a, R.id.jobDescription, "开发安卓客户端");
		// A number without digits fails the format check; the valid value is typed back before
		// going on.
		type(a, R.id.jobNumber, "三个");
		assertEquals("招聘人数格式不正确!", clickForToast(save));
		type(a, R.id.jobNumber, "3人");
		// Ticking the box shows the question fields, and the first question is then required.
		a.findViewById(R.id.isPublicBox).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.questionsLy).getVisibility());
		assertEquals("问题一不能为空！", clickForToast(save));
		type(a, R.id.questionEdit1, "介绍一下你自己");
		type(a, R.id.questionEdit2, "介绍一下你自己");
		assertEquals("不能重复设置问题！", clickForToast(save));
		type(a, R.id.questionEdit2, "为什么选择我们");

		// The earlier toasts are cleared so that showedToast can only match the toasts of this
		// save.
		ShadowToast.reset();
		save.performClick();
		// the job, then its questions (both toasts may come in one pass of the looper)
		await(() -> ShadowToast.showedToast("问题设置成功"));
		assertTrue(ShadowToast.showedToast("发布职位信息成功!"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		// The store holds only this job, so the first value is it.
		Store.Job j = server.store.jobs.values().iterator().next();
		assertEquals(hr.userid, j.userid);
		// The name field is stored as jobcontent and the type field as jobname.
		assertEquals("Android开发", j.jobcontent);
		assertEquals("软件工程师", j.jobname);
		assertEquals("武汉市", j.city);
		// The text choices are stored as numbers: the salary range as 2, the years as 3, part time
		// as 1, the sex as 1, the age range as 1 and the hiring number as 3.
		assertEquals(2, j.salary);
		assertEquals(3, j.rworkage);
		assertEquals(1, j.jobtype);
		assertEquals(1, j.sex);
		assertEquals(1, j.agerange);
		assertEquals(3, j.hirnum);
		// only the two questions, though the first save with a duplicate was refused
		assertEquals(2, j.questions.size());
		assertEquals("为什么选择我们", j.questions.get(1).getAsJsonObject().get("content").getAsString());
		// The server gives the job an icode.
		assertNotNull(j.icode);
	}

	@Test
	public void deletingAJobNotYetPublishedFails() {
		EditJobinfoActivity a = open(EditJobinfoActivity.class, new Intent().putExtra("mode", 7));
		// Deleting before the job is saved reports failure once the dialog is confirmed.
		a.findViewById(R.id.rightButton).performClick();
		assertEquals("删除职位失败!", clickForToast(dialogOk()));
	}
}
