/** Stand-in for the Baidu map SDK's GeoCodeOption: the address to find. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

	String address;

	/** The stand-in searches all its places, whatever the city. */
	public GeoCodeOption city(String city) {
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
