/*
 * Response carrying six strings about a live stream: room id, stream id, stream info, RTMP URL,
 * title and video image. Each is set and read through plain accessors with no checks.
 */
package com.enterprise.protocol.response;

public class CheckLiveStatusResponse extends BaseResponse {

	/**
	 * These fields have no access modifier, so other classes in this package can read or write
	 * them directly without going through the accessors.
	 */
	String roomid;
	String streaminfo;
	String streamid;
	String rtmpurl;
	String title;
	String videoimg;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}

}
