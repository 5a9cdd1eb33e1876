/*
 * Contract for a detector that takes touch events, reports whether scaling is underway, and
 * forwards gestures.
 */
package com.cydetia.view.other.widget.photoview.gustures;

import android.view.MotionEvent;

public interface GestureDetector {
    
	public abstract boolean onTouchEvent(MotionEvent ev);
	public abstract boolean isScaling();
	public abstract void setOnGestureListener(OnGestureListener listener);
}
