/*
 * Binds a phone to a third-party login identity given by the name, openid and logintype extras.
 * The test first goes through the rejections: a ten-digit number, a phone that already has an
 * account, an empty code, and a wrong code. It then reads the code the server sent for the phone
 * and binds with it. The new account is then looked up by phone in the server's store.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.enterprise.app.R;
import com.enterprise.protocol.response.ORegisterResponse;

import org.junit.Test;

import stubserver.Store;

/** Bind a phone after a third-party login (BindORegisterActivity). */
public class BindORegisterActivityTest extends AccountTestBase {

	@Test
	public void bindsThePhoneWithTheSmsCode() {
		user("13700000009", "secret9");
		BindORegisterActivity a = open(BindORegisterActivity.class, new Intent()
				.putExtra("name", "微信用户").putExtra("openid", "wx-openid-1").putExtra("logintype", 1));
		View bind = a.findViewById(R.id.registerButton);

		// Ten digits are refused when the code is requested, before anything is sent.
		type(a, R.id.register_phone, "1370000000");
		assertEquals("手机号码错误", clickForToast(a.findViewById(R.id.getcode)));
		// a phone that has an account already
		type(a, R.id.register_phone, "13700000009");
		type(a, R.id.register_pin, "123456");
		// The existing account is reported even with a code that was never sent.
		assertEquals("手机号已经被绑定,请检查其他登录方式", clickForToast(bind));

		String phone = "13700000001";
		type(a, R.id.register_phone, phone);
		type(a, R.id.register_pin, "");
		assertEquals("输入框不能为空！", clickForToast(bind));
		a.findViewById(R.id.getcode).performClick();
		// The server records the code it sends per phone; a non-null value means the request
		// arrived.
		waitUntil(() -> server.smsCode(phone) != null);
		assertFalse(a.findViewById(R.id.getcode).isEnabled());
		type(a, R.id.register_pin, "wrong");
		assertEquals("绑定手机号失败！", clickForToast(bind));
		// A failed bind enables the button again and creates no account.
		assertTrue(bind.isEnabled());
		assertNull(server.store.userByPhone(phone));

		// Earlier failed attempts may have posted responses; clearing makes awaitEvent return the
		// one for this bind.
		events.clear();
		type(a, R.id.register_pin, server.smsCode(phone));
		bind.performClick();
		// Code 0 comes with a created account that holds the extras' openid and name.
		assertEquals(0, awaitEvent(ORegisterResponse.class).getCode());
		Store.User u = server.store.userByPhone(phone);
		assertEquals("wx-openid-1", u.openid);
		assertEquals("微信用户", u.name);
	}
}
