/*
 * Walks the hidden server setting from the login screen to the next start. Six taps on the login
 * title leave the modify link hidden and the seventh shows it. The setting screen shows the
 * current host and port, refuses an empty host and saves a new one into WebServiceUrl.HttpUrl. The
 * splash screen then replaces a reset base URL with the saved address, and the finally block
 * restores the default host and port for later tests.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.enterprise.app.R;
import com.enterprise.protocol.response.VersionInfoGetResponse;
import com.enterprise.webutil.WebServiceUrl;

import org.junit.Test;

/** The server setting (ServiceConfigurationActivity), reached by seven taps on the login title. */
public class ServiceConfigurationActivityTest extends AccountTestBase {

	@Test
	public void sevenTapsShowTheSettingWhoseAddressTheNextStartApplies() {
		LoginActivity login = open(LoginActivity.class);
		View title = login.findViewById(R.id.title);
		View modify = login.findViewById(R.id.modifyIp);
		for (int i = 0; i < 6; i++) {
			title.performClick();
		}
		assertEquals(View.GONE, modify.getVisibility());
		title.performClick();
		assertEquals(View.VISIBLE, modify.getVisibility());
		modify.performClick();
		// The modify link only starts the setting screen, so the screen is opened separately
		// below.
		assertEquals(ServiceConfigurationActivity.class.getName(), screen(next(login)));

		ServiceConfigurationActivity a = open(ServiceConfigurationActivity.class);
		assertEquals("www.jobservice.example", text(a, R.id.ip_edit));
		assertEquals("8341", text(a, R.id.port_edit));
		View save = a.findViewById(R.id.saveButton);
		type(a, R.id.ip_edit, "");
		assertEquals("请输入正确的地址和端口", clickForToast(save));
		try {
			type(a, R.id.ip_edit, "api.jobservice.example");
			assertEquals("服务器地址已保存", clickForToast(save));
			assertEquals("http://api.jobservice.example:8341", WebServiceUrl.HttpUrl);

			// the next start applies the saved address, and the server answers there
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
			// The base URL was reset to the default just before, so the address asserted after the
			// splash screen opens can only come from the saved setting.
			SplashActivity splash = open(SplashActivity.class);
			assertEquals("http://api.jobservice.example:8341", WebServiceUrl.HttpUrl);
			// A code of 0 in the version answer shows that the request reached the server at the
			// saved host.
			assertEquals(0, awaitEvent(VersionInfoGetResponse.class).getCode());
			assertEquals(PlayVideoActivity.class.getName(), screen(next(splash)));
		} finally {
			// WebServiceUrl holds static state, so it is restored even when an assertion fails.
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}
}
