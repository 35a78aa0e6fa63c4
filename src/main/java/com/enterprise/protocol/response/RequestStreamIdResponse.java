/*
 * Extends BaseResponse with four string fields, each stored as received through a plain setter and
 * returned unchanged by its getter.
 */
package com.enterprise.protocol.response;

/**
 * 请求开启直播响应
 */
public class RequestStreamIdResponse extends BaseResponse {
	
	private String streaminfo;
	/**
	 * rtmpurl is kept as a raw string; nothing here parses or checks it.
	 */
	private String rtmpurl;
	private String streamid;
	private String roomid;
	public String getStreaminfo() {
		return streaminfo;
	}
	public void setStreaminfo(String streaminfo) {
		this.streaminfo = streaminfo;
	}
	
	public String getRtmpurl() {
		return rtmpurl;
	}
	public void setRtmpurl(String rtmpurl) {
		this.rtmpurl = rtmpurl;
	}
	public String getStreamid() {
		return streamid;
	}
	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}
	public String getRoomid() {
		return roomid;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
}
