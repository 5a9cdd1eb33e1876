/*
 * Checked exception for file errors that can also carry an MError besides the message and cause.
 */
package com.cydetia.view.other.exception;

import com.cydetia.mobile.esn.model.common.MError;

public class FileErrorException extends Exception {

	private static final long serialVersionUID = -3987687666523856536L;

	/**
	 * Null until setErrorVo is called; no constructor sets it.
	 */
	private MError errorVo;

	public FileErrorException() {
		super();
	}

	public FileErrorException(String detailMessage) {
		super(detailMessage);
	}

	public FileErrorException(Throwable throwable) {
		super(throwable);
	}

	public FileErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public MError getErrorVo() {
		return errorVo;
	}

	public void setErrorVo(MError errorVo) {
		this.errorVo = errorVo;
	}

}
