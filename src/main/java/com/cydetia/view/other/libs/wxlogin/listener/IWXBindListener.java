/*
 * Callback pair for an authorization result: onBinded with a code, or onCancel.
 */
package com.cydetia.view.other.libs.wxlogin.listener;

/**
 * 微信授权结果
 */
public interface IWXBindListener {

	/**
	 * 授权成功，code 为微信返回的授权码
	 */
	void onBinded(String code);

	void onCancel();
}
