/**
 * Stand-in for the Baidu map SDK's TransitRouteLine: a route by bus, subway and on foot. The
 * stand-in knows no lines, so its routes are one walking step.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.Collections;
import java.util.List;

public class TransitRouteLine extends RouteLine {

	TransitRouteLine(LatLng starting, LatLng terminal, int distance, int duration) {
		super(starting, terminal, distance, duration);
	}

	public List<TransitStep> getAllStep() {
		return Collections.singletonList(new TransitStep());
	}

	public static class TransitStep {

		public enum TransitRouteStepType {
			WALKING
		}

		public TransitRouteStepType getStepType() {
			return TransitRouteStepType.WALKING;
		}

		/** The line of a bus or subway step; null for a walk. */
		public VehicleInfo getVehicleInfo() {
			return null;
		}
	}
}
