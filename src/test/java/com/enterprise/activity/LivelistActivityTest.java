/*
 * Drives the company's interview broadcasts. The history screen shows a first page of 10 and loads
 * the rest when scrolled to its end. A click on the newest interview opens its details with that
 * interview's item. LivelistActivity shows its empty view when there are no interviews and a toast
 * when the request fails.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.enterprise.InterviewBase;
import com.enterprise.app.R;
import com.enterprise.classes.TalentItem;
import com.enterprise.webutil.WebServiceUrl;
import com.enterprise.widget.refresh.PullToRefreshListView;

import org.junit.Test;

import live.LiveHistoryActivity;
import stubserver.Store;

/** The company's interview broadcasts (LiveHistoryActivity, the home tile; LivelistActivity). */
public class LivelistActivityTest extends InterviewBase {

	@Test
	public void listsTheCompanysInterviewsPagesAndOpensOne() {
		// Eleven interviews plus the newest make 12, which needs a second page after the first 10.
		for (int n = 0; n < 11; n++) {
			interview(hr, 0, "9001", "李明");
		}
		Store.Interview newest = interview(hr, 0, "9003", "张伟");
		LiveHistoryActivity a = open(LiveHistoryActivity.class, new Intent());
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.liveInterviewList);
		ListView list = ptr.getRefreshableView();
		await(() -> list.getCount() == 10);
		// Row 9 ends the first page; once it is visible, an idle scroll makes the list load the
		// rest: 10 + 2 = 12.
		list.setSelection(9);
		await(() -> list.getLastVisiblePosition() == 9);
		ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> list.getCount() == 12);

		// Position 0 holds the newest interview, so the list runs newest first. The click goes by
		// position, so no row view is needed.
		list.performItemClick(null, 0, 0);
		// The detail screen starts within the click itself, so there is no need to wait for it.
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(InterviewLiveDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The chosen interview travels as a serialized TalentItem under "interviewList".
		TalentItem item = (TalentItem) detail.getSerializableExtra("interviewList");
		assertEquals(newest.mid, item.getMid());
		assertEquals("9003", item.getId());
	}

	@Test
	public void showsWhenThereAreNoneAndWhenTheListFails() {
		LivelistActivity a = open(LivelistActivity.class, new Intent());
		// The test creates no interviews, so the empty view shows.
		await(() -> a.findViewById(R.id.nolive_r).getVisibility() == View.VISIBLE);

		// Port 9, where the test expects the list request to fail; the finally block restores the
		// address.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			open(LivelistActivity.class, new Intent());
			await(() -> "获取面试直播列表失败！".equals(toast()));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}
}
