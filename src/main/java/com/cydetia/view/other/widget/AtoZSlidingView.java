/*
 * Vertical index bar that draws its letters in equal-height rows and, while a finger is down, maps
 * the touch Y to a row, highlights it and reports its letter to the listener. onDraw and
 * dispatchTouchEvent share the row math (view height divided by letter count) and the choose
 * index, which is -1 when nothing is touched; setB swaps the letters and redraws.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydetia.view.ejia.R;

/**
 * 右侧字母索引栏，滑动时回调当前字母
 */
public class AtoZSlidingView extends View {

	/** 索引字母 */
	private String[] b = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	/** 当前选中的字母 */
	private int choose = -1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AtoZSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AtoZSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AtoZSlidingView(Context context) {
		super(context);
	}

	/** 设置索引字母 */
	public void setB(String[] b) {
		this.b = b;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (b == null || b.length == 0) {
			return;
		}
		int width = getWidth();
		float singleHeight = (float) getHeight() / b.length;
		// Text size is the smaller of 80% of a row and 12sp, so a short bar shrinks its letters to
		// fit their rows.
		paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? Color.BLACK : getResources().getColor(R.color.color_666666));
			float x = width / 2f - paint.measureText(b[i]) / 2f;
			// Baseline is the row centre minus half of (descent + ascent), which centres the
			// glyphs vertically in the row.
			float y = singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(b[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (b == null || b.length == 0) {
			return false;
		}
		// Row index from Y: with a height of 540 and 27 letters, y = 100 gives 100 / 540 * 27 = 5,
		// so "E" is reported.
		int c = (int) (event.getY() / getHeight() * b.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			invalidate();
			break;
		default:
			setBackgroundColor(0x20000000);
			// Only a change of row fires the listener; rows outside 0..length-1, as when dragging
			// past the ends, are ignored.
			if (c != choose && c >= 0 && c < b.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				}
				invalidate();
			}
			break;
		}
		// Consumes every event while letters exist, so the bar keeps receiving the whole gesture.
		return true;
	}

	/**
	 * 字母变化的监听
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
