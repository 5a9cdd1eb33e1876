/*
 * Switches the parent's circle paint to a 2dp stroke after the parent constructor has run, turning
 * the disc into a ring.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * “我”页面的图标：圆环（线框）上的字体图标
 */
public class RecCircleViewForMe extends RecCircleView {

	public RecCircleViewForMe(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public RecCircleViewForMe(Context context) {
		this(context, null);
	}
}
