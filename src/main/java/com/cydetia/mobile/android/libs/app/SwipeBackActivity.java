/*
 * FragmentActivity whose content is wrapped in a SwipeBackLayout for left-edge swipe-to-close. The
 * layout is created in onCreate but attached in onPostCreate, after a subclass's onCreate has set
 * its content. By then the decor already holds the view to move.
 */
package com.cydetia.mobile.android.libs.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cydetia.mobile.android.libs.SwipeBackLayout;

/**
 * 支持从左边缘滑动关闭的Activity
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
