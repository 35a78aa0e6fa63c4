/** Stand-in for the Umeng social SDK's SHARE_MEDIA: the share platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SMS, QQ, QZONE
}
