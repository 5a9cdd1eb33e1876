/*
 * Unchecked exception that carries an HTTP response code, a numeric error code and, for errors
 * reported by the server, an exception id. The ErrorCode constructors build client-side errors.
 * They chain down to two base constructors that store the code's number and use its content text
 * unless a detail message is given. The int-code constructors build server errors and take their
 * message from ErrorCode.desc.
 */
package com.cydetia.android.base.exception;

import com.cydetia.android.base.util.UUIDUtil;

/**
 * 应用异常：客户端错误带错误码，服务端错误另带异常编号
 */
public class AppException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** HTTP响应码 */
	private int responseCode;
	/** 错误码 */
	private int errorCode;
	/** 服务端异常编号，客户端异常为空 */
	private String exceptionId;

	/**
	 * A client-side error with no HTTP response records the response code as 0.
	 */
	public AppException(ErrorCode errorCode) {
		this(0, errorCode);
	}

	public AppException(int resCode, ErrorCode errorCode) {
		this(resCode, errorCode, errorCode.content());
	}

	public AppException(ErrorCode errorCode, String detailMessage) {
		this(0, errorCode, detailMessage);
	}

	public AppException(int resCode, ErrorCode errorCode, String detailMessage) {
		super(detailMessage);
		this.responseCode = resCode;
		// exceptionId stays null on every ErrorCode path; only the server constructor sets it.
		this.errorCode = errorCode.code();
	}

	public AppException(ErrorCode errorCode, Throwable throwable) {
		this(0, errorCode, throwable);
	}

	public AppException(int resCode, ErrorCode errorCode, Throwable throwable) {
		this(resCode, errorCode, errorCode.content(), throwable);
	}

	public AppException(ErrorCode errorCode, String detailMessage, Throwable throwable) {
		this(0, errorCode, detailMessage, throwable);
	}

	public AppException(int resCode, ErrorCode errorCode, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.responseCode = resCode;
		this.errorCode = errorCode.code();
	}

	/**
	 * 服务端返回的错误
	 */
	public AppException(int responseCode, int errorCode, String errorStack) {
		// The server's stack text is the message when present. When it is null, the message falls
		// back to ErrorCode.desc, so an unknown code such as 1234 gets the e3000 text.
		super(errorStack != null ? errorStack : ErrorCode.desc(errorCode));
		this.responseCode = responseCode;
		this.errorCode = errorCode;
		// Each server error is tagged with an id from UUIDUtil.getUUID().
		this.exceptionId = UUIDUtil.getUUID();
	}

	public AppException(int responseCode, int errorCode) {
		this(responseCode, errorCode, null);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getExceptionId() {
		return exceptionId;
	}
}
