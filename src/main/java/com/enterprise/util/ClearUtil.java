/*
 * Provides single-file and recursive folder deletion over java.io.File, each returning quietly on
 * a null path or an unlistable folder rather than throwing.
 */
package com.enterprise.util;

import java.io.File;

/**
 * Deletes files and clears cache folders.
 */
public class ClearUtil {

	private ClearUtil() {}

	/** Deletes the file at path, if there is one. */
	public static boolean delFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		// Returns false for a missing path, a directory, or a delete that fails; folders are never
		// removed here.
		return file.isFile() && file.delete();
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	/** Deletes everything inside the folder at path; the folder itself stays. */
	public static void delAllFile(String path) {
		if (path == null) {
			return;
		}
		// listFiles returns null when path is not a folder or cannot be read.
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Emptied first, because File.delete removes only empty folders.
				delAllFile(file.getAbsolutePath());
			}
			file.delete();
		}
	}

	/**
	 * Deletes the files in dir and its subfolders last changed before curTime; returns how many
	 * were deleted.
	 */
	public static int clearCacheFloder(File dir, long curTime) {
		int deleted = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			// Subfolders are cleared first. The folder itself is then deleted and counted only if
			// it is old enough and already empty.
			if (file.isDirectory()) {
				deleted += clearCacheFloder(file, curTime);
			}
			// curTime is in epoch milliseconds, like lastModified. A file that has vanished
			// reports 0, so it counts as old.
			if (file.lastModified() < curTime && file.delete()) {
				deleted++;
			}
		}
		return deleted;
	}
}
