/**
 * Stand-in for the Baidu map SDK's SDKInitializer, which starts the SDK's native map engine. The
 * stand-in's map is plain Java with nothing to start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
