/**
 * Stand-in for the Baidu location SDK's LocationClientOption. The stand-in's client reports the set
 * position as it is, so none of these options changes what it reports.
 */
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * This sets no interval, though the real client repeats fixes at it.
	 */
	public void setScanSpan(int millis) {
	}

	public void setAddrType(String addrType) {
	}
}
