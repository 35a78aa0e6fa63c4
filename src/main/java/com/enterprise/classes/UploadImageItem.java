/*
 * Holds one editable page block and its two upload flags; every field is set and read through
 * plain accessors with no checks, so a type outside 0 to 2 or a null content is stored as given,
 * and both flags start false on a new item.
 */
package com.enterprise.classes;

/**
 * A block of the company page being edited: type 0 = text, 1 = image, 2 = video, with the same
 * content/videourl meaning as ImageTextInfo, plus its upload state.
 */
public class UploadImageItem {
	private int type;
	private String content;
	private String videourl;
	/** X-Progress-ID of the upload, kept so that a retry reuses it. */
	private String uploadId;
	/**
	 * False until setIsUploadSuccess(true) is called.
	 */
	private boolean isUploadSuccess;
	private boolean isUploadAgain;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getUploadId() {
		return uploadId;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public boolean isUploadSuccess() {
		return isUploadSuccess;
	}

	public void setIsUploadSuccess(boolean isUploadSuccess) {
		this.isUploadSuccess = isUploadSuccess;
	}

	public boolean isUploadAgain() {
		return isUploadAgain;
	}

	public void setIsUploadAgain(boolean isUploadAgain) {
		this.isUploadAgain = isUploadAgain;
	}

	@Override
	public String toString() {
		// The text leaves out isUploadAgain, so two items that differ only in that flag print the
		// same.
		return "UploadImageItem[type=" + type + ", content=" + content + ", videourl=" + videourl
				+ ", uploadId=" + uploadId + ", uploaded=" + isUploadSuccess + "]";
	}
}
