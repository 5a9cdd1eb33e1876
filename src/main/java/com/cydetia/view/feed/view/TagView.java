/*
 * Text view that paints its own rounded background, either filled or as a one-pixel outline in the
 * track color. Attributes from the TrackBackGroundView styleable set the color, fill mode and
 * radius. The setters and invalidate clear isInit, and the next onDraw rebuilds the background
 * from the current fields and view height before drawing the text.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydetia.view.ejia.R;

public class TagView extends TextView {
	/** 填充色还是线框 */
	private boolean isSolid = false;

	/** 线框的颜色 */
	private int trackLineColor;

	/** 半圆 */
	private int isHalfRadius;

	/** 半径 */
	private float customRadius;

	/** 是否初始化，是否设置背景 */
	private boolean isInit = false;

	/**
	 * Reads no attributes; only the two-argument constructor does.
	 */
	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * No attributes are read on this path, so trackLineColor stays 0 and isHalfRadius stays 0.
	 * Since 0 is not -1, this path uses half-height corners.
	 */
	public TagView(Context context) {
		this(context, null, -1);
	}

	public TagView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TrackBackGroundView);
		trackLineColor = mTypedArray.getColor(R.styleable.TrackBackGroundView_trackColor, 0xFF0000FF);
		isSolid = mTypedArray.getBoolean(R.styleable.TrackBackGroundView_trackSolid, false);
		// -1 means the attribute is absent, so trackRadius is used instead; any other value gives
		// corners of half the height.
		isHalfRadius = mTypedArray.getInt(R.styleable.TrackBackGroundView_halfRadius, -1);
		customRadius = mTypedArray.getDimension(R.styleable.TrackBackGroundView_trackRadius, 0f);
		mTypedArray.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The background is built at draw time because getHeight() is only known after layout.
		// isInit stops it from being rebuilt on every frame.
		if (!isInit) {
			setBackgroundDrawable(getBackgroundDrawable());
			isInit = true;
		}
		super.onDraw(canvas);
	}

	public void setTrackSolid(boolean isSolid) {
		this.isSolid = isSolid;
		invalidate();
	}

	public void setTrackColor(int trackLineColor) {
		this.trackLineColor = trackLineColor;
		invalidate();
	}

	@Override
	public void invalidate() {
		// Resetting isInit makes the next draw rebuild the background with the current color, fill
		// mode and radius.
		isInit = false;
		super.invalidate();
	}

	private Drawable getBackgroundDrawable() {
		// 每个角 x方向的半径, y方向的半径.
		float[] outerR;
		// 线条半径
		int dip;
		int radius;
		if (isHalfRadius != -1) {
			// Example: a height of 40 gives a radius of 20, which rounds the ends into
			// semicircles.
			radius = getHeight() / 2;
		} else {
			radius = (int) customRadius;
		}
		// The outline width is one pixel, not one density-independent unit.
		dip = 1;
		outerR = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };

		// 计算inset的宽.传null,大小为0,不显示.
		RectF inset = null;

		// 每个角内部 x方向的半径, y方向的半径.
		float[] innerR = null;

		// 所有值都有效的情况下：绘制时，每个角的大小为：(outerR[i]-inset.?,
		// outerR[i]-inset.?)相当于innerR的作用.大于0有效果.
		RoundRectShape rr;
		if (isSolid) {
			rr = new RoundRectShape(outerR, null, null);
		} else {
			// In outline mode the inner corners are radius minus 1 and the inset is 1 on each
			// side, so only a 1-pixel ring is filled. With a radius of 20 the inner corners are
			// 19.
			innerR = new float[] { radius - dip, radius - dip, radius - dip, radius - dip, radius - dip, radius - dip,
					radius - dip, radius - dip };
			inset = new RectF(dip, dip, dip, dip);
			rr = new RoundRectShape(outerR, inset, innerR);
		}

		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(trackLineColor);
		drawable.getPaint().setAntiAlias(true);
		// FILL paints the shape's area: the ring in outline mode, the whole rounded rectangle in
		// solid mode.
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}
}
