/** Stand-in for the Baidu map SDK's MapStatus: the map's centre and zoom level. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	/** The centre, or null while the map has none. */
	public final LatLng target;
	/** The zoom level; NaN in a status from Builder, which sets only the centre. */
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/**
	 * Unlike the real Builder, this one cannot set zoom, rotation or overlook.
	 */
	public static class Builder {

		private LatLng target;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, Float.NaN);
		}
	}
}
