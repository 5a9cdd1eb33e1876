/*
 * Serializable location: ID, place name, address, latitude and longitude as strings, a source, a
 * fixed flag and a positioning time. The accessors are uneven: the ID and source are write-only,
 * fixed and the timestamp are read-only, and the rest have both. Coordinates stored as strings
 * must be parsed before any arithmetic.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * 位置信息
 */
public class MLocation implements Serializable {

	private static final long serialVersionUID = 7976412956960638048L;

	/** 位置ID */
	private String lID;

	/** 地点名称 */
	private String name;

	/** 地址 */
	private String addr;

	/** 纬度 */
	private String lat;

	/** 经度 */
	private String lon;

	/** 来源 */
	private String from;

	/** 是否为定位得到的不可修改的位置 */
	private boolean fixed;

	/** 定位时间 */
	private String gpsTimestamp;

	public void setlID(String lID) {
		this.lID = lID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * Named getFixed rather than isFixed. It returns false when never assigned, because fixed is a
	 * primitive boolean.
	 */
	public boolean getFixed() {
		return fixed;
	}

	public String getGpsTimestamp() {
		return gpsTimestamp;
	}
}
