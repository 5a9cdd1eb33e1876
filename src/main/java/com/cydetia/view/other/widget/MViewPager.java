/*
 * ViewPager that, on each touch down, asks its parent not to intercept the gesture, and treats an
 * IllegalArgumentException from the base intercept check as not intercepting.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager：嵌在列表中时不让父控件抢走横向滑动；图片缩放的多点触控时不抛异常
 */
public class MViewPager extends ViewPager {

	public MViewPager(Context context) {
		super(context);
	}

	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 多点缩放时ViewPager取不到触点
			return false;
		}
	}
}
