/*
 * Adds a colleague to the logged-in HR user's company in the stub store. It then checks that
 * PhoneContactActivity lists both people, the user first and without an arrow. It also checks that
 * the right button starts an SMS invitation carrying the company code. The second test detaches
 * the user from any company on both the server and the client, and expects a failed load and a
 * refused invitation, both as toasts.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The company's contact book and the invitation by SMS (PhoneContactActivity, the home tile). */
public class PhoneContactActivityTest extends JobsTestBase {

	@Test
	public void colleaguesAreListedAndAContactIsInvited() {
		Store.User member = new Store.User();
		member.userid = server.store.newId();
		member.name = "李助理";
		member.position = "招聘专员";
		member.companyid = hr.companyid;
		server.store.users.put(member.userid, member);
		PhoneContactActivity a = open(PhoneContactActivity.class, new Intent());
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.contactListView)).getRefreshableView();
		// Two rows are expected: the logged-in user and the added member.
		await(() -> list.getChildCount() == 2);
		// the admin first, who is the user: no arrow
		View admin = list.getChildAt(0);
		assertEquals("王经理", ((TextView) admin.findViewById(R.id.nameTxt)).getText().toString());
		assertEquals(View.INVISIBLE, admin.findViewById(R.id.rightIrr).getVisibility());
		assertEquals("招聘专员", ((TextView) list.getChildAt(1).findViewById(R.id.positionTxt)).getText().toString());

		a.findViewById(R.id.rightButton).performClick();
		Intent sms = next(a);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The recipient is left empty for the user to choose, and the message body ends with the
		// company's code.
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith(server.store.companyOf(hr).companycode));
	}

	@Test
	public void userWithoutCompanyHasNoContactsNorInviteCode() {
		// The admin, the user's company and the application's company id are cleared together, so
		// nothing still ties the user to a company.
		server.store.companyOf(hr).adminid = null;
		hr.companyid = null;
		XtApplication.getInstance().setCompanyId("");
		PhoneContactActivity a = open(PhoneContactActivity.class, new Intent());
		await(() -> ShadowToast.showedToast("获取通讯录失败！"));
		assertEquals("您还没有加入企业！", clickForToast(a.findViewById(R.id.rightButton)));
	}
}
