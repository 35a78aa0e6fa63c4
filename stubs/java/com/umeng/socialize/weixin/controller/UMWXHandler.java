/** Stand-in for the Umeng social SDK's UMWXHandler: share to WeChat friends, or to Moments. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
		// The context, app id and secret are dropped; no WeChat API is registered with them, as
		// the SDK's handler does.
		super(5659);
	}

	/** Friends and Moments share one WeChat app and one request code here, so this changes nothing. */
	public void setToCircle(boolean toCircle) {}
}
