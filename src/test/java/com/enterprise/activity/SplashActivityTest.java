/*
 * Covers the start sequence. The splash screen asks the server for version info, offers a newer
 * version in a dialog, and then leads to the video screen and from there to login. Further tests
 * check that pausing and resuming during the wait starts the next screen only once. They also
 * check that saved credentials send the start to the main screen, which logs in or falls back to
 * login. An unreachable server is reported by a toast, while the start still goes on.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.protocol.response.VersionInfoGetResponse;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.webutil.WebServiceUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The start (SplashActivity, PlayVideoActivity, MainActivity's autologin). */
public class SplashActivityTest extends AccountTestBase {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void newerVersionIsOfferedThenTheStartGoesOnThroughTheVideoToLogin() {
		// Raising the server's version above the app's v1.0 is what makes the offer dialog appear.
		server.store.version.addProperty("versionno", "2.0");
		// The two notes separated by a semicolon become the two rows asserted in the comment list.
		server.store.version.addProperty("comments", "新增直播面试;修复已知问题");
		SplashActivity a = open(SplashActivity.class);
		assertEquals("v1.0", text(a, R.id.sVersionTv));

		// The offer dialog appears only after the version answer has arrived, so the test waits
		// for it.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) offer.findViewById(R.id.versionText)).getText().toString().contains("V2.0"));
		assertEquals(2, ((ListView) offer.findViewById(R.id.commentList)).getAdapter().getCount());
		offer.findViewById(R.id.cancelTxt).performClick();
		assertEquals(PlayVideoActivity.class.getName(), screen(next(a)));

		PlayVideoActivity video = open(PlayVideoActivity.class);
		video.findViewById(R.id.skip).performClick();
		assertEquals(LoginActivity.class.getName(), screen(next(video)));
	}

	@Test
	public void comingBackWhileTheStartWaitsLeadsOnOnce() {
		SplashActivity a = open(SplashActivity.class);
		a.onPause();
		a.onResume();
		// Two version answers show that the request was sent again on resume, yet the start must
		// still move on only once.
		waitUntil(() -> events.stream().filter(VersionInfoGetResponse.class::isInstance).count() == 2);
		assertEquals(PlayVideoActivity.class.getName(), screen(next(a)));
		// Waiting three more seconds gives a second pending start time to fire before the queue is
		// checked to be empty.
		long end = System.currentTimeMillis() + 3000;
		waitUntil(() -> System.currentTimeMillis() > end);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void savedLoginGoesToTheMainScreenWhichLogsInWithTheSavedAccount() {
		Store.User u = user("13800000010", "secret1");
		PreferenceUtils.setPrefBoolean(app, "autologin", true);
		PreferenceUtils.setPrefString(app, "account", u.phonenum);
		PreferenceUtils.setPrefString(app, "password", "secret1");
		// With autologin, account and password saved, the splash screen goes straight to the main
		// screen and sets autologin on the intent.
		Intent toMain = next(open(SplashActivity.class));
		assertEquals(MainActivity.class.getName(), screen(toMain));
		assertTrue(toMain.getBooleanExtra("autologin", false));

		// a saved password that no longer fits goes back to the login screen
		PreferenceUtils.setPrefString(app, "password", "changed");
		// The same intent is reused, so the only difference between the two main screens is the
		// saved password.
		MainActivity main = open(MainActivity.class, toMain);
		assertEquals(LoginActivity.class.getName(), screen(next(main)));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

		PreferenceUtils.setPrefString(app, "password", "secret1");
		open(MainActivity.class, toMain);
		waitUntil(() -> XtApplication.getInstance().getUserInfo() != null);
		assertEquals(u.userid, XtApplication.getInstance().getUserid());
	}

	@Test
	public void unreachableServerIsToldAndTheStartGoesOn() {
		// Pointing the saved server at port 9 makes the version call fail, as the toast below
		// shows; the finally block restores the base URL that the splash screen took from these
		// preferences.
		PreferenceUtils.setPrefString(app, "device_IP", "www.jobservice.example");
		PreferenceUtils.setPrefString(app, "device_port", "9");
		try {
			SplashActivity a = open(SplashActivity.class);
			assertEquals(PlayVideoActivity.class.getName(), screen(next(a)));
			assertEquals("获取版本信息失败，请检查网络！", ShadowToast.getTextOfLatestToast());
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}
}
