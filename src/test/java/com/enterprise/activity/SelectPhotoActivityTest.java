/*
 * Checks the picture picker in single-pick mode. A content provider registered under the media
 * store's authority supplies two image paths, and the activity lists them in its grid. Taps then
 * select, refuse or deselect entries against the limit of one set by the "size" extra. Pressing
 * the right button must finish the screen with RESULT_OK and put the chosen path in the "drrlist"
 * extra.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.enterprise.app.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Pictures of the device (SelectPhotoActivity), as CompanyImgTextActivity opens it. */
public class SelectPhotoActivityTest extends AccountTestBase {

	/** The device's media store with two pictures, newest first. */
	public static class Pictures extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor ignores projection, selection, arguments and order and always yields the
			// same two rows in one DATA column, so grid position 0 is new.jpg and position 1 is
			// old.jpg.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { "/sdcard/DCIM/new.jpg" });
			c.addRow(new Object[] { "/sdcard/DCIM/old.jpg" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickedPictureIsReturnedAsDrrlist() {
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		// A size of 1 caps the selection at one picture, which is what the counter reading one of
		// one and the refusal toast below reflect.
		SelectPhotoActivity a = open(SelectPhotoActivity.class, new Intent().putExtra("type", 20).putExtra("size", 1));
		GridView grid = (GridView) a.findViewById(R.id.photoGrid);
		assertEquals(2, grid.getAdapter().getCount());
		// the full-screen view could not go back to this caller
		assertNull(grid.getOnItemLongClickListener());

		// Selects position 1, old.jpg, first, so the counter on the right button reads one of one.
		grid.performItemClick(null, 1, 1);
		assertEquals("完成(1/1)", text(a, R.id.rightButton));
		// Earlier toasts are cleared so that the assertion below sees only the toast raised by the
		// refused second pick.
		ShadowToast.reset();
		grid.performItemClick(null, 0, 0);
		assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
		// a second tap drops the picture, so that another can be picked
		grid.performItemClick(null, 1, 1);
		// Once old.jpg is deselected, position 0 (new.jpg) fits under the limit, so it is the only
		// path returned.
		grid.performItemClick(null, 0, 0);

		a.findViewById(R.id.rightButton).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(Arrays.asList("/sdcard/DCIM/new.jpg"), shadowOf(a).getResultIntent().getStringArrayListExtra("drrlist"));
	}
}
