/*
 * Universal-image-loader calls onLoadingComplete after each load. The first time a URL completes
 * into an ImageView it fades in over 500 ms and is recorded; later loads of that URL appear
 * without animation. The record is static and shared by every user of this listener, so a URL
 * faded in on one screen appears at once on another.
 */
package com.enterprise.listener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Fades an image in the first time its URL is shown; later showings appear at once.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/** URLs already shown once. */
	public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap or a view that is not an ImageView is neither animated nor recorded, so
		// its next load can still fade in.
		if (loadedImage != null && view instanceof ImageView && !displayedImages.contains(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
			displayedImages.add(imageUri);
		}
	}
}
