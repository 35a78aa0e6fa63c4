/*
 * Drives BasicDataActivity against the stub server in its two modes: with type 0 and a fresh
 * account's id it validates and submits registration data, avatar included, then starts company
 * registration; with type 1 it shows the data already loaded into the app, survives recreation and
 * saves edits. Each check reads a toast through clickForToast or an intent through next, then
 * compares the server's stored user.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.webutil.WebServiceUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Personal data (BasicDataActivity), entered at registration or edited. */
public class BasicDataActivityTest extends AccountTestBase {

	@Test
	public void registrationDataWithAvatarIsSavedThenCompanyRegistrationOpens() {
		Store.User u = user("13500000001", "secret1");
		BasicDataActivity a = open(BasicDataActivity.class,
				new Intent().putExtra("type", 0).putExtra("userid", u.userid));
		View next = a.findViewById(R.id.rightButton);

		// With every field empty the name check fires first; once the other fields are filled, the
		// job title and then the avatar are the next checks to fail, so avatar validation comes
		// last.
		assertEquals("姓名不能为空！", clickForToast(next));
		type(a, R.id.nameTxt, "张三");
		type(a, R.id.ageTxt, "30");
		type(a, R.id.universityTxt, "武汉大学");
		type(a, R.id.phoneTxt, "02712345678");
		type(a, R.id.emailTxt, "hr@example.com");
		assertEquals("当前职位不能为空！", clickForToast(next));
		type(a, R.id.jobTxt, "人事经理");
		assertEquals("头像不能为空！", clickForToast(next));
		a.findViewById(R.id.radiofemale).performClick();

		// the avatar: the album choice of the sheet, then the cropper's picture
		a.findViewById(R.id.userimage).performClick();
		LinearLayout sheet = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		sheet.getChildAt(1).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the album pick with a content URI is what makes the screen launch the cropper,
		// so the crop intent is read only after this result.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

		assertEquals("个人信息提交成功！", clickForToast(next));
		Intent started = next(a);
		assertEquals(CompanyRegisterActivity.class.getName(), screen(started));
		// The account id from the extras is passed on to company registration.
		assertEquals(u.userid, started.getStringExtra("userid"));
		assertEquals("张三", u.name);
		assertEquals(30, u.age);
		// Clicking the female radio button leaves sex stored as 0.
		assertEquals(0, u.sex);
		assertEquals("人事经理", u.position);
		// The avatar bitmap is uploaded with the data, so the stored image URL becomes an http
		// address; the URL itself is the failure message.
		assertTrue(u.imgurl, u.imgurl.startsWith("http://"));
	}

	@Test
	public void savedDataIsEditedAndTheScreenReturns() {
		Store.User u = user("13500000002", "secret2");
		u.name = "李四";
		u.age = 28;
		u.sex = 1;
		u.school = "武汉大学";
		u.telephone = "02700000000";
		u.email = "li@example.com";
		u.position = "招聘专员";
		u.imgurl = "http://www.jobservice.example:8902/li.jpg";
		XtApplication app = XtApplication.getInstance();
		app.setUserid(u.userid);
		// Loading the user info into the application first gives the edit screen data to show
		// without any userid extra.
		HttpImpl.getInstance(app).getUserInfo(u.userid, true);
		awaitEvent(GetUserInfoResponse.class);
		// Clearing the events keeps this response from satisfying later event waits.
		events.clear();
		BasicDataActivity a = open(BasicDataActivity.class, new Intent().putExtra("type", 1));
		assertEquals("李四", text(a, R.id.nameTxt));
		// the screen sets itself up again when the system recreates it
		a = (BasicDataActivity) opened.get(opened.size() - 1).recreate().get();
		assertEquals("李四", text(a, R.id.nameTxt));
		type(a, R.id.jobTxt, "招聘经理");
		View save = a.findViewById(R.id.saveBtn);

		// Changing the base URL's port makes the save request fail; the finally block sets the
		// port back so the retry and later tests reach the stub server.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			assertEquals("个人信息提交失败！", clickForToast(save));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
		assertEquals("个人信息提交成功！", clickForToast(save));
		// A successful edit closes the screen with RESULT_OK, and only the edited field changes on
		// the server.
		waitUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("招聘经理", u.position);
		assertEquals("李四", u.name);
	}
}
