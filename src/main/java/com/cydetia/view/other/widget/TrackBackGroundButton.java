/*
 * Horizontal button with an icon-capable left label and a right label over a rounded background it
 * builds itself. The constructor reads colors, radius, solid or outline, texts and sizes from the
 * TrackBackGroundView attributes, then builds a pressed/normal StateListDrawable unless XML
 * supplied a background. Size changes rebuild it only while it is still the current background,
 * because a half-height radius depends on height.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;

/**
 * 带线框（或填充）圆角背景的按钮，左边为图标/文字，右边为文字
 */
public class TrackBackGroundButton extends LinearLayout {

	/** 左侧文字（可为字体图标） */
	private IconView leftText;

	/** 右侧文字 */
	private TextView rightText;

	/** 线框（填充）颜色 */
	private int trackColor = 0xFF0000FF;

	/** 按下时的颜色 */
	private int trackPressColor;

	/** 填充色还是线框 */
	private boolean isSolid = false;

	/** 半径 */
	private float customRadius;

	/** 是否半圆角 */
	private int isHalfRadius = -1;

	/** 当前设置的线框背景 */
	private StateListDrawable trackDrawable;

	public TrackBackGroundButton(Context context) {
		this(context, null);
	}

	public TrackBackGroundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		leftText = new IconView(context);
		rightText = new TextView(context);
		leftText.setGravity(Gravity.CENTER);
		rightText.setGravity(Gravity.CENTER);
		addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrackBackGroundView);
		trackColor = a.getColor(R.styleable.TrackBackGroundView_trackColor, trackColor);
		// Pressed color defaults to the normal color, so without the attribute pressing shows no
		// change.
		trackPressColor = a.getColor(R.styleable.TrackBackGroundView_trackPressColor, trackColor);
		isSolid = a.getBoolean(R.styleable.TrackBackGroundView_trackSolid, false);
		customRadius = a.getDimension(R.styleable.TrackBackGroundView_trackRadius, 0f);
		leftText.setText(a.getString(R.styleable.TrackBackGroundView_leftText));
		rightText.setText(a.getString(R.styleable.TrackBackGroundView_rightText));
		leftText.setTextColor(a.getColor(R.styleable.TrackBackGroundView_leftTextColor, trackColor));
		rightText.setTextColor(a.getColor(R.styleable.TrackBackGroundView_rightTextColor, trackColor));
		if (a.hasValue(R.styleable.TrackBackGroundView_leftTextSize)) {
			leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.TrackBackGroundView_leftTextSize, 0f));
		}
		if (a.hasValue(R.styleable.TrackBackGroundView_rightTextSize)) {
			rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.TrackBackGroundView_rightTextSize, 0f));
		}
		// textSpace becomes left padding on the right label, giving the gap between the two
		// labels.
		rightText.setPadding(a.getDimensionPixelSize(R.styleable.TrackBackGroundView_textSpace, 0), 0, 0, 0);
		// Any value other than -1 turns on the half-height radius.
		isHalfRadius = a.getInt(R.styleable.TrackBackGroundView_halfRadius, -1);
		a.recycle();
		// An XML background is kept: setupTrack is skipped and trackDrawable stays null, so
		// onSizeChanged will not replace it either.
		if (getBackground() == null) {
			setupTrack();
		}
	}

	public TextView getLeftText() {
		return leftText;
	}

	public TextView getRightText() {
		return rightText;
	}

	public void setTrackSolid(boolean isSolid) {
		this.isSolid = isSolid;
		setupTrack();
	}

	public void setTrackColor(int trackColor) {
		this.trackColor = trackColor;
		// Also overwrites the pressed color, so both states look the same; this method and
		// setTrackSolid replace any background, including one from XML.
		this.trackPressColor = trackColor;
		setupTrack();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (getBackground() == trackDrawable) {// 背景被替换后不再覆盖
			setupTrack();
		}
	}

	/** 按当前的颜色、样式设置背景 */
	private void setupTrack() {
		trackDrawable = new StateListDrawable();
		// Pressed is added first because the first matching state wins; the empty set matches
		// everything else.
		trackDrawable.addState(new int[] { android.R.attr.state_pressed }, createTrack(trackPressColor));
		trackDrawable.addState(new int[] {}, createTrack(trackColor));
		setBackgroundDrawable(trackDrawable);
	}

	private ShapeDrawable createTrack(int color) {
		// Half radius uses the current height, which is 0 before layout until onSizeChanged
		// rebuilds: a 40 px tall button gets radius 20.
		float radius = isHalfRadius != -1 ? getHeight() / 2f : customRadius;
		float[] outerR = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		RoundRectShape rr;
		if (isSolid) {
			rr = new RoundRectShape(outerR, null, null);
		} else {
			float inner = Math.max(radius - 1, 0);
			float[] innerR = new float[] { inner, inner, inner, inner, inner, inner, inner, inner };
			// The outline is a 1 px ring: the inset rect cuts out the inside, whose corners use
			// the radius minus 1 (19 for 20), never below 0.
			rr = new RoundRectShape(outerR, new RectF(1, 1, 1, 1), innerR);
		}
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(color);
		drawable.getPaint().setAntiAlias(true);
		// FILL paints the shape's area, which for the outline is only the ring.
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}
}
