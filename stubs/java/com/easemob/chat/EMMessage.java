/** Stand-in for the Easemob chat SDK's EMMessage: a text message to a chat room with string attributes. */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Only text messages to chat rooms exist here; the SDK's Type and ChatType also cover images,
 * voice, files, single and group chats.
 */
public class EMMessage {

	public enum Type { TXT }

	public enum ChatType { ChatRoom }

	private static final AtomicInteger sequence = new AtomicInteger();

	private final String msgId;
	private final Type type;
	private ChatType chatType;
	private TextMessageBody body;
	private String to;
	private final Map<String, String> attributes = new HashMap<String, String>();

	private EMMessage(Type type) {
		this.type = type;
		msgId = System.currentTimeMillis() + "-" + sequence.incrementAndGet();
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void addBody(TextMessageBody body) {
		this.body = body;
	}

	public TextMessageBody getBody() {
		return body;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value != null ? value : defaultValue;
	}

	/** Sets the receiver: the id of the chat room. */
	public void setReceipt(String to) {
		this.to = to;
	}

	String getTo() {
		return to;
	}

	public String getMsgId() {
		return msgId;
	}
}
