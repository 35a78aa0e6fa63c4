/*
 * Drives LoginActivity against the stub server. A seeded user types a phone and password and
 * clicks login. The test then checks the screen started next, the application-wide session, and
 * that the credentials are filled in when the screen opens again. A second test walks the error
 * toasts in the order the screen checks its input.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.webutil.WebServiceUrl;

import org.junit.Test;

import stubserver.Store;

/** Log in (LoginActivity). */
public class LoginActivityTest extends AccountTestBase {

	@Test
	public void loginLoadsTheUserOpensTheMainScreenAndIsFilledInNextTime() {
		Store.User u = user("13800000020", "secret1");
		u.name = "张三";
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.user_name, u.phonenum);
		type(a, R.id.password, "secret1");
		a.findViewById(R.id.login).performClick();

		// The loginupdate extra marks the start as coming from a fresh login, which MainActivity
		// answers by rebuilding its home tab.
		Intent next = next(a);
		assertEquals(MainActivity.class.getName(), screen(next));
		assertTrue(next.getBooleanExtra("loginupdate", false));
		assertEquals(u.userid, XtApplication.getInstance().getUserid());
		assertEquals("张三", XtApplication.getInstance().getUserInfo().getName());

		// Opening the screen a second time reads the phone and password back, so the login must
		// have stored them.
		LoginActivity again = open(LoginActivity.class);
		assertEquals(u.phonenum, text(again, R.id.user_name));
		assertEquals("secret1", text(again, R.id.password));
	}

	@Test
	public void wrongInputUnknownAccountAndServerFailureAreTold() {
		user("13800000021", "secret1");
		LoginActivity a = open(LoginActivity.class);
		View login = a.findViewById(R.id.login);
		assertEquals("手机号或密码不能为空", clickForToast(login));
		type(a, R.id.user_name, "13800000021");
		type(a, R.id.password, "wrong1");
		assertEquals("账号或密码错误", clickForToast(login));
		type(a, R.id.user_name, "13800000099");
		assertEquals("账号不存在", clickForToast(login));

		// Requests to port 9 fail here, which gives the generic failure toast. The finally block
		// restores port 8341 so later tests still reach the stub server.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			assertEquals("登录失败！", clickForToast(login));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}
}
