/*
 * Drives the settings screen as a logged-in user, with autologin switched on before each test. One
 * test writes a 2048-byte file into the user's directory and checks the cache size shown. It then
 * confirms clearing and follows the about and contact links down to a phone call intent. The other
 * test covers the result of a password change, sharing through the share board, and logging out.
 * Dialogs are confirmed through their ok view, and each screen change is read from the next
 * started intent.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.util.PreferenceUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings (SettingActivity), with about (AboutActivity) and contact us (ContactUsActivity). */
public class SettingActivityTest extends AccountTestBase {

	/**
	 * This application context serves for preferences both in the setup and in the assertions.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedIn() {
		// Makes the user returned by user(...) current, so that getUserDir below resolves a
		// directory for that id.
		XtApplication.getInstance().setUserid(user("13800000040", "secret1").userid);
		PreferenceUtils.setPrefBoolean(app, "autologin", true);
	}

	/** Confirms the latest dialog of QuitDialog. */
	private static void confirm() {
		// Only the most recent alert dialog is clicked, so each call must come right after the
		// click that opened its dialog.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
	}

	@Test
	public void clearsTheCacheAndShowsAboutAndContactUs() throws IOException {
		XtApplication xt = XtApplication.getInstance();
		File cached = new File(xt.getUserDir(xt.getUserid()), "a.jpg");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// 2048 zero bytes are shown as 2.00KB; once they are cleared, zero bytes are shown as
			// 0.00B.
			out.write(new byte[2048]);
		}
		SettingActivity a = open(SettingActivity.class);
		assertEquals("2.00KB", text(a, R.id.cacheSize));
		a.findViewById(R.id.clearLayout).performClick();
		confirm();
		assertEquals("已清理", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
		assertEquals("0.00B", text(a, R.id.cacheSize));

		a.findViewById(R.id.about).performClick();
		assertEquals(AboutActivity.class.getName(), screen(next(a)));
		AboutActivity about = open(AboutActivity.class);
		assertTrue(text(about, R.id.about_version).endsWith("v1.0"));
		about.findViewById(R.id.contact_us).performClick();
		assertEquals(ContactUsActivity.class.getName(), screen(next(about)));

		ContactUsActivity contact = open(ContactUsActivity.class);
		contact.findViewById(R.id.call_telephone).performClick();
		// The call dialog has a standard positive button rather than an ok view, so confirm() does
		// not apply here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = next(contact);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialed number must equal the one the contact screen displays.
		assertEquals("tel:" + text(contact, R.id.contact_telephone), call.getDataString());
	}

	@Test
	public void changesThePasswordSharesAndLogsOut() {
		SettingActivity a = open(SettingActivity.class);
		a.findViewById(R.id.modifypwd).performClick();
		// The password screen is started for a result; its intent is taken here and fed back to
		// the settings screen as RESULT_OK.
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(RetrievePwdActivity.class.getName(), screen(asked.intent));
		assertEquals("重置密码", asked.intent.getStringExtra("title"));
		// Clearing the queue of started screens makes next() below see the login screen started
		// after the result, not an earlier entry.
		shadowOf(a).clearNextStartedActivities();
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
		confirm();
		assertEquals(LoginActivity.class.getName(), screen(next(a)));
		// After the password change the stored password is emptied, so a later start cannot log in
		// with it.
		assertEquals("", PreferenceUtils.getPrefString(app, "password", null));

		a.findViewById(R.id.share).performClick();
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) board.getContentView().findViewById(R.id.shared_gridview);
		grid.performItemClick(null, 0, 0);
		// The share completes asynchronously; once the board has closed, the post has been
		// recorded.
		waitUntil(() -> !board.isShowing());
		List<SocializeEntity> shared = UMServiceFactory.getUMSocialService("com.umeng.share").getPostedShares();
		// The newest posted share is the last element of the list, so earlier entries do not
		// affect the check.
		SocializeEntity last = shared.get(shared.size() - 1);
		assertEquals(SHARE_MEDIA.WEIXIN, last.getPlatform());
		assertEquals(a.getString(R.string.shareTitle), last.getShareContent().getTitle());

		a.findViewById(R.id.logout).performClick();
		confirm();
		assertEquals(PlayVideoActivity.class.getName(), screen(next(a)));
		assertEquals("", XtApplication.getInstance().getUserid());
		// A default of true makes this assertion fail unless logout actually stored false.
		assertFalse(PreferenceUtils.getPrefBoolean(app, "autologin", true));
	}
}
