/**
 * Stand-in for the Qupai SDK's AuthService, the client of Qupai's licence server. No licence server
 * can be reached here, so every authentication is refused through onAuthError (on the main looper)
 * and never completes.
 */
package com.duanqu.qupai.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthService {

	/** Error code of a refused authentication. */
	public static final int ERROR_NO_LICENCE_SERVER = -1;

	private static final AuthService instance = new AuthService();

	private QupaiAuthListener listener;

	private AuthService() {}

	public static AuthService getInstance() {
		return instance;
	}

	public void setQupaiAuthListener(QupaiAuthListener listener) {
		this.listener = listener;
	}

	public void startAuth(Context context, String appKey, String appSecret, String space) {
		final QupaiAuthListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onAuthError(ERROR_NO_LICENCE_SERVER, "authentication refused: no licence server");
			}
		});
	}
}
