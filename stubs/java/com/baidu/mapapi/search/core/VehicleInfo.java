/**
 * Stand-in for the Baidu map SDK's VehicleInfo: the bus or subway line of a transit step. The
 * stand-in knows no lines (its transit routes are walks), so it never makes one.
 */
package com.baidu.mapapi.search.core;

public class VehicleInfo {

	private String title;
	private int passStationNum;

	public String getTitle() {
		return title;
	}

	public int getPassStationNum() {
		return passStationNum;
	}
}
