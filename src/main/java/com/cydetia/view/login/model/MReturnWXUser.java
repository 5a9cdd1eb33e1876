/*
 * Generic result wrapper with a success flag and a payload of type T, which must itself be
 * serializable for the wrapper to serialize.
 */
package com.cydetia.view.login.model;

import java.io.Serializable;

/**
 * 微信登录、绑定及即时通讯令牌接口的返回结果
 */
public class MReturnWXUser<T> implements Serializable {

	private static final long serialVersionUID = 2470519713340712631L;

	/** 是否成功 */
	private boolean success;

	/** 返回内容 */
	private T content;

	public boolean isSuccess() {
		return success;
	}

	public T getContent() {
		return content;
	}
}
