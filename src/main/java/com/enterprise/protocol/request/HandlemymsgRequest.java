/*
 * Holds a user id, a message id and an integer type, set only through the constructor.
 */
package com.enterprise.protocol.request;

/**
 * 处理我的消息(待办事件)
 */
public class HandlemymsgRequest {

	private String userid; // 用户id
	private String msgid;// 消息id
	private int type;
	
	public HandlemymsgRequest(String userid, String msgid, int type) {
		this.userid = userid;
		this.msgid = msgid;
		this.type = type;
	}

}
