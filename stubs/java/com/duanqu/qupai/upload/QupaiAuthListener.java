/** Stand-in for the Qupai SDK's QupaiAuthListener: the outcome of AuthService.startAuth. */
package com.duanqu.qupai.upload;

public interface QupaiAuthListener {

	void onAuthError(int errorCode, String message);

	/** Called with the access token on success (the SDK's own spelling). */
	void onAuthComplte(int requestCode, String result);
}
