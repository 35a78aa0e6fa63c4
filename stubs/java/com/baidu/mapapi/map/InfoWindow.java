/** Stand-in for the Baidu map SDK's InfoWindow: a view shown above a point of the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final BitmapDescriptor picture;
	final LatLng position;
	/** Pixels from the point down to the window's bottom edge (negative: above the point). */
	final int yOffset;
	final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor picture, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.picture = picture;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}
}
