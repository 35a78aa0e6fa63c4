/**
 * Stand-in for the JPush push SDK's JPushInterface. There is no push service here: set-up and the
 * activity lifecycle calls do nothing, and setting an alias always succeeds.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	private JPushInterface() {}

	public static void setDebugMode(boolean debug) {}

	public static void init(Context context) {}

	public static void onResume(Context context) {}

	public static void onPause(Context context) {}

	/** Answers the callback on the main looper with code 0 and the alias and tags given. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
