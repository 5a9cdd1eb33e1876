package com.cydetia.view.step.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

/**
 * 计步服务
 */
public interface StepCountService {

	/**
	 * 提交计步数据
	 *
	 * @param stepInfoJson 计步数据（JSON对象）
	 */
	void refreshStep(String stepInfoJson, DataCallbackHandler<Void, Void, String> mHandler);
}
