/*
 * Mutable holder posted on EventBus; subscribers must check message for null before they read it.
 */
package com.hx.im;

import com.easemob.chat.EMMessage;

/**
 * EventBus event from the chat: a room message another member sent, or, with a null message, a
 * completed chat login.
 */
public class RefreshEvent {

	public EMMessage message;

	public RefreshEvent(EMMessage message) {
		this.message = message;
	}
}
