/*
 * Drives company registration through the checks the finish button makes, one at a time. Each
 * refusal is read back as a toast: missing logo, then missing name, then missing intro, then a
 * failed logo upload. The logo is fed in as the album and crop results, the address as the map
 * screen's result, and the saved intro as a broadcast. The user id and upload host held by
 * XtApplication are shared with the activity. The upload host is changed and restored around the
 * failing upload, and the test ends by reading the company the stub server stored.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;

import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The company's data at registration (CompanyRegisterActivity), as BasicDataActivity opens it. */
public class CompanyRegisterActivityTest extends AccountTestBase {

	@Test
	public void companyWithLogoAndMapAddressIsRegistered() throws Exception {
		Store.User u = user("13600000001", "secret1");
		XtApplication app = XtApplication.getInstance();
		app.setUserid(u.userid);
		app.setFtpip(server.store.uploadip);
		// A static survives from one test to the next in the same process, so it is cleared before
		// the screen opens; the later intro check depends on it starting false.
		CompanyRegisterActivity.isUploadImgTxtIntro = false;
		CompanyRegisterActivity a = open(CompanyRegisterActivity.class, new Intent().putExtra("userid", u.userid));
		View finish = a.findViewById(R.id.finishBtn);

		assertEquals("头像不能为空！", clickForToast(finish));
		// the logo: the album choice of the sheet, then the cropper's picture
		a.findViewById(R.id.logoImg).performClick();
		LinearLayout sheet = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		sheet.getChildAt(1).performClick();
		// Answering the album pick with a content URI makes the activity start the cropper, so the
		// next started activity is the crop intent.
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The cropper's result carries a 200x200 bitmap under "data", and that bitmap becomes the
		// logo uploaded on finish.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

		assertEquals("公司名称不能为空！", clickForToast(finish));
		type(a, R.id.companyName, "星辰科技");
		// The industry is entered as entry 1 of industry_arrays, and the server later stores it as
		// industry 1.
		type(a, R.id.industryTxt, a.getResources().getStringArray(R.array.industry_arrays)[1]);
		type(a, R.id.cityTxt, "武汉市");
		// the address picked on the map
		a.findViewById(R.id.poiImage).performClick();
		Intent map = next(a);
		assertEquals(LocationActivity.class.getName(), screen(map));
		assertEquals(4, map.getIntExtra("type", 0));
		// The map screen's result extras give the shown address and the coordinates, and the
		// latitude is stored unchanged.
		shadowOf(a).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("companyaddress", "武汉市洪山区光谷软件园")
				.putExtra("latitude", "30.5083").putExtra("longitude", "114.4129"));
		assertEquals("武汉市洪山区光谷软件园", text(a, R.id.addressEdit));
		type(a, R.id.companyScale, "20-99人");
		assertEquals("公司简介不能为空！", clickForToast(finish));
		// CompanyImgTextActivity's broadcast once the intro is saved
		a.sendBroadcast(new Intent("refreshCompanyRegister"));
		// The broadcast is delivered only when the main looper runs, so idling it lets the
		// activity record the intro before the next click.
		shadowOf(Looper.getMainLooper()).idle();
		type(a, R.id.companyWeb, "www.example.com");
		type(a, R.id.companyPhone, "02788880000");

		// With the upload host changed, the logo upload fails and registration stops at its toast;
		// the finally restores the host even when the assertion fails.
		app.setFtpip("127.0.0.2");
		try {
			assertEquals("企业Logo上传失败，请重试！", clickForToast(finish));
		} finally {
			app.setFtpip(server.store.uploadip);
		}
		// With the host restored, the same click registers the company and sends the user to
		// LoginActivity.
		assertEquals("企业信息注册成功！", clickForToast(finish));
		assertEquals(LoginActivity.class.getName(), screen(next(a)));
		Store.Company c = server.store.companyOf(u);
		assertEquals("星辰科技", c.companyname);
		assertEquals(u.userid, c.adminid);
		assertEquals(1, c.industry);
		// The scale entered earlier is stored as scale 1.
		assertEquals(1, c.companyscale);
		assertEquals("武汉市", c.city);
		assertEquals("武汉市洪山区光谷软件园", c.companyaddr);
		assertEquals("30.5083", c.latitude);
		assertEquals("02788880000", c.companytel);
		// The stored logo is a URL, and fetching it back proves the cropped bitmap's bytes reached
		// the server.
		assertTrue(new URL(c.companylogo).openStream().readAllBytes().length > 0);
	}
}
