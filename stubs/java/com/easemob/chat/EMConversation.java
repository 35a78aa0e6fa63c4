/**
 * Stand-in for the Easemob chat SDK's EMConversation: the messages of one chat room as one client
 * saw them. Everything is held in memory; there is no database behind it.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType { ChatRoom }

	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation() {}

	/** Messages here carry no read state, so there is nothing to clear. */
	public void markAllMessagesAsRead() {}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public int getAllMsgCount() {
		return messages.size();
	}

	/**
	 * Returns up to pageSize messages older than the one with startMsgId (the newest ones when it is
	 * null or unknown). All messages are already in memory, so nothing is added.
	 */
	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		int end = messages.size();
		for (int i = 0; startMsgId != null && i < messages.size(); i++) {
			if (startMsgId.equals(messages.get(i).getMsgId())) {
				end = i;
				break;
			}
		}
		return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
	}

	/** Adds the message once; adding it again does nothing. */
	public void addMessage(EMMessage message) {
		if (!messages.contains(message)) {
			messages.add(message);
		}
	}
}
