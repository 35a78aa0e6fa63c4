/*
 * Decodes a photo file into a Bitmap in two passes. The first is a bounds-only decode that reads
 * the size. The second is a real decode at the smallest power-of-two sample that brings the longer
 * side within MAX_SIDE.
 */
package com.enterprise.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

/**
 * Bitmap loading for picked photos.
 */
public class Bimp {
	/** Longest side, in pixels, that a loaded photo is scaled down to (by powers of two). */
	private static final int MAX_SIDE = 1024;

	/**
	 * Reads the image file at path and decodes it, halving its size until it fits MAX_SIDE.
	 * Throws IOException when the file can't be read or isn't an image.
	 */
	public static Bitmap getBitmapByBytes(String path) throws IOException {
		byte[] data = Files.toByteArray(new File(path));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		int sample = 1;
		// Example: for a 4000 x 3000 photo, 4000/1 and 4000/2 = 2000 both exceed 1024, but 4000/4
		// = 1000 does not. Sample 4 therefore yields about 1000 x 750.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		if (bitmap == null) {
			throw new IOException("Not an image: " + path);
		}
		return bitmap;
	}
}
