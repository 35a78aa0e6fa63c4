/**
 * Stand-in for the Baidu map SDK's MapPoi: a point of interest drawn on the map. The stand-in's map
 * draws none, so it never reports a tap on one.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {

	private LatLng position;

	public LatLng getPosition() {
		return position;
	}
}
