/*
 * Seeds invitations for one job in the stub store, opens OfflineAnswerActivity for that job, and
 * checks its two pager pages: every invitation on the first, only answered ones on the second. A
 * row is deleted by long-pressing it to bring up the delete button and then tapping that button.
 * The tests check both the toast and the store afterwards. The helpers find a page by fragment
 * type once its view exists and unwrap the pull-to-refresh list.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.fragmet.AnswerRecordFragment;
import com.enterprise.fragmet.InviteRecordFragment;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubserver.Store;

/** A job's invitation and answer records (OfflineAnswerActivity, as JobListActivity opens it). */
public class OfflineAnswerActivityTest extends JobsTestBase {

	/**
	 * Builds an invitation for the job. A null answertime means it is unanswered and stays off the
	 * answer page. The mobile number is built from the new id, so each invitation gets a distinct
	 * one.
	 */
	private Store.Invite invite(Store.Job j, String name, String answertime) {
		Store.Invite i = new Store.Invite();
		i.id = server.store.newId();
		i.jobinfoid = j.jobinfoid;
		i.name = name;
		i.mobile = "1390000" + i.id;
		i.invitetime = "2016-05-01 10:00:00";
		i.answertime = answertime;
		server.store.invites.put(i.id, i);
		return i;
	}

	/** The pager's page of the fragment type, once it is made. */
	private static View page(OfflineAnswerActivity a, Class<?> type) {
		// getFragments can return null before any fragment is added, hence the empty-list
		// fallback.
		List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
		for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
			if (type.isInstance(f) && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}

	private static ListView list(View page) {
		return ((PullToRefreshListView) page.findViewById(R.id.answerlistview)).getRefreshableView();
	}

	@Test
	public void invitationsAndAnswersAreShownAndAnAnswerDeleted() {
		Store.Job j = job("Android开发");
		invite(j, "赵敏", null);
		Store.Invite answered = invite(j, "钱进", "2016-05-02 09:30:00");
		OfflineAnswerActivity a = open(OfflineAnswerActivity.class,
				new Intent().putExtra("jobinfoid", j.jobinfoid).putExtra("jobcontent", j.jobcontent));
		assertEquals("Android开发", text(a, R.id.title));
		// Rows are counted as list children, so the wait also covers the list being laid out.
		await(() -> page(a, InviteRecordFragment.class) != null && list(page(a, InviteRecordFragment.class)).getChildCount() == 2);

		// The second title switches the pager to the answer page, whose fragment is made only
		// then.
		a.findViewById(R.id.secondTitle).performClick();
		View page = page(a, AnswerRecordFragment.class);
		ListView answers = list(page);
		await(() -> answers.getChildCount() == 1);
		assertEquals("钱进", ((TextView) answers.getChildAt(0).findViewById(R.id.nameTxt)).getText().toString());

		answers.getOnItemLongClickListener().onItemLongClick(answers, answers.getChildAt(0), 0, 0);
		assertEquals("删除答题记录成功！", clickForToast(page.findViewById(R.id.deleteBtn)));
		// Deleting an answer clears the invitation's answertime rather than removing the
		// invitation, so the store still holds two.
		assertNull(answered.answertime);
		await(() -> page.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
		// the invitation stays on the first page
		assertEquals(2, server.store.invites.size());
	}

	@Test
	public void anInvitationIsDeleted() {
		Store.Job j = job("Android开发");
		invite(j, "赵敏", null);
		invite(j, "钱进", null);
		OfflineAnswerActivity a = open(OfflineAnswerActivity.class,
				new Intent().putExtra("jobinfoid", j.jobinfoid).putExtra("jobcontent", j.jobcontent));
		await(() -> page(a, InviteRecordFragment.class) != null && list(page(a, InviteRecordFragment.class)).getChildCount() == 2);
		View page = page(a, InviteRecordFragment.class);
		ListView invites = list(page);
		// The name is read before deleting, so the later check that the survivor has a different
		// name does not depend on list order.
		String name = ((TextView) invites.getChildAt(1).findViewById(R.id.nameTxt)).getText().toString();
		invites.getOnItemLongClickListener().onItemLongClick(invites, invites.getChildAt(1), 1, 1);
		assertEquals("删除邀请记录成功！", clickForToast(page.findViewById(R.id.deleteBtn)));
		assertEquals(1, server.store.invites.size());
		assertNotEquals(name, server.store.invites.values().iterator().next().name);
		await(() -> invites.getChildCount() == 1);
	}
}
