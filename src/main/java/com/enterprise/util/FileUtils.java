/*
 * All three entry points pick a file name and a quality and hand off to save. save creates the
 * folder, writes the JPEG and returns the absolute path. A null bitmap, a null folder or any IO
 * failure gives null instead of an exception.
 */
package com.enterprise.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as JPEG files.
 */
public class FileUtils {

	/** JPEG quality of saveBitmap; saveRealBitmap keeps full quality. */
	private static final int QUALITY = 80;

	private FileUtils() {}

	/** Saves the bitmap, compressed, under a new name in dir; returns its path, or null on failure. */
	public static String saveBitmap(Bitmap bitmap, String dir) {
		return save(bitmap, dir, UUIDGenerator.getUUID() + ".jpg", QUALITY);
	}

	/** Saves the bitmap, compressed, as dir/name; returns its path, or null on failure. */
	public static String saveBitmap(Bitmap bitmap, String dir, String name) {
		return save(bitmap, dir, name, QUALITY);
	}

	/** Saves the bitmap at full quality under a new name in dir; returns its path, or null on failure. */
	public static String saveRealBitmap(Bitmap bitmap, String dir) {
		return save(bitmap, dir, UUIDGenerator.getUUID() + ".jpg", 100);
	}

	private static String save(Bitmap bitmap, String dir, String name, int quality) {
		if (bitmap == null || dir == null) {
			return null;
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			// If the folder still cannot be made, opening the stream throws and save returns null.
			folder.mkdirs();
		}
		File file = new File(folder, name);
		FileOutputStream out = null;
		try {
			// An existing file with the same name is overwritten, which matters for the overload
			// that takes a name.
			out = new FileOutputStream(file);
			// quality is on JPEG's 0 to 100 scale. The stream is closed in finally on every path.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
