/*
 * Runs the co-interview screen on one interview of the HR user's company. Starting asks the server
 * for a live room, shows the camera and sets the interview's livetype to 1. Sharing needs a phone
 * number and records that number on the interview. Leaving asks for a conclusion, submits it, and
 * returns to InterviewLiveActivity with a refresh flag. The stream is then closed, so livetype
 * becomes 2. An interview belonging to another company gets no live permission, and the start
 * button stays hidden.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.enterprise.InterviewBase;
import com.enterprise.activity.InterviewLiveActivity;
import com.enterprise.app.R;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The co-interview (CoInterviewActivity) as the import and the talent pool open it (mid, name). */
public class CoInterviewActivityTest extends InterviewBase {

	@Test
	public void streamsSharesAndConcludesOnLeaving() {
		Store.Interview i = interview(hr, 1, "", "赵六");
		CoInterviewActivity a = open(CoInterviewActivity.class, new Intent().putExtra("mid", i.mid).putExtra("name", "赵六"));
		View start = a.findViewById(R.id.xietongBtn);
		// The start button becomes visible only after the screen has checked the interview with
		// the server.
		await(() -> start.getVisibility() == View.VISIBLE);
		start.performClick();
		await(() -> "申请直播间成功！".equals(toast()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.cameraLayout).getVisibility());
		assertEquals(1, i.livetype);
		// the push runs: the manager refuses to start it twice
		assertFalse(a.mCameraStreamingManager.startStreaming());

		a.findViewById(R.id.shareLayout).performClick();
		// Confirming with an empty phone field only raises a toast, and no share is recorded.
		ShadowDialog.getLatestDialog().findViewById(R.id.okTxt).performClick();
		assertEquals("电话号码不能为空！", toast());
		a.findViewById(R.id.shareLayout).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		((EditText) share.findViewById(R.id.phoneEdit)).setText("13800000002");
		share.findViewById(R.id.okTxt).performClick();
		await(() -> "分享协同成功！".equals(toast()));
		assertEquals(Collections.singletonList("13800000002"), i.sharedTo);

		a.findViewById(R.id.backButton).performClick();
		Dialog result = ShadowDialog.getLatestDialog();
		// Choosing the first result option is what sets the interview's result to 1.
		result.findViewById(R.id.result1Ly).performClick();
		result.findViewById(R.id.okButton).performClick();
		await(a::isFinishing);
		assertEquals("提交面试结论成功！", toast());
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(InterviewLiveActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getBooleanExtra("refresh", false));
		assertEquals(1, i.result);
		// the stream was closed: the interview is now a replay
		await(() -> i.livetype == 2);
	}

	@Test
	public void anotherCompanysInterviewCannotBeStreamed() {
		Store.User stranger = user("13800000009");
		server.store.newCompany(stranger, "别家公司");
		// The interview belongs to another company's user, which is why the server refuses it.
		Store.Interview theirs = interview(stranger, 1, "", "钱七");
		CoInterviewActivity a = open(CoInterviewActivity.class, new Intent().putExtra("mid", theirs.mid).putExtra("name", "钱七"));
		await(() -> "无直播权限".equals(toast()));
		assertEquals(View.GONE, a.findViewById(R.id.xietongBtn).getVisibility());
	}
}
