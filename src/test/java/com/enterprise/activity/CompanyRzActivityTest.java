/*
 * Checks company certification, where the company's isrz value on the stub server chooses the save
 * button's state. A new company shows start, 1 shows cancel, 2 shows a disabled review label and 3
 * shows retry. The photo is produced by playing the camera: a JPEG is written to the output path
 * the activity asked for, and the activity's saved copy is then found in the company directory.
 * Both tests change company.isrz directly, because the server answers from that same object.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Store;
import uk.co.senab.photoview.action.ImagePagerActivity;

/** The company's certification (CompanyRzActivity), as the home tab opens it. */
public class CompanyRzActivityTest extends AccountTestBase {

	/**
	 * Created again before each test; the server reads company, so assignments to its fields
	 * change what the next request returns.
	 */
	private Store.User hr;
	private Store.Company company;

	@Before
	public void logIn() {
		hr = user("13600000021", "secret1");
		company = server.store.newCompany(hr, "星辰科技");
		XtApplication.getInstance().setUserid(hr.userid);
		// Reported as mounted before each test so the screen can take the camera path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Takes a photo with the camera of the picture sheet; returns the saved copy's path. */
	private static String takePhoto(CompanyRzActivity a) throws Exception {
		// The directory is emptied first so that, after the shot, its only file is the activity's
		// saved copy at index 0.
		File dir = new File(XtApplication.getInstance().getCompanyDir());
		for (File old : dir.listFiles()) {
			old.delete();
		}
		a.findViewById(R.id.centerImage).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The picture goes to the EXTRA_OUTPUT URI, so the test writes a 64x48 JPEG to that path
		// and returns a null result intent.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (OutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		File saved = dir.listFiles()[0];
		assertTrue(saved.length() > 0);
		return saved.getPath();
	}

	@Test
	public void licenceIsUploadedViewedAndCertificationCancelled() throws Exception {
		CompanyRzActivity a = open(CompanyRzActivity.class);
		// The status arrives from the server after the screen opens, so the test waits for the
		// button text.
		waitUntil(() -> "开始认证".equals(text(a, R.id.save)));
		assertEquals("请先选择一张图片", clickForToast(a.findViewById(R.id.save)));
		takePhoto(a);

		// Success sets isrz to 1 and stores an image URL whose content can be fetched back.
		assertEquals("认证成功!", clickForToast(a.findViewById(R.id.save)));
		assertEquals(1, company.isrz);
		assertTrue(new URL(company.imgurl).openStream().readAllBytes().length > 0);
		waitUntil(() -> "取消认证".equals(text(a, R.id.save)));

		// the licence on the server, full screen
		a.findViewById(R.id.centerImage).performClick();
		Intent view = next(a);
		assertEquals(ImagePagerActivity.class.getName(), screen(view));
		assertEquals(company.imgurl, view.getStringArrayListExtra("strList").get(0));
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, view).setup().get();
		// The pager has exactly one page, one for each URL in strList.
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());

		a.findViewById(R.id.save).performClick();
		// Cancelling needs the dialog's positive button; it then finishes the screen and sets isrz
		// back to 0.
		assertEquals("取消认证成功!", clickForToast(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos)));
		assertTrue(a.isFinishing());
		assertEquals(0, company.isrz);
	}

	@Test
	public void reviewLocksTheButtonAndARefusedCompanyRetriesAFailedUpload() throws Exception {
		// Status 2 is shown as under review, and the button cannot be pressed.
		company.isrz = 2;
		CompanyRzActivity review = open(CompanyRzActivity.class);
		waitUntil(() -> "审核中".equals(text(review, R.id.save)));
		assertFalse(review.findViewById(R.id.save).isEnabled());

		company.isrz = 3;
		CompanyRzActivity a = open(CompanyRzActivity.class);
		waitUntil(() -> "重新认证".equals(text(a, R.id.save)));
		String photo = takePhoto(a);
		// the picture became empty: the server refuses it on every try
		new FileOutputStream(photo).close();
		assertEquals("图片上传失败！", clickForToast(a.findViewById(R.id.save)));
		// A failed upload leaves the status at 3, and the server keeps no file.
		assertEquals(3, company.isrz);
		assertTrue(server.store.files.isEmpty());
	}
}
