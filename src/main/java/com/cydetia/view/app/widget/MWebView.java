/*
 * Resizes a search container in step with the WebView's scrolling, by half of each scroll delta:
 * scrolling back toward the top grows it up to MAX_HEIGHT, and scrolling down shrinks it toward 0.
 * onScrollChanged and overScrollBy both apply this rule. The touch listener expands the container
 * at once when a downward drag starts with the page at the top. The isTop flag, set by
 * onScrollChanged and cleared by the listener, links the two. The container must have
 * LinearLayout.LayoutParams, because every resize casts to them.
 */
package com.cydetia.view.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class MWebView extends WebView {

	// 是否初始顶部
	private boolean isTop = true;
	// 最大高度
	private int MAX_HEIGHT = 1;
	/**
	 * Y of the last ACTION_DOWN, which ACTION_MOVE compares endY against.
	 */
	private int startY = 0;
	private int endY = 0;
	private View searchContainer;

	public MWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false on every path leaves the touch to the WebView's own scrolling.
				if (searchContainer == null || !isTop)
					return false;

				LinearLayout.LayoutParams holderParams = (LinearLayout.LayoutParams) searchContainer
						.getLayoutParams();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startY = (int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					endY = (int) event.getY();
					int deltaY = endY - startY;

					// A positive delta means the finger moved down. Clearing isTop makes the
					// expansion happen only once until a scroll at the top sets it again.
					if (isTop && deltaY > 0) {
						holderParams.height = MAX_HEIGHT;
						searchContainer.setLayoutParams(holderParams);
						isTop = false;
					}
					break;
				}

				return false;
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (searchContainer != null) {
			LinearLayout.LayoutParams holderParams = (LinearLayout.LayoutParams) searchContainer
					.getLayoutParams();
			int deltaY = t - oldt;

			// Both values at zero means the page stayed at the top, so the height is left as it
			// is.
			if (t == 0 && oldt == 0) {
				isTop = true;
				super.onScrollChanged(l, t, oldl, oldt);
				return;
			} else {
				isTop = false;
			}

			if (getScrollY() < MAX_HEIGHT) {
				if (deltaY < 0) {
					if (t < MAX_HEIGHT) {
						// Halving uses integer division. For example, height 0 and deltaY -6 give
						// 0+3=3, which is capped to the starting MAX_HEIGHT of 1. A t of 0 forces
						// the full height.
						int height = Math.min(
								searchContainer.getLayoutParams().height
										- deltaY / 2, MAX_HEIGHT);
						if (t == 0) {
							height = MAX_HEIGHT;
						}
						holderParams.height = height;
					}
				} else {
					// For example, height 1 and deltaY 4 give max(1-2, 0) = 0.
					int height = Math.max(
							searchContainer.getLayoutParams().height - deltaY
									/ 2, 0);
					holderParams.height = height;
				}
			} else {
				holderParams.height = 0;
			}
			searchContainer.setLayoutParams(holderParams);
		}

		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (searchContainer != null) {
			LinearLayout.LayoutParams holderParams = (LinearLayout.LayoutParams) searchContainer
					.getLayoutParams();

			// The same halving rule as onScrollChanged, applied to the over-scroll deltas at the
			// content edges.
			if (getScrollY() < MAX_HEIGHT) {
				if (deltaY < 0) {
					int height = Math.min(
							searchContainer.getLayoutParams().height
									- deltaY / 2, MAX_HEIGHT);
					holderParams.height = height;
				} else {
					int height = Math.max(
							searchContainer.getLayoutParams().height - deltaY
									/ 2, 0);
					holderParams.height = height;
				}
			} else {
				holderParams.height = 0;
			}
			searchContainer.setLayoutParams(holderParams);
		}

		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}

	public void setSearchContainer(View searchContainer) {
		this.searchContainer = searchContainer;
	}

	public void reset() {
		if (searchContainer != null) {
			LinearLayout.LayoutParams holderParams = (LinearLayout.LayoutParams) searchContainer
					.getLayoutParams();
			holderParams.height = 0;
			searchContainer.setLayoutParams(holderParams);
		}
	}

	/**
	 * Sets the height to 1, the value MAX_HEIGHT starts with, while reset collapses it to 0.
	 */
	public void resetBack() {
		if (searchContainer != null) {
			LinearLayout.LayoutParams holderParams = (LinearLayout.LayoutParams) searchContainer
					.getLayoutParams();
			holderParams.height = 1;
			searchContainer.setLayoutParams(holderParams);
		}
	}
}
