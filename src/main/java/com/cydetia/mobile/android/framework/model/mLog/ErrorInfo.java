/*
 * Serializable holder for one error log entry: an error code, type, page, time, exception and log
 * IDs, a stack trace and an extended text field, each set and read through plain accessors with no
 * checks.
 */
package com.cydetia.mobile.android.framework.model.mLog;

import java.io.Serializable;

public class ErrorInfo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -5586097165724613424L;

	/**
	 * errorCode
	 */
	private Integer errorCode;

	/**
	 * errorPage
	 */
	private String errorPage;

	/**
	 * errorTime
	 */
	private String errorTime;

	/**
	 * errorType
	 */
	private Integer errorType;

	/**
	 * exceptionID
	 */
	private String exceptionID;

	/**
	 * logID
	 */
	private String logID;

	/**
	 * stackTrace
	 */
	private String stackTrace;

	/**
	 * 扩展
	 */
	private String extended;

	public String getLogID() {

		return logID;
	}

	public void setLogID(String logID) {

		this.logID = logID;
	}

	/**
	 * The numeric fields are boxed Integers, so an entry whose code or type was never set returns
	 * null here rather than 0, and callers that unbox it must check first.
	 */
	public Integer getErrorType() {

		return errorType;
	}

	public void setErrorType(Integer errorType) {

		this.errorType = errorType;
	}

	public String getErrorPage() {

		return errorPage;
	}

	public void setErrorPage(String errorPage) {

		this.errorPage = errorPage;
	}

	public String getErrorTime() {

		return errorTime;
	}

	public void setErrorTime(String errorTime) {

		this.errorTime = errorTime;
	}

	public Integer getErrorCode() {

		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {

		this.errorCode = errorCode;
	}

	public String getExceptionID() {

		return exceptionID;
	}

	public void setExceptionID(String exceptionID) {

		this.exceptionID = exceptionID;
	}

	public String getStackTrace() {

		return stackTrace;
	}

	public void setStackTrace(String stackTrace) {

		this.stackTrace = stackTrace;
	}

	public String getExtended() {

		return extended;
	}

	public void setExtended(String extended) {

		this.extended = extended;
	}

}
