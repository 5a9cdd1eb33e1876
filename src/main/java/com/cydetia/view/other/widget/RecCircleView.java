/*
 * Icon-font view that paints a circle centred in its bounds before the glyph, so the icon sits on
 * a filled disc in topbar blue; setCirclePaintColor recolours it.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cydetia.view.ejia.R;

/**
 * 圆形色块背景上的字体图标
 */
public class RecCircleView extends IconView {

	/** 圆的画笔 */
	protected Paint circlePaint;

	public RecCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RecCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecCircleView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(context.getResources().getColor(R.color.topbar_blue));
		setGravity(Gravity.CENTER);
	}

	/** 设置圆的颜色 */
	public void setCirclePaintColor(int color) {
		circlePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a stroked paint the radius shrinks by the whole stroke width: an 80 px view with a 4
		// px stroke gets radius 36, so the ring spans 34 to 38 px from the centre.
		float stroke = circlePaint.getStyle() == Paint.Style.STROKE ? circlePaint.getStrokeWidth() : 0;
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
		super.onDraw(canvas);
	}
}
