/*
 * Signals an unauthorized request by passing ErrorCode.e1003 to AppException from every
 * constructor. The eight overloads cover each mix of resCode, detail message and cause, and each
 * forwards them unchanged with the fixed code after resCode.
 */
package com.cydetia.mobile.android.framework.Exception;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

public class UnAuthorizedException extends AppException {
	/**
	 * Java serialization checks this value when reading, so changing it rejects earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = 8662018019517662414L;

	public UnAuthorizedException() {
		super(ErrorCode.e1003);
	}

	public UnAuthorizedException(int resCode) {
		super(resCode, ErrorCode.e1003);
	}

	public UnAuthorizedException(String detailMessage) {
		super(ErrorCode.e1003, detailMessage);
	}

	public UnAuthorizedException(int resCode, String detailMessage) {
		super(resCode, ErrorCode.e1003, detailMessage);
	}

	public UnAuthorizedException(Throwable throwable) {
		super(ErrorCode.e1003, throwable);
	}

	public UnAuthorizedException(int resCode, Throwable throwable) {
		super(resCode, ErrorCode.e1003, throwable);
	}

	public UnAuthorizedException(String detailMessage, Throwable throwable) {
		super(ErrorCode.e1003, detailMessage, throwable);
	}

	public UnAuthorizedException(int resCode, String detailMessage,
			Throwable throwable) {
		super(resCode, ErrorCode.e1003, detailMessage, throwable);
	}
}
