/*
 * Serves two needs. setThumbnailView shows server or local images through the app-wide
 * universal-image-loader and reports progress and results to an ImageCallback. The static helpers
 * work on local files: decoding a downscaled bitmap, turning it into JPEG bytes, summing file
 * sizes and formatting a byte count.
 */
package com.enterprise.net.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading for the screens (through the app's universal-image-loader; server URLs or local
 * paths) and local image and file-size helpers.
 */
public class ImageUtil {

	/** Longest side, in pixels, that local images are decoded to. */
	private static final int MAX_SIDE = 1280;

	/** Told the progress of a load and the loaded bitmap. */
	public interface ImageCallback {
		/** fraction is 0 to 1; view is the progress view, or the image view when there is none. */
		void loading(View view, float fraction);

		/**
		 * Gets the loaded bitmap with the view passed as the image target.
		 */
		void loadImage(View view, Bitmap bitmap);

		/**
		 * Gets the loaded bitmap with the url or path the caller gave, unchanged.
		 */
		void loadImage(Bitmap bitmap, String imagePath);
	}

	/** The plain callback: puts the loaded bitmap into the ImageView. */
	public static ImageCallback callback2 = new ImageCallback() {
		@Override
		public void loading(View view, float fraction) {
		}

		@Override
		public void loadImage(View view, Bitmap bitmap) {
			if (view instanceof ImageView && bitmap != null) {
				((ImageView) view).setImageBitmap(bitmap);
			}
		}

		@Override
		public void loadImage(Bitmap bitmap, String imagePath) {
		}
	};

	public static void setThumbnailView(String url, View view, Context context, ImageCallback callback,
			boolean scrolling, int defRes) {
		// The same view serves as image target and progress view.
		setThumbnailView(url, view, view, context, callback, scrolling, defRes);
	}

	/**
	 * Shows defRes in view, then the image at url (a URL or a local path) once loaded; progress
	 * goes to callback.loading(progress, ..). While scrolling only an image already in memory is
	 * shown and nothing is downloaded.
	 */
	public static void setThumbnailView(final String url, final View view, final View progress, Context context,
			final ImageCallback callback, boolean scrolling, int defRes) {
		// A view that is not an ImageView still loads the image but only receives it through the
		// callback.
		ImageView imageView = view instanceof ImageView ? (ImageView) view : null;
		ImageLoader loader = ImageLoader.getInstance();
		// With an empty url or an uninitialized loader only the default image is shown, and only
		// when view is an ImageView and defRes is not 0; the callback is never called.
		if (TextUtils.isEmpty(url) || !loader.isInited()) {
			if (imageView != null && defRes != 0) {
				imageView.setImageResource(defRes);
			}
			return;
		}
		String uri = url.startsWith("/") ? "file://" + url : url;
		if (scrolling) {
			// Only the memory cache is consulted, looked up by uri, and nothing is loaded from
			// disk or network.
			Bitmap cached = loader.getMemoryCache().get(uri);
			if (cached != null) {
				// Only loadImage(view, bitmap) is called on this path; loading and the path
				// overload are not.
				callback.loadImage(view, cached);
			} else if (imageView != null && defRes != 0) {
				imageView.setImageResource(defRes);
			}
			return;
		}
		// Loaded images are kept in memory and on disk, so a later call, including one made while
		// scrolling, can find them.
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		if (defRes != 0) {
			// defRes is shown while loading and for an empty or failed uri; 0 leaves these unset.
			options.showImageOnLoading(defRes).showImageForEmptyUri(defRes).showImageOnFail(defRes);
		}
		SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				// loading is given 1 before the bitmap is delivered, and on failure too, so a
				// progress view always sees the end of a load.
				callback.loading(progress, 1f);
				callback.loadImage(view, bitmap);
				callback.loadImage(bitmap, url);
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				callback.loading(progress, 1f);
			}
		};
		ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View v, int current, int total) {
				// A total of 0 or less is skipped, which also avoids dividing by zero.
				if (total > 0) {
					callback.loading(progress, (float) current / total);
				}
			}
		};
		if (imageView != null) {
			loader.displayImage(uri, imageView, options.build(), listener, progressListener);
		} else {
			// No target size is given when there is no ImageView to size by.
			loader.loadImage(uri, null, options.build(), listener, progressListener);
		}
	}

	/** The image file at path, scaled down to at most MAX_SIDE pixels; null if it can't be read. */
	public static Bitmap getImageFromLocal(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This first decode reads only the bounds into opts and no pixels.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample until the longer side divided by it is at most MAX_SIDE. Example:
		// 4000x3000 gives 4000 at 1, 2000 at 2, 1000 at 4, so sample 4 and about 1000x750. 1280 or
		// less keeps 1.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		// Can still return null when the file exists but is not a readable image.
		return BitmapFactory.decodeFile(path, opts);
	}

	/** The image file at path, scaled down and as JPEG bytes; empty if it can't be read. */
	public static byte[] decodeBitmap(String path) {
		Bitmap bitmap = getImageFromLocal(path);
		if (bitmap == null) {
			// Gives an empty array rather than null, so callers should check the length.
			return new byte[0];
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 80; JPEG keeps no transparency, so transparent areas of the source are lost.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	/** Size in bytes of a file, or of all files under a directory. */
	public static long getFileSize(File file) {
		if (!file.isDirectory()) {
			// A missing file also lands here, and File.length gives 0 for it.
			return file.length();
		}
		long size = 0;
		// listFiles returns null when the directory cannot be listed, and that directory then
		// counts as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/** A byte count as text with two decimals and its unit, e.g. "1.50MB". */
	public static String FormatFileSize(long size) {
		String[] units = { "B", "KB", "MB", "GB" };
		double value = size;
		int unit = 0;
		// Example: 1572864 becomes 1536 KB and then 1.5 MB, giving "1.50MB"; 500 gives "500.00B".
		// The loop stops at GB, so 2 TB shows as "2048.00GB", and negative sizes stay in B.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.2f%s", value, units[unit]);
	}
}
