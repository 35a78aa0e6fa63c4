/*
 * Every overload ends in one of the four tag-and-message methods, which call android.util.Log only
 * while isDebug is true. The one-argument forms use TAG, and the Class forms use the class's
 * simple name.
 */
package com.enterprise.util;

import android.util.Log;

/**
 * Log wrapper: a tag given as a String or as the calling class.
 */
public class L {

	/**
	 * Public and mutable: setting it to false silences all logging from every caller at once.
	 */
	public static boolean isDebug = true;

	private L() {}

	private static final String TAG = "Enterprise";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void i(String tag, String msg) {
		// String.valueOf makes a null message log as the text null.
		if (isDebug) Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (isDebug) Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isDebug) Log.e(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		if (isDebug) Log.v(tag, String.valueOf(msg));
	}

	public static void i(Class<?> cls, String msg) {
		i(cls.getSimpleName(), msg);
	}

	public static void d(Class<?> cls, String msg) {
		d(cls.getSimpleName(), msg);
	}

	public static void e(Class<?> cls, String msg) {
		e(cls.getSimpleName(), msg);
	}

	public static void v(Class<?> cls, String msg) {
		v(cls.getSimpleName(), msg);
	}
}
