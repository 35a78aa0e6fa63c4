/** Stand-in for the Pili player's common.Util: screen helpers. */
package com.pili.pldroid.player.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class Util {

	/** The screen's width and height in pixels. */
	public static Pair<Integer, Integer> getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Pair<Integer, Integer>(dm.widthPixels, dm.heightPixels);
	}
}
