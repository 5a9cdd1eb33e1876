package com.cydetia.view.other.component.multimage.listener;

/**
 * TaskResultListener
 */
public interface OnTaskResultListener {
	/**
	 * 任务结束时回调
	 * 
	 * @param success 是否成功
	 * @param msg     提示信息
	 * @param obj     任务结果
	 */
	void onResult(boolean success, String msg, Object obj);
}
