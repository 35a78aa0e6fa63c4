/*
 * Adds an update flag, a version number, a download path, notes and a publish time to
 * BaseResponse, each stored exactly as received.
 */
package com.enterprise.protocol.response;

/**
 * Android企业端版本信息获取
 */
public class VersionInfoGetResponse extends BaseResponse 
{
	/**
	 * Kept as an int rather than a boolean; no constant here defines which value means forced.
	 */
	private int ismust; // 是否强制更新
	private String versionno; // 版本号
	private String modulepath; // 下载地址
	private String comments; // 更新的详细描述
	/**
	 * Held as a raw string; nothing in this class converts it to a date.
	 */
	private String publishedtime;
	
	public int getIsmust() {
		return ismust;
	}
	public void setIsmust(int ismust) {
		this.ismust = ismust;
	}
	public String getVersionno() {
		return versionno;
	}
	public void setVersionno(String versionno) {
		this.versionno = versionno;
	}
	public String getModulepath() {
		return modulepath;
	}
	public void setModulepath(String modulepath) {
		this.modulepath = modulepath;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getPublishedtime() {
		return publishedtime;
	}
	public void setPublishedtime(String publishedtime) {
		this.publishedtime = publishedtime;
	}
}
