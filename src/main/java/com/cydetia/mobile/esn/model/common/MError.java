/*
 * Serializable error reply holding a numeric code and a message. The code is an Integer, so an
 * absent code reads as null rather than zero.
 */
package com.cydetia.mobile.esn.model.common;

import java.io.Serializable;

/**
 * 服务器返回的错误信息
 */
public class MError implements Serializable {

	private static final long serialVersionUID = 2806351219169253942L;

	/** 错误码 */
	private Integer errorCode;

	/** 错误信息 */
	private String errorMessage;

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
