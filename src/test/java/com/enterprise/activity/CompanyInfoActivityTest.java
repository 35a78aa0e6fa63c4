/*
 * Opens the company profile editor with isUploadImgTxtIntro and no page yet, and waits for the
 * fetch to fill it from the seeded company. Pickers are driven through pick, the map answer and
 * the cropper result are delivered as activity results, and the tag label is edited in place. A
 * save with a wrong upload address fails on the logo; a later save writes every field to the same
 * Store.Company the test checks.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.protocol.response.GetEnterprisePageResponse;
import com.enterprise.widget.WAutoLabel;
import com.enterprise.widget.selftimeview.WheelView;
import com.google.gson.JsonObject;

import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Editing the company profile (CompanyInfoActivity), opened with the page still to fetch. */
public class CompanyInfoActivityTest extends JobsTestBase {

	/** Turns the wheel of the picker dialog last shown to the index and confirms. */
	private static void pick(int wheel, int index) {
		// The latest dialog must be the picker opened by the preceding click.
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(wheel)).setCurrentItem(index);
		d.findViewById(R.id.btnSubmit).performClick();
	}

	@Test
	public void profileIsEditedAndSaved() throws Exception {
		Store.Company c = server.store.companyOf(hr);
		c.companyscale = 1;
		c.city = "武汉市";
		c.companyaddr = "光谷大道1号";
		c.companybright = "五险一金";
		JsonObject block = new JsonObject();
		block.addProperty("type", 0);
		block.addProperty("content", "十年招聘服务");
		c.list.add(block);
		XtApplication app = XtApplication.getInstance();
		app.setIsRz(0);
		app.setFtpip(server.store.uploadip);
		CompanyInfoActivity a = open(CompanyInfoActivity.class, new Intent().putExtra("isUploadImgTxtIntro", true));
		await(() -> "光谷科技".equals(text(a, R.id.companyName)));
		// Scale 1 is shown with this label.
		assertEquals("20-99人", text(a, R.id.companyScale));
		WAutoLabel tags = (WAutoLabel) a.findViewById(R.id.auto_label);
		// the saved tag is the preset one, not a second label: 8 presets and "+"
		assertEquals(9, tags.getChildCount());
		// the intro editor gets the fetched page
		a.findViewById(R.id.companyIntro).performClick();
		Intent intro = next(a);
		assertEquals(CompanyImgTextActivity.class.getName(), intro.getComponent().getClassName());
		// The fetched page, with its one text block, is passed on as a serializable extra.
		assertEquals(1, ((GetEnterprisePageResponse) intro.getSerializableExtra("enterpriseInfo")).getList().size());

		View save = a.findViewById(R.id.save);
		type(a, R.id.companyName, "");
		assertEquals("必填项不可为空！", clickForToast(save));
		type(a, R.id.companyName, "光谷智能");
		a.findViewById(R.id.companyIndustryTxt).performClick();
		// Index 2 of the industry wheel gives the shown label and industry 2 on the server.
		pick(R.id.day, 2);
		assertEquals("教育培训", text(a, R.id.companyIndustryTxt));
		a.findViewById(R.id.city).performClick();
		pick(R.id.city, 1);
		assertEquals("宜昌市", text(a, R.id.city));
		// the map's answer (the screen hides its button)
		a.findViewById(R.id.poi).performClick();
		Intent map = next(a);
		// Type 4 is the map mode this screen asks for; the test supplies the answer through the
		// activity result.
		assertEquals(4, map.getIntExtra("type", 0));
		shadowOf(a).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("companyaddress", "宜昌市西陵区")
				.putExtra("latitude", "30.69").putExtra("longitude", "111.28"));

		// a new tag, then up to five chosen
		tags.getChildAt(tags.getChildCount() - 1).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.newtag)).setText("技术氛围");
		ShadowDialog.getLatestDialog().findViewById(R.id.saveButton).performClick();
		// The new tag goes in before the add button, at index 8, so the button moves to index 9.
		assertEquals(10, tags.getChildCount());
		// The saved preset is already chosen, so taps on 1, 2, 3 and 8 make five; a tap on 4 is
		// refused, and taps on 2 and 3 again leave {0, 1, 8}, saved in child order joined by ';'.
		for (int i : new int[] { 1, 2, 3, 8 }) {
			tags.getChildAt(i).performClick();
		}
		assertEquals("对不起，您最多可选五个标签！", clickForToast(tags.getChildAt(4)));
		tags.getChildAt(2).performClick();
		tags.getChildAt(3).performClick();

		// the logo: the album choice of the sheet, then the cropper's picture
		a.findViewById(R.id.logoLayout).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
		Intent album = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		// With this upload address the logo upload fails, as the toast shows; finally restores the
		// real address.
		app.setFtpip("127.0.0.2");
		try {
			assertEquals("企业Logo上传失败，请重试！", clickForToast(save));
		} finally {
			app.setFtpip(server.store.uploadip);
		}

		assertEquals("公司编辑成功！", clickForToast(save));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("光谷智能", c.companyname);
		assertEquals(2, c.industry);
		// The scale was not touched, so it keeps 1.
		assertEquals(1, c.companyscale);
		assertEquals("宜昌市", c.city);
		assertEquals("宜昌市西陵区", c.companyaddr);
		assertEquals("30.69", c.latitude);
		assertEquals("五险一金;带薪年假;技术氛围", c.companybright);
		assertTrue(new URL(c.companylogo).openStream().readAllBytes().length > 0);
	}
}
