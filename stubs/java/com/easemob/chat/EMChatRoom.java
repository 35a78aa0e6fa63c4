/** Stand-in for the Easemob chat SDK's EMChatRoom: an in-process room and the clients that joined it. */
package com.easemob.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatRoom {

	final String id;
	/** Member user name to that member's client. */
	final Map<String, EMChatManager> members = new LinkedHashMap<String, EMChatManager>();

	EMChatRoom(String id) {
		this.id = id;
	}
}
