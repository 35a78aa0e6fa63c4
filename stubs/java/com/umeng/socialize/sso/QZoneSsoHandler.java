/** Stand-in for the Umeng social SDK's QZoneSsoHandler: share to QZone. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		// The activity, app id and key are dropped; no QQ connection is set up with them, as the
		// SDK's handler does.
		super(5657);
	}

	/** Ignored: shares do not go through the handler here, and the share content carries its own link. */
	public void setTargetUrl(String targetUrl) {}
}
