/*
 * FrameLayout that takes over an Activity's content view and lets a ViewDragHelper drag it right
 * from the left edge. Dragging it fully off screen finishes the Activity. attachToActivity must
 * run before any gesture, because touch handling is skipped while mContentView is null. On release
 * the view settles either off screen or back to 0. Listeners hear edge touches, the first
 * threshold crossing in each drag, and every drag state change.
 */
package com.cydetia.mobile.android.libs;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 从屏幕边缘滑动关闭Activity的容器：包裹界面内容，拖过阈值后松手即关闭
 */
public class SwipeBackLayout extends FrameLayout {

	public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

	public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
	public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
	public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;

	/** 关闭的拖动比例阈值 */
	private static final float SCROLL_THRESHOLD = 0.3f;

	public interface SwipeListener {

		/**
		 * 滑动状态变化
		 */
		public void onScrollStateChange(int state, float scrollPercent);

		/**
		 * 首次拖过阈值
		 */
		public void onScrollOverThreshold();

		/**
		 * 触摸到边缘
		 */
		public void onEdgeTouch(int edgeFlag);
	}

	private Activity mActivity;
	private View mContentView;
	private ViewDragHelper mDragHelper;
	/**
	 * Checked on every intercept and touch event; false passes all touches through to the content.
	 */
	private boolean mEnable = true;
	/**
	 * Fraction of the width the content has moved, from 0 to 1, updated on every position change.
	 */
	private float mScrollPercent;
	/**
	 * Makes onScrollOverThreshold fire once per drag; it is reset on each new edge touch.
	 */
	private boolean mOverThreshold;
	private List<SwipeListener> mListeners = new ArrayList<SwipeListener>();

	public SwipeBackLayout(Context context) {
		super(context);
		// Left-edge tracking is the default. setEdgeTrackingEnabled can change the tracked edges,
		// but tryCaptureView only accepts a left-edge touch.
		mDragHelper = ViewDragHelper.create(this, new DragCallback());
		mDragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		mDragHelper.setEdgeTrackingEnabled(edgeFlags);
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	public void addSwipeListener(SwipeListener listener) {
		mListeners.add(listener);
	}

	/**
	 * 将界面内容移入本容器
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child holds the window content. It moves into this layout, and this
		// layout takes its place in the decor.
		View decorChild = decor.getChildAt(0);
		// The child must leave the decor first, because adding a view that still has a parent
		// throws IllegalStateException.
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	/**
	 * 滑出界面并关闭Activity
	 */
	public void scrollToFinishActivity() {
		// Animates the content to x equal to the width. onViewPositionChanged then sees 100% and
		// finishes the Activity, and invalidate starts the computeScroll loop.
		mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mEnable || mContentView == null) {
			return false;
		}
		return mDragHelper.shouldInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable || mContentView == null) {
			return false;
		}
		mDragHelper.processTouchEvent(event);
		// Returns true so this view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public void computeScroll() {
		// Advances the settle animation one frame at a time until the helper reports it has
		// stopped.
		if (mDragHelper.continueSettling(true)) {
			postInvalidateOnAnimation();
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Listeners hear an edge touch even when the touched child is not the content view;
			// capture needs both conditions.
			boolean edge = mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
			if (edge) {
				mOverThreshold = false;
				for (SwipeListener listener : mListeners) {
					listener.onEdgeTouch(EDGE_LEFT);
				}
			}
			return edge && child == mContentView;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return getWidth();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// The content can move only right, between 0 and fully off screen at the width.
			return Math.min(getWidth(), Math.max(0, left));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// For example, left 324 on a 1080-wide layout gives 0.3, which meets the threshold. A
			// zero width yields 0 rather than dividing by zero.
			mScrollPercent = getWidth() == 0 ? 0 : (float) left / getWidth();
			// Counts only while the user drags, so a settle animation passing 30% does not fire
			// the event.
			if (!mOverThreshold && mScrollPercent >= SCROLL_THRESHOLD && mDragHelper.getViewDragState() == STATE_DRAGGING) {
				mOverThreshold = true;
				for (SwipeListener listener : mListeners) {
					listener.onScrollOverThreshold();
				}
			}
			// At full width the Activity finishes once; isFinishing stops later frames from
			// finishing again, and the zero transition suppresses the exit animation.
			if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Any rightward fling closes, and so does a release past 30% even with a leftward
			// fling: 0.35 with xvel -500 still settles at the width. At exactly 0.3 with no
			// rightward fling the view returns to 0, although the threshold event already fired.
			int left = xvel > 0 || mScrollPercent > SCROLL_THRESHOLD ? getWidth() : 0;
			mDragHelper.settleCapturedViewAt(left, 0);
			invalidate();
		}

		@Override
		public void onViewDragStateChanged(int state) {
			for (SwipeListener listener : mListeners) {
				// Reports the percent at the moment of the change, so IDLE after closing reports
				// 1.
				listener.onScrollStateChange(state, mScrollPercent);
			}
		}
	}
}
