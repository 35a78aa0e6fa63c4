/**
 * Stand-in for the Easemob chat SDK's EMChatManager: an in-process chat service. Rooms live in this
 * process and are made on first join; a client logs in under any user name, joins and leaves rooms,
 * and sends text messages that land in its own conversation and in every other member's. Results,
 * room changes and received messages come on the main looper. getInstance() is the app's client;
 * another member (e.g. in a test) is a further client made with the constructor.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	/** Error code: the client is not logged in. */
	public static final int ERROR_NOT_LOGGED_IN = 201;
	/** Error code: the sender is not a member of the message's room. */
	public static final int ERROR_NOT_IN_ROOM = 602;

	/** The rooms of this process, by id. */
	private static final Map<String, EMChatRoom> rooms = new HashMap<String, EMChatRoom>();
	private static EMChatManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private final List<EMChatRoomChangeListener> roomListeners = new ArrayList<EMChatRoomChangeListener>();
	private final List<EMMessageListener> messageListeners = new ArrayList<EMMessageListener>();
	private String currentUser;

	public EMChatManager() {}

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	/** The action of the broadcast for an incoming call, scoped to the app's package. */
	public String getIncomingCallBroadcastAction() {
		return EMChat.getInstance().appContext.getPackageName() + ".easemob.incomingcall";
	}

	/** Any user name logs in; the password is not checked. */
	public void login(String user, String password, final EMCallBack callback) {
		currentUser = user;
		// The result comes on the main looper here, whereas the Easemob SDK calls back on one of
		// its own background threads.
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	/** Leaves every room this client is in and logs out. */
	public void logout() {
		for (String roomId : new ArrayList<String>(rooms.keySet())) {
			leaveChatRoom(roomId);
		}
		currentUser = null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public boolean isConnected() {
		return currentUser != null;
	}

	public void joinChatRoom(String roomId, final EMValueCallBack<EMChatRoom> callback) {
		if (currentUser == null) {
			fail(callback, ERROR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		EMChatRoom room = rooms.get(roomId);
		if (room == null) {
			room = new EMChatRoom(roomId);
			rooms.put(roomId, room);
		}
		if (room.members.put(currentUser, this) == null) {
			for (EMChatManager member : room.members.values()) {
				if (member != this) {
					member.notifyRoomChange(roomId, currentUser, true);
				}
			}
		}
		final EMChatRoom joined = room;
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(joined);
			}
		});
	}

	/** Leaves the room; the other members hear of it, and a room left empty is gone. */
	public void leaveChatRoom(String roomId) {
		EMChatRoom room = rooms.get(roomId);
		if (room == null || room.members.remove(currentUser) == null) {
			return;
		}
		for (EMChatManager member : room.members.values()) {
			member.notifyRoomChange(roomId, currentUser, false);
		}
		if (room.members.isEmpty()) {
			rooms.remove(roomId);
		}
	}

	/** The room with this id, or null when nobody is in it. */
	public EMChatRoom getChatRoom(String roomId) {
		return rooms.get(roomId);
	}

	/** This client's conversation of the room, made when first asked for. */
	public EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
		EMConversation conversation = conversations.get(id);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(id, conversation);
		}
		return conversation;
	}

	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		roomListeners.add(listener);
	}

	public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
		roomListeners.remove(listener);
	}

	/** Adds a listener for messages from other members; adding the same one again does nothing. */
	public void addMessageListener(EMMessageListener listener) {
		if (!messageListeners.contains(listener)) {
			messageListeners.add(listener);
		}
	}

	/**
	 * Sends a message to the room named by its receipt: it is added to this client's conversation and
	 * delivered to every other member. Fails when not logged in or not in that room.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		EMChatRoom room = rooms.get(message.getTo());
		if (currentUser == null) {
			fail(callback, ERROR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		if (room == null || !room.members.containsKey(currentUser)) {
			fail(callback, ERROR_NOT_IN_ROOM, "not a member of room " + message.getTo());
			return;
		}
		getConversationByType(room.id, EMConversation.EMConversationType.ChatRoom).addMessage(message);
		for (EMChatManager member : room.members.values()) {
			if (member != this) {
				member.receive(room.id, message);
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	private void receive(String roomId, final EMMessage message) {
		getConversationByType(roomId, EMConversation.EMConversationType.ChatRoom).addMessage(message);
		for (final EMMessageListener listener : new ArrayList<EMMessageListener>(messageListeners)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onMessageReceived(message);
				}
			});
		}
	}

	private void notifyRoomChange(final String roomId, final String participant, final boolean joined) {
		for (final EMChatRoomChangeListener listener : new ArrayList<EMChatRoomChangeListener>(roomListeners)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (joined) {
						listener.onMemberJoined(roomId, participant);
					} else {
						// The room's id is also passed as its name, because rooms here carry no
						// name of their own.
						listener.onMemberExited(roomId, roomId, participant);
					}
				}
			});
		}
	}

	private void fail(final EMCallBack callback, final int code, final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(code, error);
			}
		});
	}

	private void fail(final EMValueCallBack<?> callback, final int code, final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(code, error);
			}
		});
	}
}
