/*
 * Serializable result of an operation: a success flag, an int failure type and a message string,
 * each with a plain getter and setter and no checks between them.
 */
package com.cydetia.mobile.esn.model.common;

import java.io.Serializable;

/**
 * 操作结果
 */
public class MReturnObject implements Serializable {

	/**
	 * The explicit serial ID stops Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 6983885102923041804L;

	/** 是否成功 */
	private boolean success;

	/** 失败类型 */
	private int failType;

	/** 提示信息 */
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getFailType() {
		return failType;
	}

	public void setFailType(int failType) {
		this.failType = failType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
