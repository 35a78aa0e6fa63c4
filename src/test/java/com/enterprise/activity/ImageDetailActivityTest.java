/*
 * Checks two picture screens. ImageActivity downloads one URL, served from the stub store, and
 * shows it full screen; without a URL it shows a toast and closes. ImageDetailActivity pages
 * through ImgList items: mode 1 with a start position, mode 2 to pick. The ticks of a pick add to
 * the static GirdItemAdapter.mSelectedImage, which the finish button hands to ShowEditorActivity
 * as "drrlist". The editor's grid then shows the picked picture.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.enterprise.InterviewBase;
import com.enterprise.app.R;
import com.enterprise.imageselect.GirdItemAdapter;
import com.enterprise.protocol.response.ImgList;
import com.enterprise.widget.ViewFlow;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** One picture full screen (ImageActivity), pictures to swipe and pick (ImageDetailActivity). */
public class ImageDetailActivityTest extends InterviewBase {

	/**
	 * TemporaryFolder deletes the folder and its files after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes a real 8x6 PNG so the screens decode an actual file.
	 */
	private File picture(String name) throws Exception {
		File f = folder.newFile(name);
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	/** The pictures as ImgList items of the mode (1 a post's local picture, 2 one of the device to pick). */
	private static ArrayList<ImgList> items(int mode, File... files) {
		ArrayList<ImgList> list = new ArrayList<>();
		for (File f : files) {
			ImgList i = new ImgList();
			i.setMode(mode);
			i.setUrl(f.getPath());
			i.setLocalpath(f.getPath());
			list.add(i);
		}
		return list;
	}

	@Test
	public void showsOnePictureFullScreen() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		// The stub server serves the stored bytes at that path, so the URL below downloads this
		// 8x6 PNG.
		server.store.files.put("/files/1-stand.png", png.toByteArray());
		ImageActivity a = open(ImageActivity.class,
				new Intent().putExtra("url", "http://www.jobservice.example:8902/files/1-stand.png"));
		ImageView img = (ImageView) a.findViewById(R.id.imgDetail);
		// A width of 8 proves the downloaded picture replaced any placeholder drawable.
		await(() -> img.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 8);
		assertEquals(View.GONE, a.findViewById(R.id.pie_progress).getVisibility());
		a.findViewById(R.id.play_back).performClick();
		assertTrue(a.isFinishing());

		ShadowToast.reset();
		// An intent without a URL shows a toast and finishes the screen.
		ImageActivity none = open(ImageActivity.class, new Intent());
		assertEquals("找不到该图片", toast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void swipesThroughPicturesAndPicksLocalOnes() throws Exception {
		File first = picture("a.png");
		File second = picture("b.png");
		// a post's pictures, as ShowEditorActivity opens them, at the second
		ImageDetailActivity a = open(ImageDetailActivity.class,
				new Intent().putExtra("imgList", items(1, first, second)).putExtra("position", 1));
		ViewFlow flow = (ViewFlow) a.findViewById(R.id.viewflow);
		// The position extra opens on the second picture.
		assertEquals(1, flow.getCurrentItem());
		flow.setCurrentItem(0);
		assertEquals(0, flow.getCurrentItem());
		// The flow makes one page for each picture, each with its image set.
		assertEquals(2, flow.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertNotNull(((ImageView) flow.getChildAt(i).findViewById(R.id.imgView)).getDrawable());
		}

		// pictures of the device to pick for a post (type 7): looking picks nothing, the tick does
		GirdItemAdapter.mSelectedImage.clear();
		ImageDetailActivity b = open(ImageDetailActivity.class,
				new Intent().putExtra("imgList", items(2, first, second)).putExtra("type", 7));
		View page = ((ViewFlow) b.findViewById(R.id.viewflow)).getChildAt(1);
		// Opening or paging the pictures adds nothing to the selection.
		assertTrue(GirdItemAdapter.mSelectedImage.isEmpty());
		page.findViewById(R.id.photo_bt_enter).performClick();
		assertEquals(1, GirdItemAdapter.mSelectedImage.size());
		page.findViewById(R.id.finish_btn).performClick();
		Intent picked = shadowOf(b).getNextStartedActivity();
		assertEquals(ShowEditorActivity.class.getName(), picked.getComponent().getClassName());
		// The editor receives the static selection itself as "drrlist".
		assertEquals(GirdItemAdapter.mSelectedImage, picked.getStringArrayListExtra("drrlist"));

		// the editor adds the picked picture
		ActivityController<ShowEditorActivity> e = controller(ShowEditorActivity.class, new Intent().putExtra("type", 7));
		// The picked pictures reach the editor as a new intent while it is open.
		e.newIntent(picked);
		GridView grid = (GridView) e.get().findViewById(R.id.noScrollgridview);
		// The grid holds two entries, and the first one is the picked picture.
		await(() -> grid.getAdapter().getCount() == 2);
		assertEquals(GirdItemAdapter.mSelectedImage.get(0), ((ImgList) grid.getAdapter().getItem(0)).getUrl());
	}
}
