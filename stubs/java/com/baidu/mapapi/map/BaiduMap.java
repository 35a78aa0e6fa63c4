/**
 * Stand-in for the Baidu map SDK's BaiduMap, the map of a MapView: it keeps the map's status
 * (centre and zoom), its markers and info window, which the MapView shows as child views, and the
 * device's position; it tells the listeners of taps and status changes.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);

		void onMapStatusChange(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 19;

	private final MapView view;
	private MapStatus status = new MapStatus(null, 12);
	final List<Marker> markers = new ArrayList<Marker>();
	InfoWindow infoWindow;
	View infoView;
	OnMapClickListener clickListener;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;
	private boolean myLocationEnabled;
	private MyLocationData myLocation;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
		}
		status = update.apply(status, MIN_ZOOM, MAX_ZOOM);
		view.requestLayout();
		if (statusListener != null) {
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	/** Moves at once: the stand-in doesn't animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** Adds a marker (the only kind of overlay the stand-in draws). */
	public Marker addOverlay(OverlayOptions options) {
		// Any OverlayOptions other than MarkerOptions fails this cast with ClassCastException,
		// while the real map also draws shapes such as polylines.
		MarkerOptions o = (MarkerOptions) options;
		final Marker marker = new Marker(o.position, o.icon.toView(view.getContext()));
		marker.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerListener != null) {
					markerListener.onMarkerClick(marker);
				}
			}
		});
		markers.add(marker);
		view.addView(marker.view);
		return marker;
	}

	/** Removes the markers and the info window. */
	public void clear() {
		markers.clear();
		hideInfoWindow();
		view.removeAllViews();
	}

	public void showInfoWindow(final InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		infoView = window.picture.toView(view.getContext());
		infoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (window.listener != null) {
					window.listener.onInfoWindowClick();
				}
			}
		});
		view.addView(infoView);
	}

	public void hideInfoWindow() {
		if (infoView != null) {
			view.removeView(infoView);
		}
		infoWindow = null;
		infoView = null;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** Keeps the device's position while showing it is enabled. */
	public void setMyLocationData(MyLocationData data) {
		myLocation = myLocationEnabled ? data : null;
	}
}
