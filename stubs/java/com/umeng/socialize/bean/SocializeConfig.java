/** Stand-in for the Umeng social SDK's SocializeConfig: the platform handlers added to the SDK. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {

	private static final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

	public static void addHandler(UMSsoHandler handler) {
		handlers.put(handler.getRequestCode(), handler);
	}

	/** The added handler whose authorisation answers with this request code, or null. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return handlers.get(requestCode);
	}
}
