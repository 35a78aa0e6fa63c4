/*
 * Drives RegisterActivity against the stub server. A code is requested and read back from the
 * server's SMS record, and together with a password it creates the account and opens
 * BasicDataActivity for it. The second test walks the validation toasts in the order the screen
 * checks them. It then tries an already registered phone, and finally a request that fails.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.enterprise.app.R;
import com.enterprise.webutil.WebServiceUrl;

import org.junit.Test;

import stubserver.Store;

/** Sign up with the SMS code (RegisterActivity), on to the personal data. */
public class RegisterActivityTest extends AccountTestBase {

	private static final String PHONE = "13800000001";

	@Test
	public void smsCodeAndPasswordMakeTheAccountThenPersonalDataFollows() {
		RegisterActivity a = open(RegisterActivity.class);
		type(a, R.id.register_phone, PHONE);
		a.findViewById(R.id.getcode).performClick();
		// The code is sent asynchronously, so the test waits until the stub server has recorded
		// one for this phone.
		waitUntil(() -> server.smsCode(PHONE) != null);
		type(a, R.id.register_pin, server.smsCode(PHONE));
		type(a, R.id.register_pwd, "secret1");

		assertEquals("注册成功！", clickForToast(a.findViewById(R.id.registerButton)));
		Store.User u = server.store.userByPhone(PHONE);
		// The stub store keeps the password as it was entered, which lets the test compare it
		// directly.
		assertEquals("secret1", u.password);
		Intent next = next(a);
		assertEquals(BasicDataActivity.class.getName(), screen(next));
		assertEquals(u.userid, next.getStringExtra("userid"));
		// type 0 tells this path apart from the job list's, which opens the same screen with type
		// 1.
		assertEquals(0, next.getIntExtra("type", -1));

		a.findViewById(R.id.mianshi_protocal).performClick();
		assertEquals(UseAgreementActivity.class.getName(), screen(next(a)));
	}

	@Test
	public void wrongInputAndServerFailuresAreTold() {
		user("13800000002", "secret2");
		RegisterActivity a = open(RegisterActivity.class);
		View register = a.findViewById(R.id.registerButton);
		assertEquals("手机号码错误", clickForToast(register));
		type(a, R.id.register_phone, PHONE);
		assertEquals("输入框不能为空！", clickForToast(register));
		type(a, R.id.register_pin, "123456");
		type(a, R.id.register_pwd, "12345");
		// Five characters breaks the length rule; six would pass.
		assertEquals("密码格式有误，至少6位！", clickForToast(register));
		type(a, R.id.register_pwd, "secret1");
		// 123456 is not the code the server holds for this phone, so the server rejects it.
		assertEquals("验证码错误！", clickForToast(register));
		type(a, R.id.register_phone, "13800000002");
		assertEquals("该账号已注册！", clickForToast(register));
		// None of the failed attempts created an account for PHONE.
		assertNull(server.store.userByPhone(PHONE));

		// Requests to port 9 fail, giving the generic failure toast. The finally block restores
		// port 8341 for later tests.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			assertEquals("注册失败！", clickForToast(register));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}
}
