/*
 * Custom view that draws a circular progress ring from styled attributes, with an optional centred
 * percentage. In STROKE style, progress is an arc along the ring; in FILL style, it is a filled
 * wedge and no text is drawn. One Paint is reused for every pass, so each pass sets its own stroke
 * width, style and color before drawing.
 */
package com.cydetia.view.other.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cydetia.view.ejia.R;

/**
 * 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private boolean textIsDisplayable;
	private int style;

	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.GRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.WHITE);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		textColor = a.getColor(R.styleable.RoundProgressBar_roundTextColor, Color.WHITE);
		textSize = a.getDimension(R.styleable.RoundProgressBar_roundTextSize, 15);
		max = a.getInteger(R.styleable.RoundProgressBar_roundMax, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_roundStyle, STROKE);
		a.recycle();
	}

	/** 设置进度（0~max） */
	public synchronized void setProgress(int progress) {
		// Clamped to 0..max; postInvalidate lets callers update from any thread. With max 100, 130
		// becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width is used, so the ring assumes a square view. Width 100 with roundWidth 5
		// gives centre 50 and radius 47.5, which keeps the stroke inside the bounds.
		float centre = getWidth() / 2f;
		float radius = centre - roundWidth / 2;

		// 外圆环
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// 百分比
		int percent = (int) (100f * progress / max);
		// The percentage is truncated: progress 30 of max 200 gives 15, shown as "15%". Text
		// appears only in STROKE style.
		if (textIsDisplayable && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			// The text is centred horizontally by its measured width. Adding half the text size to
			// the baseline roughly centres it vertically.
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 2, paint);
		}

		// 进度
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		if (style == STROKE) {
			paint.setStyle(Paint.Style.STROKE);
			// Stroke width was reset above because the text pass set it to 0. The arc starts at
			// -90 degrees, the top, and sweeps clockwise: progress 50 of 100 sweeps 180.
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		} else {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true joins the arc ends to the centre, producing a pie wedge.
			canvas.drawArc(oval, -90, 360f * progress / max, true, paint);
		}
	}
}
