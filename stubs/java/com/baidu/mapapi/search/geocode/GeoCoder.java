/**
 * Stand-in for the Baidu map SDK's GeoCoder, the client of Baidu's geocoding service. Its places
 * come from the system property baidu.places, "lat,lng,address" entries separated by ';'. An
 * address is found in the first place whose address contains it; a point gets the address of the
 * nearest place within 100 m. Anything else is RESULT_NOT_FOUND. Results arrive on the main looper.
 */
package com.baidu.mapapi.search.geocode;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

public class GeoCoder {

	private static final float NEAR = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void geocode(GeoCodeOption option) {
		String wanted = option.address == null ? "" : option.address.trim();
		String[] found = null;
		for (String[] p : places()) {
			if (!wanted.isEmpty() && p[2].contains(wanted)) {
				found = p;
				break;
			}
		}
		final GeoCodeResult r = found == null ? new GeoCodeResult(ERRORNO.RESULT_NOT_FOUND, null, null)
				: new GeoCodeResult(ERRORNO.NO_ERROR, point(found), found[2]);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(r);
				}
			}
		});
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng at = option.location;
		String address = null;
		float best = NEAR;
		float[] d = new float[1];
		for (String[] p : at == null ? new String[0][] : places()) {
			LatLng q = point(p);
			Location.distanceBetween(at.latitude, at.longitude, q.latitude, q.longitude, d);
			if (d[0] <= best) {
				best = d[0];
				address = p[2];
			}
		}
		final ReverseGeoCodeResult r = address == null
				? new ReverseGeoCodeResult(ERRORNO.RESULT_NOT_FOUND, at, null)
				: new ReverseGeoCodeResult(ERRORNO.NO_ERROR, at, address);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(r);
				}
			}
		});
	}

	/** Drops the listener: answers still on their way are not told. */
	public void destroy() {
		listener = null;
	}

	/** The places of baidu.places as {lat, lng, address}. */
	private static String[][] places() {
		String s = System.getProperty("baidu.places", "").trim();
		if (s.isEmpty()) {
			return new String[0][];
		}
		String[] entries = s.split(";");
		String[][] out = new String[entries.length][];
		for (int i = 0; i < entries.length; i++) {
			out[i] = entries[i].trim().split(",", 3);
		}
		return out;
	}

	private static LatLng point(String[] place) {
		return new LatLng(Double.parseDouble(place[0].trim()), Double.parseDouble(place[1].trim()));
	}
}
