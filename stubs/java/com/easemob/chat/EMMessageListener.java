/**
 * Part of the stand-in for the Easemob chat SDK: how a client hears of a room message sent by another
 * member (registered with EMChatManager.addMessageListener).
 */
package com.easemob.chat;

public interface EMMessageListener {

	/** Called on the main looper for each message another member sent to a room this client is in. */
	void onMessageReceived(EMMessage message);
}
