/*
 * Holds one upload-table row as plain fields with unchecked getters and setters. Nothing here
 * reads or changes a value on its own, and a new object starts with state 0, not -1.
 */
package com.enterprise.classes;

/**
 * A file queued for upload, kept in the upload table by UploadCacheUtil.
 * filetype 0 = image, 1 = video; state -1 = failed.
 */
public class UploadShowInfo {
	private String id;
	private String mid;
	private int type;
	private int filetype;
	private String filepath;
	private String thumbpath;
	/**
	 * Nothing here keeps completesize at or below filesize, and both start at 0, so a reader that
	 * divides one by the other must handle a zero filesize.
	 */
	private long filesize;
	private long completesize;
	private String content;
	/**
	 * No setter limits this to known values; any int set is kept.
	 */
	private int state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFiletype() {
		return filetype;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getThumbpath() {
		return thumbpath;
	}

	public void setThumbpath(String thumbpath) {
		this.thumbpath = thumbpath;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public long getCompletesize() {
		return completesize;
	}

	public void setCompletesize(long completesize) {
		this.completesize = completesize;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
