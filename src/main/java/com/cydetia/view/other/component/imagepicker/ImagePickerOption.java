/*
 * Immutable set of four crop settings: the crop frame aspect ratio as X to Y, and the output X and
 * Y sizes. All four are fixed at construction and can only be read afterwards.
 */
package com.cydetia.view.other.component.imagepicker;

/**
 * 图片裁剪参数：裁剪框比例与输出大小
 */
public class ImagePickerOption {

	private int aspectX;
	private int aspectY;
	private int outputX;
	private int outputY;

	public ImagePickerOption(int aspectX, int aspectY, int outputX, int outputY) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.outputX = outputX;
		this.outputY = outputY;
	}

	public int getAspectX() {
		return aspectX;
	}

	public int getAspectY() {
		return aspectY;
	}

	public int getOutputX() {
		return outputX;
	}

	public int getOutputY() {
		return outputY;
	}
}
