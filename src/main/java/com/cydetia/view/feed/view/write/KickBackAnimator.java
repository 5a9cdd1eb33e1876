/*
 * Float evaluator that overshoots the end value and then settles back, using a back-ease-out
 * curve; a zero duration jumps straight to the end value.
 */
package com.cydetia.view.feed.view.write;

import android.animation.TypeEvaluator;

/**
 * 回弹效果的估值器：越过终点后回弹
 */
public class KickBackAnimator implements TypeEvaluator<Float> {

	private float mDuration = 0f;

	public void setDuration(float duration) {
		mDuration = duration;
	}

	@Override
	public Float evaluate(float fraction, Float startValue, Float endValue) {
		float t = mDuration * fraction;
		float b = startValue.floatValue();
		float c = endValue.floatValue() - b;
		float d = mDuration;
		if (d == 0) {
			return endValue;
		}
		// back ease out
		float s = 1.70158f;
		// The duration cancels out, since t/d equals fraction; fraction 0.5 gives b + 1.088c.
		t = t / d - 1;
		return c * (t * t * ((s + 1) * t + s) + 1) + b;
	}
}
