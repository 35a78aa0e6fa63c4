package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.enterprise.InterviewBase;
import com.enterprise.app.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import live.CoInterviewActivity;
import stubserver.Store;

/** Job 4: import an outside candidate (OImportActivity, the records' "外部导入") and request a co-interview. */
public class OImportActivityTest extends InterviewBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void requestsACoInterviewWithTheEnteredCandidate() {
		OImportActivity a = open(OImportActivity.class, new Intent());
		a.findViewById(R.id.startButton).performClick();
		assertEquals("姓名不能为空！", toast());
		((EditText) a.findViewById(R.id.nameEdit)).setText("赵六");
		a.findViewById(R.id.startButton).performClick();
		assertEquals("电话号码不能为空！", toast());
		((EditText) a.findViewById(R.id.jobnameEdit)).setText("会计");
		((EditText) a.findViewById(R.id.phoneEdit)).setText("13900000006");
		a.findViewById(R.id.startButton).performClick();
		await(a::isFinishing);
		assertEquals("申请协同成功", toast());
		Intent co = shadowOf(a).getNextStartedActivity();
		assertEquals(CoInterviewActivity.class.getName(), co.getComponent().getClassName());
		assertEquals("赵六", co.getStringExtra("name"));
		Store.Interview i = server.store.interviews.get(co.getStringExtra("mid"));
		assertEquals(1, i.type);
		assertEquals("会计", i.jobcontent);
		assertEquals("13900000006", i.telephone);
	}

	@Test
	public void uploadsThePhotosWithTheRequest() throws Exception {
		File photo = folder.newFile("cv.png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		ActivityController<OImportActivity> c = controller(OImportActivity.class, new Intent());
		OImportActivity a = c.get();
		c.newIntent(new Intent(a, OImportActivity.class).putExtra("imagepath", photo.getPath()));
		// the photo and the "add" cell
		assertEquals(2, ((GridView) a.findViewById(R.id.mGridview)).getAdapter().getCount());
		((EditText) a.findViewById(R.id.nameEdit)).setText("赵六");
		((EditText) a.findViewById(R.id.phoneEdit)).setText("13900000006");
		a.findViewById(R.id.startButton).performClick();
		await(a::isFinishing);
		Store.Interview i = server.store.interviews.get(shadowOf(a).getNextStartedActivity().getStringExtra("mid"));
		assertEquals(1, i.imgs.size());
		assertTrue(server.store.files.containsKey(i.imgs.get(0).replaceFirst("^http://[^/]+", "")));
	}
}
