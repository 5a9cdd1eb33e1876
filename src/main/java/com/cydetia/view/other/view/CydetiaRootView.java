/*
 * Root layout type that passes each of the three standard view constructors straight to
 * MRelativeLayout and adds no behavior of its own.
 */
package com.cydetia.view.other.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cydetia.view.other.view.base.MRelativeLayout;

/**
 * 页面的根布局
 */
public class CydetiaRootView extends MRelativeLayout {

	public CydetiaRootView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CydetiaRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CydetiaRootView(Context context) {
		super(context);
	}
}
