/*
 * Pairs a view with the kind of skin refresh it needs and a value for it; the class only stores
 * the three values given to its constructor.
 */
package com.cydetia.view.other.component.skin;

import android.view.View;

/**
 * 随皮肤刷新的控件：type 0 背景颜色，1 字体颜色，99 列表刷新
 */
public class CustomView {

	private View customView;
	private int type;
	private int value;

	public CustomView(View customView, int type, int value) {
		this.customView = customView;
		this.type = type;
		this.value = value;
	}

	public View getCustomView() {
		return customView;
	}

	public int getType() {
		return type;
	}

	public int getValue() {
		return value;
	}
}
