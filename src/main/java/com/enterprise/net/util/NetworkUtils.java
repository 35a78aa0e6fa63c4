/*
 * Holds a single check that asks the connectivity service for the active network and reports
 * whether it is connected; reachability of any server is not tested.
 */
package com.enterprise.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkUtils {

	/** Whether the device has a connected network. */
	public static boolean checkNet_connect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is reported as no network.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no active network, which also gives false.
		return info != null && info.isConnected();
	}
}
