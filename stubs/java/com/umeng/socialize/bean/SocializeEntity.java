/** Stand-in for the Umeng social SDK's SocializeEntity: here the record of one share that was posted. */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

public class SocializeEntity {

	private final SHARE_MEDIA platform;
	private final BaseShareContent content;

	public SocializeEntity(SHARE_MEDIA platform, BaseShareContent content) {
		this.platform = platform;
		this.content = content;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	/** The content set for the platform, or null when none was. */
	public BaseShareContent getShareContent() {
		return content;
	}
}
