/*
 * Serializable user info type with no fields of its own.
 */
package com.cydetia.view.login.model;

import java.io.Serializable;

/**
 * 微信登录、解绑返回的用户信息
 */
public class WXUserInfo implements Serializable {

	private static final long serialVersionUID = -5326183547040361975L;
}
