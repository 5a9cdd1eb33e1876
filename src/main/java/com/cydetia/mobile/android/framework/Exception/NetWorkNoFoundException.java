/*
 * Signals that no network was found by passing ErrorCode.e8000 to AppException from every
 * constructor. The eight overloads cover each mix of resCode, detail message and cause, and each
 * forwards them to the matching AppException constructor.
 */
package com.cydetia.mobile.android.framework.Exception;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

public class NetWorkNoFoundException extends AppException {
	/**
	 * Java serialization compares this value on reading, so changing it makes earlier serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = -6396855484011006720L;

	public NetWorkNoFoundException() {
		super(ErrorCode.e8000);
	}

	public NetWorkNoFoundException(int resCode) {
		super(resCode, ErrorCode.e8000);
	}

	public NetWorkNoFoundException(String detailMessage) {
		super(ErrorCode.e8000, detailMessage);
	}

	public NetWorkNoFoundException(int resCode, String detailMessage) {
		super(resCode, ErrorCode.e8000, detailMessage);
	}

	public NetWorkNoFoundException(Throwable throwable) {
		super(ErrorCode.e8000, throwable);
	}

	public NetWorkNoFoundException(int resCode, Throwable throwable) {
		super(resCode, ErrorCode.e8000, throwable);
	}

	public NetWorkNoFoundException(String detailMessage, Throwable throwable) {
		super(ErrorCode.e8000, detailMessage, throwable);
	}

	public NetWorkNoFoundException(int resCode, String detailMessage,
			Throwable throwable) {
		super(resCode, ErrorCode.e8000, detailMessage, throwable);
	}
}
