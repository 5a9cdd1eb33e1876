/*
 * Draws a ring whose arc covers showProgress out of max, with showProgress and a "%" sign in the
 * middle and an optional "part/all" caption below. setProgress(allCount, partCount, loadType)
 * turns a count ratio into a target value in progress. While the view is attached, a Timer raises
 * showProgress by one every Frequency ms until it reaches progress, and each step sends message 1
 * to a Handler that calls invalidate. That makes the arc and number count up instead of jumping.
 */
package com.cydetia.view.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.other.util.PhoneUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CirclePercentView extends View {

	private Paint paint;
	private Paint scorepaint;

	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;

	private int max;
	private int progress;
	/**
	 * The value actually drawn; it trails progress while the count-up runs.
	 */
	private int showProgress;
	private int allCount;
	private int partCount;
	private boolean textIsDisplayable;
	private int style;

	public final static int STROKE = 0;
	public final static int FILL = 1;
	/**
	 * Timer period in milliseconds; one step per tick, so counting from 0 to 75 takes 75 ticks,
	 * about 1.5 s.
	 */
	private int Frequency = 20;

	private Handler mHandler;
	private Timer timer;

	public CirclePercentView(Context context) {
		this(context, null);
	}

	public CirclePercentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		scorepaint = new Paint();

		// Each attribute falls back to the default given below when the layout does not set it.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		// attribute indices within R.styleable.RoundProgressBar
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundTextColor, Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundTextSize, 15);

		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_roundMax, 100);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_roundStyle, 0);
		mTypedArray.recycle();

		// The no-argument Handler binds to the Looper of the thread that builds the view, so
		// invalidate runs there and not on the Timer thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					invalidate();
				}
			}
		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new Timer is made on each attach because onDetachedFromWindow cancels the old one and
		// a cancelled Timer cannot be rescheduled.
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Once showProgress catches up, the task keeps firing but does nothing until a
				// new, higher target is set.
				if (showProgress < progress) {
					showProgress += 1;
					mHandler.sendEmptyMessage(1);
				}
			}
		};
		timer.schedule(task, 0, Frequency);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops redraw messages queued by the last ticks so none arrive after detach.
		mHandler.removeMessages(1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centreX = getWidth() / 2;
		int centreY = getHeight() / 2;
		// Pulls the circle in by half the stroke so the stroke's outer edge meets the side edges;
		// width 200 and roundWidth 10 give radius 95.
		int radius = (int) (centreX - roundWidth / 2);

		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);// 消除锯齿
		canvas.drawCircle(centreX, centreY, radius, paint);

		scorepaint.setStrokeWidth(0);
		scorepaint.setColor(textColor);
		scorepaint.setAntiAlias(true);
		scorepaint.setTypeface(Typeface.DEFAULT);
		scorepaint.setFakeBoldText(false);
		

		String score = showProgress + "%";
		scorepaint.setTextSize(textSize);
		// Adding a quarter of the text size to the baseline roughly centres the digits vertically.
		canvas.drawText(score, centreX - scorepaint.measureText(score) / 2,
				centreX + textSize / 4, scorepaint);

		if (textIsDisplayable) {
			String part = partCount + "/" + allCount;
			// The caption uses a fixed 14 dp size whatever textSize is, with its baseline at three
			// quarters of the height.
			scorepaint.setTextSize(PhoneUtil.dip2px(getContext(), 14));
			float dis = scorepaint.measureText(part);
			canvas.drawText(part, centreX - dis / 2, getHeight()*3/4,
					scorepaint);
		}

		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		paint.setStrokeCap(Paint.Cap.ROUND);

		RectF oval = new RectF(centreX - radius, centreX - radius, centreX
				+ radius, centreX + radius);
		float circleArc = (float) showProgress / ((float) max * 1.0f);
		paint.setStyle(Paint.Style.STROKE);
		// The sweep starts at -90 degrees, which is 12 o'clock, and runs clockwise; showProgress
		// 25 with max 100 gives 0.25 and a 90-degree arc.
		canvas.drawArc(oval, -90, 360 * circleArc, false, paint);
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * Zero is accepted; only negative values throw.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Throws before any field changes, so a rejected call leaves the old counts in place.
	 */
	public synchronized void setProgress(int allCount, int partCount, int loadType) {
		if (allCount < 0 || partCount < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		this.allCount = allCount;
		this.partCount = partCount;

		int temp = 0;
		// The ratio is scaled by max and truncated: 3 of 8 with max 100 gives 37.5, stored as 37.
		// With allCount 0 the target stays 0.
		if (allCount != 0)
			temp = (int) ((((float)partCount / (float)allCount) * 1.0f * max));

		// Clamps a partCount larger than allCount, so 12 of 8 yields max and not 150.
		if(temp > max)
			temp = max;
		
		// The dynamic load type restarts the drawn value at zero so the timer counts up to the new
		// target; any other type shows the target at once.
		if(Constants.CIRCLE_PERCENT_DYNAMIC == loadType)
			showProgress = 0;
		else
			showProgress = temp;

		if (temp <= max) {
			this.progress = temp;
			// postInvalidate is used because it can be called from any thread.
			postInvalidate();
		}
	}
	
	/**
	 * Sets target and drawn value together, so nothing animates. invalidate must be called on the
	 * UI thread, and a null argument throws on unboxing.
	 */
	public void setProgress(Integer progress) {
		this.progress = progress;
		this.showProgress = progress;
		invalidate();
	}

	/**
	 * This setter and the ones below up to setRoundWidth do not redraw; the change shows on the
	 * next draw.
	 */
	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	/**
	 * Colours the arc and the text alike and redraws at once.
	 */
	public void setProgressColor(int progressColor){
		this.roundProgressColor = progressColor;
		this.textColor = progressColor;
		invalidate();
	}
}
