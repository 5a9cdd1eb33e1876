/*
 * Checked exception for request errors that can also carry an MError besides the message and
 * cause.
 */
package com.cydetia.view.other.exception;

import com.cydetia.mobile.esn.model.common.MError;

public class RequestErrorException extends Exception {

	private static final long serialVersionUID = 3919174137177851880L;

	/**
	 * Null until setErrorVo is called; no constructor sets it.
	 */
	private MError errorVo;

	public RequestErrorException() {
		super();
	}

	public RequestErrorException(String detailMessage) {
		super(detailMessage);
	}

	public RequestErrorException(Throwable throwable) {
		super(throwable);
	}

	public RequestErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public MError getErrorVo() {
		return errorVo;
	}

	public void setErrorVo(MError errorVo) {
		this.errorVo = errorVo;
	}

}
