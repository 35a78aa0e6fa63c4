/**
 * Stand-in for the Baidu location SDK's LocationClient, which fixes the device's position. The
 * position is the system property baidu.location, "lat,lng,address"; when it is unset the client
 * reports no location (null). A fix is reported once on start() and on each requestLocation()
 * while started, on the main looper.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		if (started) {
			report();
		}
	}

	private void report() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				String s = System.getProperty("baidu.location", "").trim();
				String[] p = s.split(",", 3);
				BDLocation fix = s.isEmpty() ? null : new BDLocation(Double.parseDouble(p[0].trim()),
						Double.parseDouble(p[1].trim()), p.length > 2 ? p[2].trim() : "");
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}
}
