/*
 * Drives joining a company from the intro screen. On the new-account tab, a user registers with
 * the SMS code the server records and goes on to personal data. On the existing-account tab, phone
 * and password are checked before the invite-code screen. Each tab's page is found among the
 * activity's fragments after its header is clicked. The last test follows a member of another
 * company through a leave confirmation, the invite code and a login, checking the store's
 * companyid at each step.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.fragmet.HaveRegisterFragment;
import com.enterprise.fragmet.NoRegisterFragment;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.webutil.WebServiceUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

/**
 * Join a company (JoinActivity): a new account on the first tab (NoRegisterFragment), an
 * existing one on the second (HaveRegisterFragment).
 */
public class JoinActivityTest extends AccountTestBase {

	/**
	 * The JoinActivity that the last page() call opened; next() and isFinishing checks use it.
	 */
	private JoinActivity activity;

	/** Opens the screen on the given tab and returns that tab's page. */
	private View page(Class<? extends Fragment> tab, int header) {
		// A fresh screen every call; this open takes only the class.
		activity = open(JoinActivity.class);
		activity.findViewById(header).performClick();
		// Runs the fragment transaction queued by the header click, so the tab's fragment is
		// attached before the search.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no " + tab.getSimpleName());
	}

	private static void type(View page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	@Test
	public void newAccountRegistersWithTheSmsCodeAndGoesOnToPersonalData() {
		PlayVideoActivity intro = open(PlayVideoActivity.class);
		intro.findViewById(R.id.join).performClick();
		assertEquals(JoinActivity.class.getName(), screen(next(intro)));
		// An existing account on this phone, used below to trigger the already-registered refusal.
		user("13600000009", "secret9");
		View p = page(NoRegisterFragment.class, R.id.firstIndex);
		View register = p.findViewById(R.id.registerButton);

		// Nine digits fail the phone check before any request is sent.
		type(p, R.id.register_phone, "136000000");
		assertEquals("手机号码错误", clickForToast(p.findViewById(R.id.getcode)));
		String phone = "13600000001";
		type(p, R.id.register_phone, phone);
		p.findViewById(R.id.getcode).performClick();
		// The code button asks the server to send an SMS; the test waits until the server has
		// recorded the code for this phone.
		waitUntil(() -> server.smsCode(phone) != null);
		// The code and password fields are still empty.
		assertEquals("输入框不能为空！", clickForToast(register));
		type(p, R.id.register_pin, "wrong");
		type(p, R.id.register_pwd, "12345");
		// Five characters fail the six-character minimum before the code is looked at.
		assertEquals("密码格式有误，至少6位！", clickForToast(register));
		type(p, R.id.register_pwd, "123456");
		assertEquals("验证码错误！", clickForToast(register));
		type(p, R.id.register_phone, "13600000009");
		// The code is still wrong, but the refusal is about the registered phone, so the
		// registered check runs before the code check.
		assertEquals("该账号已注册！", clickForToast(register));

		type(p, R.id.register_phone, phone);
		// The code the server recorded for this phone.
		type(p, R.id.register_pin, server.smsCode(phone));
		assertEquals("注册成功！", clickForToast(register));
		Store.User u = server.store.userByPhone(phone);
		assertEquals("123456", u.password);
		assertEquals(phone, PreferenceUtils.getPrefString(activity, "account", ""));
		Intent next = next(activity);
		assertEquals(BasicDataActivity.class.getName(), screen(next));
		// Personal data opens with type 2 and the new user's id.
		assertEquals(2, next.getIntExtra("type", 0));
		assertEquals(u.userid, next.getStringExtra("userid"));
		// closed as it hands over, so that its pages take no later answers
		assertTrue(activity.isFinishing());
	}

	@Test
	public void existingAccountIsCheckedThenGoesOnToTheInviteCode() {
		// u has no company. admin owns one, and a third user is placed in admin's company so that
		// company has members besides its admin.
		Store.User u = user("13600000002", "secret2");
		Store.User admin = user("13600000003", "secret3");
		server.store.newCompany(admin, "星河科技");
		user("13600000004", "secret4").companyid = admin.companyid;
		View p = page(HaveRegisterFragment.class, R.id.secondIndex);
		View nextStep = p.findViewById(R.id.nextstepBtn);

		assertEquals("请输入手机号码", clickForToast(nextStep));
		type(p, R.id.register_phone, "13600000001");
		assertEquals("请输入密码", clickForToast(nextStep));
		type(p, R.id.register_pwd, "secret2");
		// The phone belongs to no user in the store.
		assertEquals("用户不存在！", clickForToast(nextStep));
		// Port 9, where the test expects the request to fail; the finally block restores the
		// address.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			assertEquals("查询异常！", clickForToast(nextStep));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
		type(p, R.id.register_phone, u.phonenum);
		type(p, R.id.register_pwd, "wrong");
		assertEquals("密码错误！", clickForToast(nextStep));
		// the admin of a company that others joined
		type(p, R.id.register_phone, admin.phonenum);
		type(p, R.id.register_pwd, "secret3");
		// An admin whose company others have joined is refused.
		assertEquals("您所在的企业已被加入！", clickForToast(nextStep));

		type(p, R.id.register_phone, u.phonenum);
		type(p, R.id.register_pwd, "secret2");
		nextStep.performClick();
		Intent next = next(activity);
		assertEquals(JoinEnterpriseActivity.class.getName(), screen(next));
		assertEquals(u.userid, next.getStringExtra("userid"));
		assertEquals(u.phonenum, next.getStringExtra("phone"));
	}

	@Test
	public void memberOfAnotherCompanyLeavesItOnConfirmJoinsTheNewOneAndStaysAfterLogin() {
		// The member starts in admin's company. A second company, owned by another user, is the
		// one joined by invite code later.
		Store.User admin = user("13600000005", "secret5");
		server.store.newCompany(admin, "星河科技");
		Store.Company joined = server.store.newCompany(user("13600000007", "secret7"), "云帆科技");
		Store.User member = user("13600000006", "secret6");
		member.companyid = admin.companyid;
		View p = page(HaveRegisterFragment.class, R.id.secondIndex);
		type(p, R.id.register_phone, member.phonenum);
		type(p, R.id.register_pwd, "secret6");

		p.findViewById(R.id.nextstepBtn).performClick();
		// A member of another company gets a confirmation dialog. OK removes the member from the
		// old company, as the null companyid below shows.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Dialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.findViewById(R.id.ok).performClick();
		Intent next = next(activity);
		assertNull(member.companyid);
		assertEquals(JoinEnterpriseActivity.class.getName(), screen(next));
		assertEquals(member.userid, next.getStringExtra("userid"));

		// the join screen closes as it hands over, and stops taking the login's answers
		assertTrue(activity.isFinishing());
		// Finishing screens are destroyed before the next screen opens.
		destroyFinished();
		// The handed-over intent, with its userid extra, opens the invite-code screen.
		JoinEnterpriseActivity join = open(JoinEnterpriseActivity.class, next);
		type(join, R.id.companycodeEdit, joined.companycode);
		assertEquals("申请加入企业成功！", clickForToast(join.findViewById(R.id.joinButton)));
		// A successful join hands over to the login screen.
		LoginActivity login = open(LoginActivity.class, next(join));
		destroyFinished();
		type(login, R.id.user_name, member.phonenum);
		type(login, R.id.password, "secret6");
		login.findViewById(R.id.login).performClick();
		assertEquals(MainActivity.class.getName(), screen(next(login)));
		// After login the member still belongs to the company joined by code.
		assertEquals(joined.companyid, member.companyid);
	}
}
