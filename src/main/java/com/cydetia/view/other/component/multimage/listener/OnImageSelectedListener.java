package com.cydetia.view.other.component.multimage.listener;

/**
 * 图片选择接口
 */
public interface OnImageSelectedListener {
	/**
	 * 图片在被选择选择或是图片被取消选择时触发
	 * 
	 * @param path  触发该回调的图片path
	 * @param isAdd 图片是被选择还是被取消
	 */
	void onImageSeleted(String path, boolean isAdd);
}
