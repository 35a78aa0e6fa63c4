/*
 * Answers, through one lazily made shared instance, where the app's files go: getStoragePath picks
 * the external storage root or falls back to the app's files directory, and DevInfo carries one
 * device's root path.
 */
package com.enterprise.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Finds the storage root the app keeps its files under: the external storage when it is mounted
 * and writable, else the app's internal files directory.
 */
public class SDCardScanner {

	private static SDCardScanner instance;

	private SDCardScanner() {}

	public static synchronized SDCardScanner getInstance() {
		if (instance == null) {
			instance = new SDCardScanner();
		}
		return instance;
	}

	public String getStoragePath(Context context) {
		// Being mounted does not mean this process may write there, so canWrite is checked as well
		// before the external root is used.
		File external = Environment.getExternalStorageDirectory();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && external.canWrite()) {
			return external.getAbsolutePath();
		}
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * A storage device, as IDev reports it: its root directory.
	 */
	public static class DevInfo {

		private final String path;

		public DevInfo(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}
	}
}
