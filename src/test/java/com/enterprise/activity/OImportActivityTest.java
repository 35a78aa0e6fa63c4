/*
 * Tests OImportActivity, which records an outside candidate and requests a co-interview. Required
 * fields are checked in order with toasts, and a complete request creates an interview on the stub
 * server and opens CoInterviewActivity with its id. Two tests cover photos. One seeds a fake media
 * store through the nested Pictures provider and walks the picker, the full-screen preview and the
 * return by new intent. The other hands in a photo path directly and checks that it is uploaded
 * with the request.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.enterprise.InterviewBase;
import com.enterprise.app.R;
import com.enterprise.widget.ViewFlow;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import live.CoInterviewActivity;
import stubserver.Store;

/** Import an outside candidate (OImportActivity, the records' "外部导入") and request a co-interview. */
public class OImportActivityTest extends InterviewBase {

	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards, so the PNG files never
	 * carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void requestsACoInterviewWithTheEnteredCandidate() {
		OImportActivity a = open(OImportActivity.class, new Intent());
		a.findViewById(R.id.startButton).performClick();
		// The name is checked before the phone. The job name is never required: the upload test
		// leaves it blank and the request still succeeds.
		assertEquals("姓名不能为空！", toast());
		((EditText) a.findViewById(R.id.nameEdit)).setText("赵六");
		a.findViewById(R.id.startButton).performClick();
		assertEquals("电话号码不能为空！", toast());
		((EditText) a.findViewById(R.id.jobnameEdit)).setText("会计");
		((EditText) a.findViewById(R.id.phoneEdit)).setText("13900000006");
		a.findViewById(R.id.startButton).performClick();
		// The request is asynchronous, and the activity finishing is the sign that the response
		// arrived.
		await(a::isFinishing);
		assertEquals("申请协同成功", toast());
		Intent co = shadowOf(a).getNextStartedActivity();
		assertEquals(CoInterviewActivity.class.getName(), co.getComponent().getClassName());
		assertEquals("赵六", co.getStringExtra("name"));
		// The mid extra is the stub store's key for the new interview. The stored record carries
		// the job and phone that were typed.
		Store.Interview i = server.store.interviews.get(co.getStringExtra("mid"));
		assertEquals(1, i.type);
		assertEquals("会计", i.jobcontent);
		assertEquals("13900000006", i.telephone);
	}

	/** The device's media store with the pictures in paths. */
	public static class Pictures extends SelectPhotoActivityTest.Pictures {
		/**
		 * This field is static so the provider instance Robolectric creates can read what the test
		 * set. Any test that registers Pictures must set it first.
		 */
		static String[] paths;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the DATA column is offered, and every query returns all the paths whatever the
			// selection or order.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				c.addRow(new Object[] { path });
			}
			return c;
		}
	}

	@Test
	public void aPicturePickedInThePickersFullScreenViewIsAdded() throws Exception {
		File first = folder.newFile("a.png");
		File second = folder.newFile("b.png");
		// Real 8 by 8 PNGs are written because the picked picture is decoded and compressed.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", first);
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", second);
		Pictures.paths = new String[] { first.getPath(), second.getPath() };
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		ActivityController<OImportActivity> c = controller(OImportActivity.class, new Intent());
		GridView grid = (GridView) c.get().findViewById(R.id.mGridview);
		// the "add" cell opens the picker
		grid.performItemClick(null, 0, 0);
		SelectPhotoActivity picker = open(SelectPhotoActivity.class, shadowOf(c.get()).getNextStartedActivity());
		GridView photos = (GridView) picker.findViewById(R.id.photoGrid);
		// Long-pressing position 1, the second picture, opens the full-screen preview at that
		// index.
		photos.getOnItemLongClickListener().onItemLongClick(photos, null, 1, 1);
		ImageDetailActivity preview = open(ImageDetailActivity.class, shadowOf(picker).getNextStartedActivity());
		ViewFlow flow = (ViewFlow) preview.findViewById(R.id.viewflow);
		assertEquals(1, flow.getCurrentItem());
		// the page shown is made first
		View page = flow.getChildAt(0);
		page.findViewById(R.id.photo_bt_enter).performClick();
		page.findViewById(R.id.finish_btn).performClick();
		Intent picked = shadowOf(preview).getNextStartedActivity();
		// The drrlist extra carries only the picture confirmed in the preview.
		assertEquals(Arrays.asList(second.getPath()), picked.getStringArrayListExtra("drrlist"));
		// Delivering the result as a new intent to the same controller stands for returning to the
		// running OImportActivity.
		c.newIntent(picked);
		// the compressed copy and the "add" cell
		await(() -> grid.getAdapter().getCount() == 2);
	}

	@Test
	public void uploadsThePhotosWithTheRequest() throws Exception {
		File photo = folder.newFile("cv.png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		ActivityController<OImportActivity> c = controller(OImportActivity.class, new Intent());
		OImportActivity a = c.get();
		// The imagepath extra adds one photo through onNewIntent, without going through the
		// picker.
		c.newIntent(new Intent(a, OImportActivity.class).putExtra("imagepath", photo.getPath()));
		// the photo and the "add" cell
		assertEquals(2, ((GridView) a.findViewById(R.id.mGridview)).getAdapter().getCount());
		((EditText) a.findViewById(R.id.nameEdit)).setText("赵六");
		((EditText) a.findViewById(R.id.phoneEdit)).setText("13900000006");
		a.findViewById(R.id.startButton).performClick();
		await(a::isFinishing);
		Store.Interview i = server.store.interviews.get(shadowOf(a).getNextStartedActivity().getStringExtra("mid"));
		assertEquals(1, i.imgs.size());
		// The stored image URL is absolute. Stripping the scheme and host leaves the path the stub
		// server filed the upload under.
		assertTrue(server.store.files.containsKey(i.imgs.get(0).replaceFirst("^http://[^/]+", "")));
	}
}
