/*
 * Callbacks that report share success, failure with a message, or cancellation.
 */
package com.cydetia.view.share;

/**
 * 分享结果监听
 */
public interface IShareListener {

	void onSuccess();

	/**
	 * @param showToast 是否提示分享成功
	 */
	void onSuccess(boolean showToast);

	void onFail(String error);

	void onCancle();
}
