package com.duowan.mobile.netroid.toolbox;

/**
 * Stand-in for Netroid's ImageLoader: the project only names it and its ImageCache as field types
 * and never creates either.
 */
public class ImageLoader {

	/** A memory cache of decoded images. */
	public interface ImageCache {}
}
