/*
 * Covers resetting a password with an SMS code. LoginActivity starts RetrievePwdActivity for a
 * result, and the test opens that intent itself. The reset sets a new password on the stub server
 * and returns RESULT_OK to the login screen, which must then clear its password field. The second
 * test opens the screen with a custom title and walks the checks in order: phone, matching
 * passwords, missing code, expired code, and a failing request.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.enterprise.app.R;
import com.enterprise.webutil.WebServiceUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/** Reset the password (RetrievePwdActivity), from the login screen and from the settings. */
public class RetrievePwdActivityTest extends AccountTestBase {

	private static final String PHONE = "13800000030";

	@Test
	public void smsCodeSetsTheNewPasswordAndLoginClearsItsField() {
		Store.User u = user(PHONE, "old111");
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.find_psd).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(RetrievePwdActivity.class.getName(), screen(asked.intent));
		// The login screen waits on request code 11, and the result is fed back below under the
		// same intent.
		assertEquals(11, asked.requestCode);

		// The intent recorded from the login screen has no title extra, so the default title
		// shows.
		RetrievePwdActivity a = open(RetrievePwdActivity.class, asked.intent);
		assertEquals("找回密码", text(a, R.id.title));
		type(a, R.id.phoneNumber, PHONE);
		a.findViewById(R.id.obtainCode).performClick();
		waitUntil(() -> server.smsCode(PHONE) != null);
		type(a, R.id.proving_code, server.smsCode(PHONE));
		type(a, R.id.first_pwd, "new2222");
		type(a, R.id.second_pwd, "new2222");
		assertEquals("密码重置成功", clickForToast(a.findViewById(R.id.yesButton)));
		assertEquals("new2222", u.password);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());

		// A stale password is typed first, so an empty field afterwards proves the result handler
		// ran.
		type(login, R.id.password, "old111");
		shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertEquals("", text(login, R.id.password));
	}

	@Test
	public void wrongInputWrongCodeAndServerFailureAreTold() {
		Store.User u = user(PHONE, "old111");
		RetrievePwdActivity a = open(RetrievePwdActivity.class, new Intent().putExtra("title", "重置密码"));
		assertEquals("重置密码", text(a, R.id.title));
		View ok = a.findViewById(R.id.yesButton);
		assertEquals("请检查手机号", clickForToast(ok));
		type(a, R.id.phoneNumber, PHONE);
		type(a, R.id.first_pwd, "new2222");
		type(a, R.id.second_pwd, "new3333");
		assertEquals("两次输入的密码不一致", clickForToast(ok));
		type(a, R.id.second_pwd, "new2222");
		assertEquals("请输入验证码", clickForToast(ok));
		// A code the server never sent is reported as expired, and the password stays unchanged.
		type(a, R.id.proving_code, "000000");
		assertEquals("验证码失效", clickForToast(ok));
		assertEquals("old111", u.password);

		// Requests to port 9 fail and give the network-error toast. The finally block restores
		// port 8341 for later tests.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			assertEquals("网络异常", clickForToast(ok));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}
}
