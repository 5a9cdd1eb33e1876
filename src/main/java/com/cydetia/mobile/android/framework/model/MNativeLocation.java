/*
 * Plain bean for a device location result: city name, address, and longitude and latitude held as
 * strings. Callers must parse the coordinates before any arithmetic.
 */
package com.cydetia.mobile.android.framework.model;

/**
 * 本机定位结果
 */
public class MNativeLocation {

	private String cityName;
	private String lng;
	private String lat;
	private String addr;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
