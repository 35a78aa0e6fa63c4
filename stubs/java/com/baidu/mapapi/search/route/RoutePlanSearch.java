/**
 * Stand-in for the Baidu map SDK's RoutePlanSearch, the client of Baidu's route service. It knows
 * no roads or lines: each route is the straight line between the two ends, its distance computed
 * from them and its duration at a walking pace (transit: a walk), or at 36 km/h by car. A missing
 * end gives RESULT_NOT_FOUND. Results arrive on the main looper.
 */
package com.baidu.mapapi.search.route;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.Collections;

public class RoutePlanSearch {

	/** Metres a second. */
	private static final float WALK = 1.2f;
	private static final float CAR = 10f;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void transitSearch(TransitRoutePlanOption o) {
		int m = metres(o.from, o.to);
		final TransitRouteResult r = m < 0 ? new TransitRouteResult(ERRORNO.RESULT_NOT_FOUND, null)
				: new TransitRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(
						new TransitRouteLine(o.from.location, o.to.location, m, (int) (m / WALK))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetTransitRouteResult(r);
				}
			}
		});
	}

	public void drivingSearch(DrivingRoutePlanOption o) {
		int m = metres(o.from, o.to);
		final DrivingRouteResult r = m < 0 ? new DrivingRouteResult(ERRORNO.RESULT_NOT_FOUND, null)
				: new DrivingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(
						new DrivingRouteLine(o.from.location, o.to.location, m, (int) (m / CAR))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(r);
				}
			}
		});
	}

	public void walkingSearch(WalkingRoutePlanOption o) {
		int m = metres(o.from, o.to);
		final WalkingRouteResult r = m < 0 ? new WalkingRouteResult(ERRORNO.RESULT_NOT_FOUND, null)
				: new WalkingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(
						new WalkingRouteLine(o.from.location, o.to.location, m, (int) (m / WALK))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetWalkingRouteResult(r);
				}
			}
		});
	}

	/** The straight-line distance, or -1 when an end is missing. */
	private static int metres(PlanNode from, PlanNode to) {
		if (from == null || to == null || from.location == null || to.location == null) {
			return -1;
		}
		LatLng a = from.location;
		LatLng b = to.location;
		float[] d = new float[1];
		Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, d);
		return Math.round(d[0]);
	}
}
