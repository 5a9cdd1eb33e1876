package com.cydetia.view.step.provider;

/**
 * 计步数据提供者
 */
public interface StepCountProvider {

	/**
	 * 提交计步数据
	 *
	 * @param stepInfoJson 计步数据（JSON对象）
	 * @return 服务端返回内容
	 */
	String refreshStep(String stepInfoJson);
}
