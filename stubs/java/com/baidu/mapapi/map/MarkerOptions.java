/** Stand-in for the Baidu map SDK's MarkerOptions: a picture pinned at a point. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	LatLng position;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/** The stand-in draws markers in the order they are added. */
	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	/** The stand-in's markers can't be dragged. */
	public MarkerOptions draggable(boolean draggable) {
		return this;
	}
}
