/** Stand-in for Umeng analytics' MobclickAgent. There is no analytics service here: does nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/** The SDK saves its pending statistics here before the process ends; there are none. */
	public static void onKillProcess(Context context) {}
}
