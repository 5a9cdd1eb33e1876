/*
 * Circular image that paints a ring over its edge after the parent has drawn the image; the ring
 * is 2dp wide and transparent, so invisible, until setCircleColor is called.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cydetia.view.other.view.CircleImageView;

/**
 * 带外圆环的圆形图片（头像）
 */
public class CircleWithCirqueImageView extends CircleImageView {

	private Paint cirquePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleWithCirqueImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CircleWithCirqueImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleWithCirqueImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
		cirquePaint.setStyle(Paint.Style.STROKE);
		cirquePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		cirquePaint.setColor(Color.TRANSPARENT);
	}

	/** 设置圆环颜色 */
	public void setCircleColor(int color) {
		cirquePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Subtracting the stroke width before halving keeps the centred stroke inside the view: at
		// 100 px and density 2 the stroke is 4, the radius 48, and the outer edge lands at 50.
		float radius = (Math.min(getWidth(), getHeight()) - cirquePaint.getStrokeWidth()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, cirquePaint);
	}
}
