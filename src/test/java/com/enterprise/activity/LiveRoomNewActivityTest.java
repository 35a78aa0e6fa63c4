/*
 * Drives the newer live-room viewer. The signed-in user's chat client and a second client both
 * join the stream's chat room. A comment sent from the screen reaches the other client and also
 * appears in the screen's own list. A message the other client sends appears with the sender name
 * taken from its frominfo attribute. Without a chat login the chat layout stays hidden, and an
 * unknown room id closes the screen.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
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
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.hx.im.ChatHelper;
import com.pili.pldroid.player.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import live.LiveTestBase;
import stubserver.Store;

/**
 * The newer live-room viewer (LiveRoomNewActivity), opened as the company page does (id,
 * mode): the stream plays and the comments of the room's chat go both ways.
 */
public class LiveRoomNewActivityTest extends LiveTestBase {

	@Test
	public void commentsReachTheOtherMembersOfTheRoom() {
		// A live stream of type 1 for the test's company.
		Store.Stream live = stream(1, company.companyid, "春季宣讲", true);
		// The name the screen sends along with comments, checked on the chat row below.
		GetUserInfoResponse info = new GetUserInfoResponse();
		info.setName("王经理");
		XtApplication.getInstance().setUserInfo(info);
		// Chat login happens before the screen opens; the wait lasts until the app records the
		// login.
		ChatHelper.login(me.userid, "pw");
		waitUntil(XtApplication.getInstance()::isLoginEMChat);
		// A second chat client, a stand-alone viewer, that joins the room and collects every
		// message it receives.
		EMChatManager other = new EMChatManager();
		List<EMMessage> heard = new ArrayList<>();
		other.addMessageListener(heard::add);
		other.login("viewer2", "pw", callback());
		// The callbacks ignore their results; the test checks delivery through the collected
		// messages instead.
		other.joinChatRoom(live.roomid, new EMValueCallBack<EMChatRoom>() {
			@Override
			public void onSuccess(EMChatRoom value) {
			}

			@Override
			public void onError(int error, String errorMsg) {
			}
		});

		LiveRoomNewActivity a = open(LiveRoomNewActivity.class, new Intent().putExtra("id", live.streamid).putExtra("mode", 0));
		// The chat controls live in this overlay fragment, whose chat layout becomes visible only
		// once chat is logged in.
		View layer = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("LiveroomDialogFragment")).getView();
		waitUntil(() -> layer.findViewById(R.id.interactiveChatLayout).getVisibility() == View.VISIBLE);
		VideoView video = (VideoView) a.findViewById(R.id.video_view);
		waitUntil(video::isPlaying);
		assertEquals(live.rtmpurl, video.getVideoPath());
		assertEquals("直播中", ((TextView) layer.findViewById(R.id.videoStatusTv)).getText().toString());
		ListView chat = (ListView) layer.findViewById(R.id.chatListview);

		((TextView) layer.findViewById(R.id.commentEdit)).setText("大家好");
		layer.findViewById(R.id.sendButton).performClick();
		// Waits until the other viewer has heard the comment and the screen's own list shows it.
		waitUntil(() -> heard.size() == 1 && chat.getAdapter().getCount() == 1);
		assertEquals("大家好", ((TextMessageBody) heard.get(0).getBody()).getMessage());
		assertEquals("王经理", ((LiveChatItem) chat.getAdapter().getItem(0)).getName());

		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.setChatType(EMMessage.ChatType.ChatRoom);
		m.addBody(new TextMessageBody("什么时候开始？"));
		// The screen shows the sender's name from this JSON attribute.
		m.setAttribute("frominfo", "{\"name\":\"小李\"}");
		// Sends the message to the room.
		m.setReceipt(live.roomid);
		other.sendMessage(m, callback());
		waitUntil(() -> chat.getAdapter().getCount() == 2);
		LiveChatItem received = (LiveChatItem) chat.getAdapter().getItem(1);
		assertEquals("小李", received.getName());
		assertEquals("什么时候开始？", received.getContent());
		// Logs the second client out so it leaves the room.
		other.logout();
	}

	@Test
	public void withoutChatLoginTheChatStaysHiddenAndAnUnknownRoomCloses() {
		Store.Stream live = stream(1, company.companyid, "春季宣讲", true);
		// The test made no chat login, so the screen toasts and keeps the chat hidden. controller
		// comes from LiveTestBase, and this test destroys that screen itself.
		ActivityController<LiveRoomNewActivity> c = controller(LiveRoomNewActivity.class,
				new Intent().putExtra("id", live.streamid).putExtra("mode", 0));
		waitUntil(() -> ShadowToast.showedToast("您还未登录聊天系统，请重新登录账号"));
		View layer = ((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("LiveroomDialogFragment")).getView();
		assertEquals(View.GONE, layer.findViewById(R.id.interactiveChatLayout).getVisibility());
		c.destroy();

		// Id "404" matches no stream, so the details request fails and the screen closes.
		LiveRoomNewActivity a = open(LiveRoomNewActivity.class, new Intent().putExtra("id", "404").putExtra("mode", 0));
		waitUntil(a::isFinishing);
		assertEquals("获取企业专场直播宣讲间详情失败", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A callback that ignores success, error and progress.
	 */
	private static EMCallBack callback() {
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
