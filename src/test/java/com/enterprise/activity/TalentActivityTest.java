/*
 * Exercises the talent pool in pick mode. Two pool entries for the HR user's company, of types 0
 * and 1, fill the two tabs. The first tab lists one candidate, and starting a co-interview needs a
 * checked row and a confirmed dialog. The started CoInterviewActivity intent carries the
 * candidate's name and an interview id, which the server's store links to the candidate and to the
 * HR user. The second test points the base URL at a dead port and expects the list failure toast.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.InterviewBase;
import com.enterprise.app.R;
import com.enterprise.classes.TalentItem;
import com.enterprise.webutil.WebServiceUrl;
import com.enterprise.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import live.CoInterviewActivity;
import stubserver.Store;

/** The talent pool (TalentActivity); in pick mode ("check") a candidate is co-interviewed. */
public class TalentActivityTest extends InterviewBase {

	@Test
	public void pickModeStartsACoInterviewWithTheChosenCandidate() {
		pool("9001", 0);
		pool("9003", 1);
		TalentActivity a = open(TalentActivity.class, new Intent().putExtra("check", true));
		// The activity adds its two tab fragments asynchronously, and getFragments can return null
		// before that.
		await(() -> a.getSupportFragmentManager().getFragments() != null
				&& a.getSupportFragmentManager().getFragments().size() == 2);
		ListView notYet = list(a.getSupportFragmentManager().getFragments().get(0));
		// Only the type 0 entry lands in the first tab, so one row is expected.
		await(() -> notYet.getChildCount() == 1);
		assertEquals("李明", ((TextView) notYet.getChildAt(0).findViewById(R.id.nameTxt)).getText().toString());

		View start = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.startcoBtn);
		assertEquals(View.VISIBLE, start.getVisibility());
		// Pressing start with nothing checked only raises a toast.
		start.performClick();
		assertEquals("请先选择一个人！", toast());
		notYet.getChildAt(0).findViewById(R.id.checkboxly).performClick();
		start.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		await(() -> "申请协同成功！".equals(toast()));
		Intent co = shadowOf(a).getNextStartedActivity();
		assertEquals(CoInterviewActivity.class.getName(), co.getComponent().getClassName());
		assertEquals("李明", co.getStringExtra("name"));
		// The mid extra is the key of the interview that the server created for this request.
		Store.Interview i = server.store.interviews.get(co.getStringExtra("mid"));
		assertEquals("9001", i.aid);
		assertEquals(hr.userid, i.userid);

		// the interviewed tab loads when it is opened
		a.findViewById(R.id.secondTitle).performClick();
		ListView done = list(a.getSupportFragmentManager().getFragments().get(1));
		// The second tab loads only when it is opened, so its count is awaited after its title is
		// clicked.
		await(() -> done.getCount() == 1);
		assertEquals("张伟", ((TalentItem) done.getItemAtPosition(0)).getName());
	}

	@Test
	public void aFailedListIsReported() {
		// The finally block restores the default port, because the base URL is shared static
		// state.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			open(TalentActivity.class, new Intent());
			await(() -> "获取面试列表失败！".equals(toast()));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}

	/**
	 * Adds a pool entry for the HR user's company; the assertions above rely on type 0 appearing
	 * in the first tab and type 1 in the second.
	 */
	private void pool(String aid, int type) {
		Store.Talent t = new Store.Talent();
		t.companyid = hr.companyid;
		t.aid = aid;
		t.type = type;
		t.time = "2016-05-01 10:00:00";
		server.store.pool.add(t);
	}

	private static ListView list(Fragment f) {
		// The rows and the adapter sit in the list inside the pull-to-refresh wrapper, not in the
		// wrapper itself.
		return ((PullToRefreshListView) f.getView().findViewById(R.id.liveListview)).getRefreshableView();
	}
}
