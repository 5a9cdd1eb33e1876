/*
 * Signals a database initialisation failure by passing ErrorCode.e8012 to AppException from every
 * constructor. Callers pick only an optional resCode, detail message and cause. Each of the eight
 * constructors forwards these to the matching AppException constructor, with the code placed after
 * resCode.
 */
package com.cydetia.mobile.android.framework.Exception;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

public class MDatabaseInitException extends AppException {

	/**
	 * Java serialization checks this value when reading an instance back, so changing it breaks
	 * earlier serialized forms.
	 */
	private static final long serialVersionUID = -7233733039654119367L;

	public MDatabaseInitException() {
		super(ErrorCode.e8012);
	}

	public MDatabaseInitException(int resCode) {
		super(resCode, ErrorCode.e8012);
	}

	public MDatabaseInitException(String detailMessage) {
		super(ErrorCode.e8012, detailMessage);
	}

	public MDatabaseInitException(int resCode, String detailMessage) {
		super(resCode, ErrorCode.e8012, detailMessage);
	}

	public MDatabaseInitException(Throwable throwable) {
		super(ErrorCode.e8012, throwable);
	}

	public MDatabaseInitException(int resCode, Throwable throwable) {
		super(resCode, ErrorCode.e8012, throwable);
	}

	public MDatabaseInitException(String detailMessage, Throwable throwable) {
		super(ErrorCode.e8012, detailMessage, throwable);
	}

	public MDatabaseInitException(int resCode, String detailMessage, Throwable throwable) {
		super(resCode, ErrorCode.e8012, detailMessage, throwable);
	}

}
