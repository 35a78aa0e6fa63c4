/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's status, made by
 * MapStatusUpdateFactory and applied by BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	/** The new centre, or null to keep it. */
	final LatLng target;
	/** The new zoom level, or NaN to keep it and add zoomBy. */
	final float zoom;
	final float zoomBy;

	MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	MapStatus apply(MapStatus s, float min, float max) {
		float z = Float.isNaN(zoom) ? s.zoom + zoomBy : zoom;
		return new MapStatus(target != null ? target : s.target, Math.max(min, Math.min(max, z)));
	}
}
