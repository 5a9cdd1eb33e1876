/*
 * Draws a filled bar with a text label centred on it: the full area in backgroundColor, then an
 * inner rectangle whose width is progress times the width available, then a localized points
 * prefix followed by text. The constructor reads the colours, text, text size and progress from
 * XML attributes into three paints. The setters change a field and call invalidate so onDraw runs
 * again with the new value.
 */
package com.cydetia.view.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cydetia.view.ejia.R;

public class IntegralView extends View {
	/**
	 * 背景色
	 */
	private int backgroundColor;
	
	/**
	 * 内部填充色
	 */
	private int insideBackgroundColor;
	
	/**
	 * 文字颜色
	 */
	private int textColor;
	
	/**
	 * 字体大小
	 */
	private float textSize = 8;
	
	/**
	 * 进度 0.0 ~ 1.0
	 */
	private float progress = 0;
	
	/**
	 * 填充之间的间隔
	 */
	private float out_inPadding = 0;
	
	/**
	 * 文字——积分数
	 */
	private String text;

	private TextPaint textPaint;

	private Paint rectPaint;
	
	private Paint rectPaint2;

	public IntegralView(Context context) {
		this(context, null, 0);
	}

	public IntegralView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The TypedArray is recycled at the end of the constructor, after every attribute has been
		// read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IntegralView, defStyle, 0);
		// An attribute left unset keeps the field at 0, which Android treats as fully transparent,
		// so that colour is not drawn visibly.
		if (a.hasValue(R.styleable.IntegralView_backgroundColor)) {
			backgroundColor = a.getColor(R.styleable.IntegralView_backgroundColor, Color.WHITE);
		}
		if (a.hasValue(R.styleable.IntegralView_cfBackgroundColor)) {
			insideBackgroundColor = a.getColor(R.styleable.IntegralView_cfBackgroundColor, Color.WHITE);
		}
		if (a.hasValue(R.styleable.IntegralView_textColor)) {
			textColor = a.getColor(R.styleable.IntegralView_textColor, Color.BLACK);
		}
		if (a.hasValue(R.styleable.IntegralView_text)) {
			text = a.getString(R.styleable.IntegralView_text);
		}
		if (a.hasValue(R.styleable.IntegralView_textSize)) {
			textSize = a.getDimension(R.styleable.IntegralView_textSize, 8);
		}
		if (a.hasValue(R.styleable.IntegralView_rectProgress)) {
			progress = a.getFloat(R.styleable.IntegralView_rectProgress, 0);
		}

		rectPaint = new Paint();
		rectPaint.setColor(backgroundColor);
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Style.FILL);
		
		rectPaint2 = new Paint();
		rectPaint2.setColor(insideBackgroundColor);
		rectPaint2.setAntiAlias(true);
		rectPaint2.setStyle(Style.FILL);

		textPaint = new TextPaint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		// With right alignment the x passed to drawText is the right end of the text.
		textPaint.setTextAlign(Align.RIGHT);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);
		a.recycle();
	}

	public IntegralView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), getHeight(), rectPaint);
		// Inner width scales with progress; with width 200, padding 0 and progress 0.25 the fill
		// runs from x 0 to 50.
		canvas.drawRect(out_inPadding, out_inPadding, out_inPadding + (getWidth() - 2*out_inPadding) * progress , getHeight() - out_inPadding, rectPaint2);
		if (text != null) {
			String pointsString = getResources().getString(R.string.text_integral_num);
			String textConString = pointsString + "  " + text;
			FontMetrics fm = textPaint.getFontMetrics();
			float fontHeight = fm.bottom - fm.top;
			float fontWidth = textPaint.measureText(textConString);
			// Places the baseline so the font box is centred vertically: with height 40, a font
			// height of 20 and bottom 5, y = 40 - 10 - 5 = 25, so the box spans 10 to 30.
			float y = getHeight() - (getHeight() - fontHeight) / 2 - fm.bottom;
			// Gives the right end of horizontally centred text: with width 200 and text width 80,
			// x = 60 + 80 = 140, so the text runs from 60 to 140.
			float x = (getWidth() - fontWidth) / 2 + fontWidth;
			canvas.drawText(textConString, x, y, textPaint);
		}
	}

	@Override
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		rectPaint.setColor(backgroundColor);
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * The value is used as given, with no clamping, so callers keep it within 0.0 to 1.0.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}	
	
}
