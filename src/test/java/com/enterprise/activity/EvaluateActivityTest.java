/*
 * Checks rating an interviewee. The rating is required first and the comment second, and each star
 * adds 20 to the grade shown. A successful submit returns the appraisal as the "bean" result,
 * names it after the user info set before each test, and adds it to the interview on the server.
 * An unknown interview id is refused, and the screen stays open.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.enterprise.InterviewBase;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.protocol.response.InterviewAppraise;

import org.junit.Before;
import org.junit.Test;

import stubserver.Store;

/** Rate an interviewee (EvaluateActivity) as the detail's "appraise" opens it (userid, aid, mid). */
public class EvaluateActivityTest extends InterviewBase {

	@Before
	public void knowTheUser() {
		// The returned appraisal takes its name from this user info.
		GetUserInfoResponse me = new GetUserInfoResponse();
		me.setName("张经理");
		XtApplication.getInstance().setUserInfo(me);
	}

	@Test
	public void ratesAndReturnsTheAppraisal() {
		Store.Interview i = interview(hr, 0, "9001", "李明");
		EvaluateActivity a = open(EvaluateActivity.class, extras(i.mid));
		a.findViewById(R.id.saveTv).performClick();
		assertEquals("您还没评分哦!", toast());
		((RatingBar) a.findViewById(R.id.ratingbar)).setRating(4);
		// Four stars show 80, at 20 points a star.
		assertEquals("80", ((TextView) a.findViewById(R.id.gradeTxt)).getText().toString());
		a.findViewById(R.id.saveTv).performClick();
		assertEquals("您还没填写评语哦!", toast());

		((EditText) a.findViewById(R.id.evaluate_edit)).setText("表达清楚");
		a.findViewById(R.id.saveTv).performClick();
		// The submit answers later, so the test waits for the screen to finish.
		await(a::isFinishing);
		assertEquals("提交评价成功!", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		InterviewAppraise bean = (InterviewAppraise) shadowOf(a).getResultIntent().getSerializableExtra("bean");
		assertEquals("张经理", bean.getName());
		assertEquals(4, bean.getStarlevel());
		// The server stored the same star level and comment.
		assertEquals(4, i.appraises.get(0).get("starlevel").getAsInt());
		assertEquals("表达清楚", i.appraises.get(0).get("content").getAsString());
	}

	@Test
	public void aRefusedAppraisalStaysOnTheScreen() {
		// The mid "404" makes the server refuse the appraisal.
		EvaluateActivity a = open(EvaluateActivity.class, extras("404"));
		((RatingBar) a.findViewById(R.id.ratingbar)).setRating(2);
		((EditText) a.findViewById(R.id.evaluate_edit)).setText("一般");
		a.findViewById(R.id.saveTv).performClick();
		await(() -> "提交评价失败!".equals(toast()));
		assertFalse(a.isFinishing());
	}

	/**
	 * The extras the detail passes: the user, the aid and the interview's mid.
	 */
	private Intent extras(String mid) {
		return new Intent().putExtra("userid", hr.userid).putExtra("aid", "9001").putExtra("mid", mid);
	}
}
