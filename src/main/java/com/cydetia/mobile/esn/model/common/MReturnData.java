/*
 * Serializable generic result holder with a success flag, an int failure type and a typed content
 * payload, each reached through a plain getter and setter. The three QR failure codes are Integer
 * constants, while failType itself is a primitive int that defaults to 0.
 */
package com.cydetia.mobile.esn.model.common;

import java.io.Serializable;

/**
 * 带返回内容的操作结果
 */
public class MReturnData<T> implements Serializable {

	/**
	 * The explicit serial ID stops Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = -7459671235719589202L;

	/** 二维码处理失败：不支持的二维码 */
	public static final Integer COMMAND_QR_ERROR_NOT_SUPPORT = 1;

	/** 二维码处理失败：参数不匹配 */
	public static final Integer COMMAND_QR_ERROR_PARAMTER_NOT_MATCH = 2;

	/** 二维码处理失败：服务处理出错 */
	public static final Integer COMMAND_QR_ERROR_SERVICE_ERROR = 3;

	/** 是否成功 */
	private boolean success;

	/** 失败类型 */
	private int failType;

	/** 返回内容 */
	private T content;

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

	public T getContent() {
		return content;
	}

	public void setContent(T content) {
		this.content = content;
	}
}
