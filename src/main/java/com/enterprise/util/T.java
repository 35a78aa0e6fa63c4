/*
 * Shows toasts in one call; the message-only forms use the application object as Context, so they
 * work where no activity is at hand.
 */
package com.enterprise.util;

import android.content.Context;
import android.widget.Toast;

import com.enterprise.application.XtApplication;

/**
 * Toast helpers; the forms without a Context use the application.
 */
public class T {

	private T() {}

	public static void showShort(String message) {
		showShort(XtApplication.getInstance(), message);
	}

	public static void showShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * resId is a string resource, which Toast resolves itself.
	 */
	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(String message) {
		showLong(XtApplication.getInstance(), message);
	}

	public static void showLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * duration goes straight to Toast and is normally LENGTH_SHORT or LENGTH_LONG.
	 */
	public static void show(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
