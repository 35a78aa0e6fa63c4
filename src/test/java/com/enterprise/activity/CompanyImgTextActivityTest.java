/*
 * Builds the company intro as an ordered list of blocks. Each block is added by a tap on add
 * followed by a sheet choice: 0 text, 1 picture, 2 video. The picture goes through
 * SelectPhotoActivity and the cropper, and saving uploads it before writing the blocks to the
 * company. login stores the user and the upload address in the application, which the screen
 * reads. The second test loads saved blocks, cancels the recorder, and sees a user without a
 * company sent away.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The company intro as text, picture and video blocks (CompanyImgTextActivity). */
public class CompanyImgTextActivityTest extends AccountTestBase {

	private Store.User login() {
		Store.User u = user("13600000011", "secret1");
		XtApplication.getInstance().setUserid(u.userid);
		// Uploads go to this address; without it they would not reach the server.
		XtApplication.getInstance().setFtpip(server.store.uploadip);
		return u;
	}

	/** Taps "add" and the sheet's choice (0 text, 1 picture, 2 video). */
	private static void add(Activity a, int choice) {
		a.findViewById(R.id.addly).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(choice).performClick();
	}

	@Test
	public void textAndPictureAreUploadedAndSavedAfterAFailedUpload() throws Exception {
		Store.User u = login();
		CompanyImgTextActivity a = open(CompanyImgTextActivity.class, new Intent().putExtra("isGetData", false)
				.putExtra("entry", "conpanyRegisterEntry").putExtra("userid", u.userid));
		LinearLayout blocks = (LinearLayout) a.findViewById(R.id.mainContentLy);
		add(a, 0);
		((EditText) blocks.getChildAt(0).findViewById(R.id.imgtxt_edit)).setText("专注招聘服务十年");

		// a picture of the device, then the cropper's output
		File photo = File.createTempFile("photo", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		add(a, 1);
		Intent select = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectPhotoActivity.class.getName(), screen(select));
		// One photo allowed per pick.
		assertEquals(1, select.getIntExtra("size", 0));
		shadowOf(a).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("drrlist",
				new ArrayList<>(Collections.singletonList(photo.getPath()))));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(400, 225, Bitmap.Config.ARGB_8888)));
		// The text block plus the picture block.
		assertEquals(2, blocks.getChildCount());

		// the cropper wrote no file yet: both tries of the upload fail
		assertEquals("上传失败，请重试", clickForToast(a.findViewById(R.id.rightButton)));
		// A failed upload saves nothing, so the store has no company yet.
		assertNull(server.store.companyOf(u));
		File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		// Writing the cropper's output file makes the next upload work: 3 bytes, first 7.
		Files.write(cropped.toPath(), new byte[] { 7, 8, 9 });
		assertEquals("公司编辑图文信息成功！", clickForToast(a.findViewById(R.id.rightButton)));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The screen broadcasts refreshCompanyRegister on success, so the registration screen can
		// reload.
		assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "refreshCompanyRegister".equals(i.getAction())));

		Store.Company c = server.store.companyOf(u);
		// Blocks keep their order: text (type 0) first, then picture (type 1), whose content is
		// the served URL.
		assertEquals(2, c.list.size());
		JsonObject text = c.list.get(0).getAsJsonObject();
		assertEquals(0, text.get("type").getAsInt());
		assertEquals("专注招聘服务十年", text.get("content").getAsString());
		JsonObject picture = c.list.get(1).getAsJsonObject();
		assertEquals(1, picture.get("type").getAsInt());
		byte[] served = new URL(picture.get("content").getAsString()).openStream().readAllBytes();
		assertEquals(3, served.length);
		assertEquals(7, served[0]);
	}

	@Test
	public void savedBlocksAreShownAndTheRecorderThatNeverAnswersAddsNothing() {
		Store.User u = login();
		// A company with one saved text block; isGetData true makes the screen fetch it.
		Store.Company c = server.store.newCompany(u, "星辰科技");
		JsonObject block = new JsonObject();
		block.addProperty("type", 0);
		block.addProperty("content", "老员工的话");
		c.list.add(block);
		CompanyImgTextActivity a = open(CompanyImgTextActivity.class, new Intent().putExtra("isGetData", true)
				.putExtra("entry", "companyInfoEntry").putExtra("userid", u.userid));
		LinearLayout blocks = (LinearLayout) a.findViewById(R.id.mainContentLy);
		// Waits for the fetched block to be added as a view.
		waitUntil(() -> blocks.getChildCount() == 1);
		assertEquals("老员工的话", ((EditText) blocks.getChildAt(0).findViewById(R.id.imgtxt_edit)).getText().toString());

		// the Qupai recorder is opened; its licence is refused, so it comes back with nothing
		add(a, 2);
		Intent record = shadowOf(a).getNextStartedActivity();
		assertEquals(QupaiServiceImpl.ACTION_RECORD, record.getAction());
		// A cancelled recorder result with no data adds no block.
		shadowOf(a).receiveResult(record, Activity.RESULT_CANCELED, null);
		assertEquals(1, blocks.getChildCount());

		// a user without a company has no intro to edit
		Store.User other = user("13600000012", "secret2");
		// Cleared so the toast checked below comes from this screen.
		ShadowToast.reset();
		CompanyImgTextActivity b = open(CompanyImgTextActivity.class, new Intent().putExtra("isGetData", true)
				.putExtra("userid", other.userid));
		// The fetch fails for this user, and the screen reports it and finishes.
		waitUntil(b::isFinishing);
		assertEquals("获取企业详情失败！", ShadowToast.getTextOfLatestToast());
	}
}
