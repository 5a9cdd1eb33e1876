/*
 * Read-only holder for a server error's code, message and stack text; the boxed code can be null.
 */
package com.cydetia.mobile.android.framework.Exception;

/**
 * 服务端返回的错误信息
 */
public class MError {

	private Integer errorCode;
	private String errorMessage;
	private String errorStack;

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorStack() {
		return errorStack;
	}
}
