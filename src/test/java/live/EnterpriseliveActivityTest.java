/*
 * Drives a company broadcast from start to end. An open stream is placed on the server, the app's
 * chat client logs in, and the broadcast screen starts pushing, which the test reads from the
 * streaming log. A second chat client joins the room and sends a text whose frominfo carries the
 * sender's name, and that name must appear in the chat list. A tap on the camera logs the switch.
 * Back asks for confirmation: cancel keeps the screen, while ok closes the stream, finishes the
 * screen and opens LiveHistoryActivity.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.LiveChatItem;
import com.hx.im.ChatHelper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.Store;

/**
 * The company broadcasts (EnterpriseliveActivity) with the stream CreateLiveroomActivity got:
 * the camera pushes, viewers' comments show, a tap switches the camera, and ending is confirmed.
 */
public class EnterpriseliveActivityTest extends LiveTestBase {

	@Test
	public void broadcastsShowsCommentsSwitchesCameraAndEndsOnConfirm() {
		Store.Stream st = stream(1, company.companyid, "春季宣讲会", true);
		ChatHelper.login(me.userid, "pw");
		// The app's chat login must be finished before the broadcast screen opens, so it is
		// awaited first.
		waitUntil(XtApplication.getInstance()::isLoginEMChat);
		EnterpriseliveActivity a = open(EnterpriseliveActivity.class, new Intent().putExtra("streamid", st.streamid)
				.putExtra("roomid", st.roomid).putExtra("streaminfo", st.streaminfo));
		// The result of startStreaming is checked only through the line the streaming base class
		// logs.
		assertTrue(logged("StreamingBaseActivity", "startStreaming: true"));

		// A separate manager acts as a viewer with its own login, distinct from the app's chat
		// client.
		EMChatManager viewer = new EMChatManager();
		viewer.login("viewer1", "pw", done());
		viewer.joinChatRoom(st.roomid, new EMValueCallBack<EMChatRoom>() {
			@Override
			public void onSuccess(EMChatRoom value) {
				EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
				m.setChatType(EMMessage.ChatType.ChatRoom);
				m.addBody(new TextMessageBody("声音很清楚"));
				// The chat list takes the sender's name from this JSON attribute, which is
				// asserted below.
				m.setAttribute("frominfo", "{\"name\":\"小李\"}");
				// Setting the room id as receiver sends the message into the broadcaster's room.
				m.setReceipt(st.roomid);
				viewer.sendMessage(m, done());
			}

			@Override
			public void onError(int error, String errorMsg) {
			}
		});
		ListView chat = (ListView) a.findViewById(R.id.chatList);
		waitUntil(() -> chat.getAdapter().getCount() == 1);
		assertEquals("小李", ((LiveChatItem) chat.getAdapter().getItem(0)).getName());
		assertEquals("声音很清楚", ((LiveChatItem) chat.getAdapter().getItem(0)).getContent());

		a.findViewById(R.id.cameraLayout).performClick();
		// The camera switch is logged after a short delay, so the main looper is advanced by 100
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(logged("EnterpriseliveActivity", "current camera id:1"));

		// back asks first; cancel keeps broadcasting
		a.findViewById(R.id.backButton).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("返回将结束直播，您确认退出吗？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
		ask.findViewById(R.id.cancle).performClick();
		assertFalse(ask.isShowing());
		assertFalse(a.isFinishing());

		a.findViewById(R.id.backButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Confirming closes the stream on the server asynchronously; idling the main looper
		// afterwards lets the finish and the next start run.
		waitUntil(() -> !st.open);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertTrue(logged("StreamingBaseActivity", "state 4"));
		assertEquals(LiveHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The viewer is a separate client that closeScreens does not log out.
		viewer.logout();
	}

	private static boolean logged(String tag, String msg) {
		// Returns true if any log entry under the tag has exactly this message.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
	}

	/**
	 * Returns a callback that ignores every outcome, for calls whose effect the test observes
	 * elsewhere.
	 */
	private static EMCallBack done() {
		return new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		};
	}
}
