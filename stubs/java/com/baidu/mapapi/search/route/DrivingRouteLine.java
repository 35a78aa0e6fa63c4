/** Stand-in for the Baidu map SDK's DrivingRouteLine. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class DrivingRouteLine extends RouteLine {

	DrivingRouteLine(LatLng starting, LatLng terminal, int distance, int duration) {
		super(starting, terminal, distance, duration);
	}
}
