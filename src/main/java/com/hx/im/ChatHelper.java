/*
 * Static helper that connects the chat SDK to EventBus. login registers one shared listener that
 * wraps each received message in a RefreshEvent, then starts the SDK login; on success it flags
 * the application and posts an empty RefreshEvent.
 */
package com.hx.im;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.enterprise.application.XtApplication;
import com.enterprise.util.L;

import de.greenrobot.event.EventBus;

/**
 * Chat login, and the delivery of received room messages to the screens as RefreshEvent.
 */
public class ChatHelper {

	private static final String TAG = "ChatHelper";

	private static final EMMessageListener forwarder = new EMMessageListener() {
		@Override
		public void onMessageReceived(EMMessage message) {
			EventBus.getDefault().post(new RefreshEvent(message));
		}
	};

	private ChatHelper() {}

	/**
	 * Logs the user in to the chat. On success the app is marked as logged in to chat and a
	 * RefreshEvent without a message is posted; from then on received room messages are posted too.
	 */
	public static void login(String user, String pwd) {
		// The listener is added before the login starts, so messages that arrive as soon as the
		// login completes are already forwarded.
		EMChatManager.getInstance().addMessageListener(forwarder);
		EMChatManager.getInstance().login(user, pwd, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The flag is set before the post, so subscribers handling the event already see
				// the app as logged in to chat.
				XtApplication.getInstance().setIsLoginEMChat(true);
				EventBus.getDefault().post(new RefreshEvent(null));
			}

			@Override
			public void onError(int code, String error) {
				// A failed login is only logged: no event is posted and the flag stays as it was,
				// so screens waiting for the empty event hear nothing.
				L.e(TAG, "chat login failed: " + code + " " + error);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
