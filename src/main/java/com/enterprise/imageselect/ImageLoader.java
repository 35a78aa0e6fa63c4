/*
 * Shares one instance app-wide through getInstance. loadImage shows a cached thumbnail at once, or
 * else has a two-thread pool decode the file and posts the result back to the main thread. The
 * view's tag, set to the requested path, decides whether a finished decode may still be shown.
 */
package com.enterprise.imageselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of local pictures: decoded small in the background and kept in a memory cache
 * (an eighth of the heap) by their path.
 */
public class ImageLoader {

	/** Longest side of a thumbnail, in pixels. */
	private static final int THUMB = 240;
	private static ImageLoader instance;

	/**
	 * The limit and sizeOf are both in bytes, so the cache holds at most an eighth of the heap.
	 * Example: a 256 MB heap gives about 32 MB of thumbnails before the least recently used are
	 * dropped.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/**
	 * At most two files are decoded at once; further requests wait in the queue and are never
	 * cancelled.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoader() {}

	/**
	 * synchronized so two threads asking at the same time cannot create two instances.
	 */
	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** The cached thumbnail of the path, or null. */
	public Bitmap getBitmapFromLruCache(String path) {
		return cache.get(path);
	}

	/** Shows the path's thumbnail in the view, unless the view is given another path meanwhile. */
	public void loadImage(final String path, final ImageView view) {
		// The tag is set before anything else, so a decode still running for this view's earlier
		// path fails the check at display time.
		view.setTag(path);
		Bitmap cached = cache.get(path);
		// On a cache miss this sets null, which clears the picture a recycled view still shows.
		view.setImageBitmap(cached);
		if (cached != null) {
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap b = decode(path);
				// A file that cannot be decoded leaves the view empty and is not cached, so it is
				// tried again on the next call.
				if (b == null) {
					return;
				}
				cache.put(path, b);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the main thread; the view gets the bitmap only if no other path
						// was asked for it meanwhile, but the bitmap stays cached either way.
						if (path.equals(view.getTag())) {
							view.setImageBitmap(b);
						}
					}
				});
			}
		});
	}

	private static Bitmap decode(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// With inJustDecodeBounds only the size is read into o, and no pixels are decoded.
		BitmapFactory.decodeFile(path, o);
		int sample = 1;
		// Doubles the sample while halving once more still leaves at least THUMB. Example:
		// 4000x3000 gives 2000, 1000, 500, 250 for samples 2, 4, 8, 16; at 32 it would be 125, so
		// the sample is 16 and the result is about 250x187. A side under 480 keeps sample 1.
		while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= THUMB) {
			sample *= 2;
		}
		o.inJustDecodeBounds = false;
		o.inSampleSize = sample;
		// Returns null for a missing or unreadable file.
		return BitmapFactory.decodeFile(path, o);
	}
}
