/** Stand-in for the Baidu map SDK's RouteLine: a route from its start to its end. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public abstract class RouteLine {

	private final LatLng starting;
	private final LatLng terminal;
	private final int distance;
	private final int duration;

	RouteLine(LatLng starting, LatLng terminal, int distance, int duration) {
		this.starting = starting;
		this.terminal = terminal;
		this.distance = distance;
		this.duration = duration;
	}

	public LatLng getStarting() {
		return starting;
	}

	public LatLng getTerminal() {
		return terminal;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	/** Seconds. */
	public int getDuration() {
		return duration;
	}
}
