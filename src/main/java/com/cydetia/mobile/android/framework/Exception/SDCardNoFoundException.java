/*
 * Signals a missing SD card by passing ErrorCode.e8010 to AppException from every constructor. The
 * eight overloads cover each mix of resCode, detail message and cause, and each forwards them
 * unchanged with the fixed code inserted after resCode.
 */
package com.cydetia.mobile.android.framework.Exception;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

public class SDCardNoFoundException extends AppException {
	/**
	 * Serialization matches this value per class, so the same number appearing in another
	 * exception class does not clash.
	 */
	private static final long serialVersionUID = -6396855484011006720L;


	public SDCardNoFoundException() {
		super(ErrorCode.e8010);
	}

	public SDCardNoFoundException(int resCode) {
		super(resCode, ErrorCode.e8010);
	}

	public SDCardNoFoundException(String detailMessage) {
		super(ErrorCode.e8010, detailMessage);
	}

	public SDCardNoFoundException(int resCode, String detailMessage) {
		super(resCode, ErrorCode.e8010, detailMessage);
	}

	public SDCardNoFoundException(Throwable throwable) {
		super(ErrorCode.e8010, throwable);
	}

	public SDCardNoFoundException(int resCode, Throwable throwable) {
		super(resCode, ErrorCode.e8010, throwable);
	}

	public SDCardNoFoundException(String detailMessage, Throwable throwable) {
		super(ErrorCode.e8010, detailMessage, throwable);
	}

	public SDCardNoFoundException(int resCode, String detailMessage,
			Throwable throwable) {
		super(resCode, ErrorCode.e8010, detailMessage, throwable);
	}
}
