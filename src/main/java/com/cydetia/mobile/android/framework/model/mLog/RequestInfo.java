/*
 * Serializable record of one logged request: the log ID it belongs to, the request name, a request
 * time and a network-use value, all set and read through plain accessors.
 */
package com.cydetia.mobile.android.framework.model.mLog;

import java.io.Serializable;

public class RequestInfo implements Serializable {

	private static final long serialVersionUID = 4528807196494455596L;

	/**
	 * 网络通讯使用
	 */
	private Integer networkUsed;

	/**
	 * logID
	 */
	private String logID;

	/**
	 * requestName
	 */
	private String requestName;

	/**
	 * requestTime
	 */
	private Integer requestTime;

	public String getLogID() {

		return logID;
	}

	public void setLogID(String logID) {

		this.logID = logID;
	}

	public String getRequestName() {

		return requestName;
	}

	public void setRequestName(String requestName) {

		this.requestName = requestName;
	}

	/**
	 * requestTime and networkUsed are boxed, so an unset value comes back as null, not 0.
	 */
	public Integer getRequestTime() {

		return requestTime;
	}

	public void setRequestTime(Integer requestTime) {

		this.requestTime = requestTime;
	}

	public Integer getNetworkUsed() {

		return networkUsed;
	}

	public void setNetworkUsed(Integer networkUsed) {

		this.networkUsed = networkUsed;
	}

}
