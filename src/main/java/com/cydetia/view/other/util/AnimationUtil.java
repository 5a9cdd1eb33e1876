/*
 * Starts alpha fade animations on views.
 */
package com.cydetia.view.other.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 渐隐渐现动画
 */
public class AnimationUtil {

	/**
	 * 渐现
	 */
	public static void getFadeInAnimation(View view, int duration) {
		// The view is made visible first; otherwise fading from 0 to 1 would show nothing.
		view.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(duration);
		view.startAnimation(animation);
	}

	/**
	 * 渐隐，结束后隐藏容器
	 */
	public static void getFadeOutAnimation(final View container, View view, int duration) {
		// Only view is animated, but container is the one set to GONE. Without fillAfter, the
		// view's alpha returns to full once the animation ends, and hiding the container at that
		// moment keeps it from reappearing.
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(duration);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				container.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(animation);
	}
}
