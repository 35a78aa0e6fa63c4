/*
 * Drives the invite-code screen for a user without a company and for one who owns a company. An
 * empty or unknown code is refused with a toast and leaves the user's company unchanged. A failed
 * request is reported, and a valid code sets the user's company and opens login with the phone. An
 * owner must first confirm clearing their own company, which deletes it from the store, and then
 * join again.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.webutil.WebServiceUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

/** The invite code (JoinEnterpriseActivity), as HaveRegisterFragment and BasicData open it. */
public class JoinEnterpriseActivityTest extends AccountTestBase {

	/**
	 * Opens the screen with the userid and phone extras its callers pass.
	 */
	private JoinEnterpriseActivity open(Store.User u) {
		return open(JoinEnterpriseActivity.class,
				new Intent().putExtra("userid", u.userid).putExtra("phone", u.phonenum));
	}

	@Test
	public void validCodeJoinsTheCompanyAndOpensLogin() {
		Store.Company company = server.store.newCompany(user("13900000001", "secret1"), "星河科技");
		Store.User u = user("13900000002", "secret2");
		JoinEnterpriseActivity a = open(u);
		View join = a.findViewById(R.id.joinButton);

		// An empty code is refused before any request is sent.
		assertEquals("企业邀请码不能为空", clickForToast(join));
		type(a, R.id.companycodeEdit, "NOSUCHCODE");
		assertEquals("邀请码错误或失效！", clickForToast(join));
		// The refused code leaves the user without a company.
		assertNull(u.companyid);

		type(a, R.id.companycodeEdit, company.companycode);
		// Port 9, where the test expects the join request to fail; the finally block restores the
		// address before the retry.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			assertEquals("申请加入企业异常！", clickForToast(join));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
		// The same code succeeds once the address is restored.
		assertEquals("申请加入企业成功！", clickForToast(join));
		assertEquals(company.companyid, u.companyid);
		Intent next = next(a);
		assertEquals(LoginActivity.class.getName(), screen(next));
		// The login screen receives the phone, presumably to fill it in.
		assertEquals(u.phonenum, next.getStringExtra("phone"));
	}

	@Test
	public void ownCompanyIsClearedOnConfirmThenTheCodeJoins() {
		Store.Company other = server.store.newCompany(user("13900000003", "secret3"), "星河科技");
		Store.User u = user("13900000004", "secret4");
		Store.Company own = server.store.newCompany(u, "自家公司");
		JoinEnterpriseActivity a = open(u);
		type(a, R.id.companycodeEdit, other.companycode);

		a.findViewById(R.id.joinButton).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Dialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("清空本企业信息后，才能加入企业，确认是否清空？",
				((TextView) confirm.findViewById(R.id.message)).getText().toString());
		// Until OK is pressed, the user still belongs to their own company.
		assertEquals(own.companyid, u.companyid);

		assertEquals("清空公司信息成功！", clickForToast(confirm.findViewById(R.id.ok)));
		// Confirming deletes the user's company from the store but does not join; the join button
		// has to be pressed again.
		assertFalse(server.store.companies.containsKey(own.companyid));
		assertEquals("申请加入企业成功！", clickForToast(a.findViewById(R.id.joinButton)));
		assertEquals(other.companyid, u.companyid);
	}
}
