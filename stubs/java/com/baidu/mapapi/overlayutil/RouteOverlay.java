/**
 * Stand-in for the route overlays of the Baidu map SDK's demo code (overlayutil), which the app
 * used: a route drawn on a map as markers at its start and end, and the map moved to show both.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RouteLine;

public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {

	private final BaiduMap map;
	RouteLine line;

	RouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void addToMap() {
		if (line != null) {
			map.addOverlay(new MarkerOptions().position(line.getStarting())
					.icon(BitmapDescriptorFactory.fromResource(android.R.drawable.presence_online)));
			map.addOverlay(new MarkerOptions().position(line.getTerminal())
					.icon(BitmapDescriptorFactory.fromResource(android.R.drawable.presence_busy)));
		}
	}

	/** Centres the map between the ends, zoomed so that they lie about 256 pixels apart. */
	public void zoomToSpan() {
		if (line == null) {
			return;
		}
		LatLng a = line.getStarting();
		LatLng b = line.getTerminal();
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2)).build()));
		double span = Math.max(Math.abs(a.latitude - b.latitude), Math.abs(a.longitude - b.longitude));
		map.setMapStatus(MapStatusUpdateFactory.zoomTo((float) Math.floor(Math.log(360 / span) / Math.log(2))));
	}

	/** A tap on a route marker is not handled here: it goes on to the map. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
