/** Stand-in for the Umeng social SDK's SmsHandler: share by SMS. */
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {

	public SmsHandler() {
		super(5660);
	}
}
