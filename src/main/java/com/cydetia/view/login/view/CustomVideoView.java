/*
 * VideoView that takes the full size its parent allows instead of keeping the video's aspect
 * ratio.
 */
package com.cydetia.view.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满所在区域的视频控件（不按视频比例缩小）
 */
public class CustomVideoView extends VideoView {

	private int mVideoWidth;
	private int mVideoHeight;

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置视频尺寸
	 */
	public void setMeasure(int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec size for EXACTLY and AT_MOST, so a 1080 width wins over
		// a 640 video width; setMeasure values apply only when the spec is unspecified.
		setMeasuredDimension(getDefaultSize(mVideoWidth, widthMeasureSpec), getDefaultSize(mVideoHeight, heightMeasureSpec));
	}
}
