/*
 * Wraps one private preferences file, qupai_global_setting, with a boolean read that falls back to
 * a default and a boolean write.
 */
package com.enterprise.qupai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide boolean settings of the video recorder, kept in shared preferences.
 */
public class AppGlobalSetting {

	private static final String PREF_NAME = "qupai_global_setting";

	private final SharedPreferences prefs;

	public AppGlobalSetting(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBooleanGlobalItem(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void saveGlobalConfigItem(String key, boolean value) {
		// apply writes to disk in the background and returns at once; reads in this process see
		// the new value right away.
		prefs.edit().putBoolean(key, value).apply();
	}
}
