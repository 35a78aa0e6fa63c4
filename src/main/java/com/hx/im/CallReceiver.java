/*
 * Broadcast receiver whose only action is one log line with the intent's "from" extra; when the
 * extra is missing, the caller is logged as null.
 */
package com.hx.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.enterprise.util.L;

/**
 * Receives the chat service's incoming-call broadcast. The app has no call screen, so a call is only
 * logged with its caller.
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		L.i("CallReceiver", "incoming call from " + intent.getStringExtra("from"));
	}
}
