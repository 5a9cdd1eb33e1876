package com.cydetia.view.other.listener;

/**
 * 重新加载：子类在 reloadData 中重新请求数据
 */
public abstract class ReloadListener {

	/**
	 * Does nothing by default; subclasses override it to request data again.
	 */
	public void reloadData() {
	}
}
